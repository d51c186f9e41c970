/*
 * Converts between JSON text and nested HashMap/ArrayList trees, and pretty-prints JSON. fromJson
 * parses text with org.json and walks it recursively, turning each JSONObject into a HashMap and
 * each JSONArray into an ArrayList. fromHashMap and the getJSON helpers walk the same shapes back.
 * format parses first and then prints the resulting tree, so its output reflects the map form,
 * including HashMap key order. The public methods catch every Throwable and return an empty map or
 * empty string instead.
 */
package com.telvora.sdk.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Hashon {

    /**
     * Returns an empty map, not null, when the text is not a JSON object.
     */
    public HashMap<String, Object> fromJson(String json) {
        try {
            return fromJson(new JSONObject(json));
        } catch (Throwable e) {
            e.printStackTrace();
            return new HashMap<String, Object>();
        }
    }

    /**
     * JSON to map
     */
    private HashMap<String, Object> fromJson(JSONObject json) throws JSONException {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        Iterator iterator = json.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Object obj = json.opt(key);
            // JSON null values are dropped from maps, so a key whose value is null is absent from
            // the result.
            if (obj == JSONObject.NULL) {
                obj = null;
            }
            if (obj != null) {
                if (obj instanceof JSONObject) {
                    obj = fromJson((JSONObject) obj);
                } else if (obj instanceof JSONArray) {
                    obj = fromJson((JSONArray) obj);
                }
                hashMap.put(key, obj);
            }
        }
        return hashMap;
    }

    /**
     * JSONArray to list
     */
    private ArrayList<Object> fromJson(JSONArray jsonArray) throws JSONException {
        ArrayList<Object> list = new ArrayList<Object>();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            // Unlike the map case, JSONObject.NULL elements are kept in the list as they are.
            Object obj = jsonArray.opt(i);
            if (obj instanceof JSONObject) {
                obj = fromJson((JSONObject) obj);
            } else if (obj instanceof JSONArray) {
                obj = fromJson((JSONArray) obj);
            }
            list.add(obj);
        }
        return list;
    }

    /**
     * 从HashMap转JSON串
     */
    public String fromHashMap(HashMap<String, Object> hashMap) {
        try {
            return getJSONObject(hashMap).toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * HashMap对象转JSONObject对象
     */
    private JSONObject getJSONObject(HashMap<String, Object> hashMap) throws JSONException {
        // Only HashMap and ArrayList values are converted recursively; any other value is handed
        // to JSONObject.put unchanged.
        JSONObject json = new JSONObject();
        Iterator iterator = hashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
            Object value = entry.getValue();
            if (value instanceof HashMap) {
                value = getJSONObject((HashMap<String, Object>) value);
            } else if (value instanceof ArrayList) {
                value = getJSONArray((ArrayList<Object>) value);
            }
            json.put(entry.getKey(), value);
        }
        return json;
    }

    /**
     * ArrayList对象转JSONArray对象
     */
    private JSONArray getJSONArray(ArrayList<Object> arrayList) throws JSONException {
        JSONArray json = new JSONArray();
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (obj instanceof HashMap) {
                obj = getJSONObject((HashMap<String, Object>) obj);
            } else if (obj instanceof ArrayList) {
                obj = getJSONArray((ArrayList<Object>) obj);
            }
            json.put(obj);
        }
        return json;
    }

    /**
     * 格式化JSON
     */
    public String format(String json) {
        try {
            return format("", fromJson(json));
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 格式化JSON
     */
    private String format(String indent, HashMap<String, Object> hashMap) {
        // Each nesting level adds one tab. For {"a":[1,"x"]} the output is "{", then a tab and
        // "a":[, then 1 and "x" on their own lines after two tabs and separated by a comma, then a
        // tab and "]", then "}". An empty map yields "{", a blank line and "}".
        StringBuffer buffer = new StringBuffer();
        buffer.append("{\n");
        String curIndent = indent + "\t";
        int i = 0;
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            // The counter puts a comma and line break before every entry except the first.
            if (i > 0) {
                buffer.append(",\n");
            }
            buffer.append(curIndent).append(JSONObject.quote(entry.getKey())).append(":");
            Object val = entry.getValue();
            if (val instanceof HashMap) {
                buffer.append(format(curIndent, (HashMap<String, Object>) val));
            } else if (val instanceof ArrayList) {
                buffer.append(format(curIndent, (ArrayList<Object>) val));
            } else if (val instanceof String) {
                buffer.append(JSONObject.quote((String) val));
            } else {
                // Numbers and booleans are written with their toString form, unquoted; strings go
                // through JSONObject.quote above, so quotes and control characters are escaped.
                buffer.append(val);
            }
            i++;
        }
        buffer.append('\n').append(indent).append('}');
        return buffer.toString();
    }

    /**
     * 格式化JSON
     */
    private String format(String indent, ArrayList<Object> arrayList) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[\n");
        String curIndent = indent + "\t";
        int i = 0;
        for (Object val : arrayList) {
            if (i > 0) {
                buffer.append(",\n");
            }
            buffer.append(curIndent);
            if (val instanceof HashMap) {
                buffer.append(format(curIndent, (HashMap<String, Object>) val));
            } else if (val instanceof ArrayList) {
                buffer.append(format(curIndent, (ArrayList<Object>) val));
            } else if (val instanceof String) {
                buffer.append(JSONObject.quote((String) val));
            } else {
                // JSONObject.NULL elements kept by fromJson(JSONArray) land here and print as
                // null.
                buffer.append(val);
            }
            i++;
        }
        buffer.append('\n').append(indent).append(']');
        return buffer.toString();
    }

}
