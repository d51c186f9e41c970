/*
 * Wraps one private preferences file with static helpers that each open it by name, so every call
 * reads and writes the same shared store. Writers go through an editor and commit before
 * returning, and readers supply fixed defaults for missing keys.
 */
package com.fenredor.jx3cloud.module;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {


    /**
     * Name of the single preferences file used by every method here, so changing it makes
     * previously saved values unreachable.
     */
    public static final String APPNAME = "SharedPreferences";

    //清空sp
    public static void clearSp(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        // commit writes synchronously on the calling thread, so the cleared state is on disk when
        // this method returns.
        editor.commit();
    }

    //根据key值删除sp值
    public static void removeKey(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    //保存String类型值到Sp
    public static void putString(Context context, String key, String content) {
        SharedPreferences sp = context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, content);
        editor.commit();
    }

    //获取Sp中String对应的值, 默认值为空
    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE);
        // A missing key yields an empty string, so an empty stored value and an absent one look
        // the same to callers.
        return sp.getString(key, "");
    }

    public static String getString(Context context, String key,String defValue) {
        SharedPreferences sp = context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE);
        // Returns defValue only when the key is absent, not when it holds an empty string.
        return sp.getString(key, defValue);
    }


    //保存Boolean类型值到Sp
    public static void putBoolean(Context context, String key, boolean va) {
        SharedPreferences sp = context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, va);
        editor.commit();
    }
    //获取Sp中Boolean对应的值, 默认值为false
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE);
        // A missing key reads as false; use contains to tell it apart from a stored false.
        return sp.getBoolean(key, false);
    }
    //检查sp中是否包含key
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE);
        // Lets callers distinguish an absent key from one holding the getter's default value.
        return sp.contains(key);
    }
    //保存Int类型值到Sp
    public static void putInt(Context context, String key, int va) {
        SharedPreferences sp = context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, va);
        editor.commit();
    }

    //获取Sp中Int对应的值, 默认值为0
    public static int getInt(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE);
        // A missing key reads as 0, indistinguishable from a stored 0 without contains.
        return sp.getInt(key, 0);
    }
}
