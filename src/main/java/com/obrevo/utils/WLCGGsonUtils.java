/*
 * Wraps one shared Gson instance behind static parse and serialise calls; the static initializer
 * builds it once with HTML escaping disabled and a fixed date pattern. The fromJson and
 * parseObject overloads do the same work and return null if the instance is missing, while parse
 * and parseArray call it without that guard. The two validity checks use org.json instead of Gson.
 */
package com.obrevo.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ksl.ListType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WLCGGsonUtils {
    /**
     * Pattern Gson uses for java.util.Date values in both directions.
     */
    private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String TAG = "GsonUtils";
    /**
     * Assigned in the static block at the bottom, so it is set before any method runs.
     */
    private static Gson gson;
    private WLCGGsonUtils() {}
    public static <T> T fromJson(String json, Class<T> cls) {
        if (gson != null) {
            return (T) gson.fromJson(json, (Class) cls);
        }
        return null;
    }
    public static <T> T fromJson(String json, Type type) {
        if (gson != null) {
            return (T) gson.fromJson(json, type);
        }
        return null;
    }
    /**
     * Any parse failure gives false without logging, whereas isJsonObj prints the stack trace.
     */
    public static boolean isJsonArray(String data) {
        try {
            new JSONArray(data);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
    public static boolean isJsonObj(String json) {
        try {
            new JSONObject(json);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
    public static Object parse(String json) {
        return gson.fromJson(json, Object.class);
    }
    /**
     * ListType(mClass) supplies the generic List<T> type for Gson. A null result, as Gson gives
     * for null or empty input, is turned into an empty list.
     */
    public static <T> List<T> parseArray(String json, Class<T> mClass) {
        Type type = new ListType(mClass);
        List<T> returnList = (List) gson.fromJson(json, type);
        return returnList == null ? new ArrayList<>() : returnList;
    }
    public static <T> T parseObject(String json, Class<T> cls) {
        if (gson != null) {
            return (T) gson.fromJson(json, (Class) cls);
        }
        return null;
    }
    public static <T> T parseObject(String json, Type type) {
        if (gson != null) {
            return (T) gson.fromJson(json, type);
        }
        return null;
    }
    public static String toJSONString(Object object) {
        if (gson != null) {
            return gson.toJson(object);
        }
        return null;
    }
    static {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        builder.setDateFormat(DEFAULT_DATE_FORMAT);
        gson = builder.create();
    }
}
