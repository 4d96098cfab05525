/*
 * Parses a JSON array string into an ArrayList of T with Gson. T is read from the generic
 * superclass of the anonymous subclass, so the class only works when subclassed with a concrete
 * type argument.
 */
package com.brarolin.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 解析本地保存的列表：new ParserArrayListUtils<X>(){}.parse(json)
 */
public abstract class ParserArrayListUtils<T> {

    public ArrayList<T> parse(String json) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }
}
