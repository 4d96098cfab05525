package com.brarolin.sdk.utils;

import com.brarolin.sdk.bean.JsonBean;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 解析加密返回数据：new ParserUtils<X>(){}.parse(jsonPrimitive)
 * The {} subclass keeps X in the generic superclass. Returns null when the text does not decrypt.
 */
public abstract class ParserUtils<T> {

    public JsonBean<T> parse(JsonPrimitive jsonPrimitive) {
        String json = AesCbcUtils.getInstance().decrypt(jsonPrimitive.getAsString());
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(json, TypeToken.getParameterized(JsonBean.class, type).getType());
    }
}
