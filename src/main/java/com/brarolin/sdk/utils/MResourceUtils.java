/*
 * Resolves resource ids by name through Resources.getIdentifier in the app's own package. Each
 * helper fixes the resource type, such as layout, id, drawable, color, string or style, and the
 * view, color and string helpers read the resource for that id.
 */
package com.brarolin.sdk.utils;

import android.content.Context;
import android.view.View;

/**
 * 通过名字获取资源 id（不使用 R 类）
 * An unknown name gives id 0, as getIdentifier does; getColor and getString then throw
 * Resources.NotFoundException, and getView returns null.
 */
public final class MResourceUtils {

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    /**
     * The cast is unchecked: the caller picks T, and a view of another class fails with
     * ClassCastException where the result is used.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T getView(View root, String idName) {
        return (T) root.findViewById(getViewId(root.getContext(), idName));
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getColor(Context context, String name) {
        return context.getResources().getColor(getColorId(context, name));
    }

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }

    public static String getString(Context context, String name) {
        return context.getResources().getString(getId(context, name, "string"));
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }
}
