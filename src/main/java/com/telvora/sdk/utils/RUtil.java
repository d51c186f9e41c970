/*
 * Looks up resource ids by name and type in the context's own package, so SDK code can find
 * layouts, views, drawables, strings, styles and colors without compile-time R references.
 * getResIdentifier returns 0 when no resource matches, and each typed helper only fixes the type
 * string.
 */
package com.telvora.sdk.utils;

import android.content.Context;

public class RUtil{

    public static int getResIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getResIdentifier(context, name, "id");
    }

    public static int getDrawable(Context context, String name) {
        return getResIdentifier(context, name, "drawable");
    }

    public static int getString(Context context,String name) {
        return getResIdentifier(context, name, "string");
    }

    public static int getLayout(Context context, String name) {
        return getResIdentifier(context, name, "layout");
    }

    public static int getStyle(Context context, String name) {
        return getResIdentifier(context, name, "style");
    }

    public static int getColor(Context context, String name) {
        return getResIdentifier(context, name, "color");
    }
}
