/*
 * Holds a numeric result code and a message parsed from a JSON response string, and writes them
 * back out as JSON.
 */
package com.telvora.sdk.module.dataresult;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResult {
    public int code;
    public String msg;

    public int getReturnCode() {
        return this.code;
    }

    public void setReturnCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Each field is set only when its key is present, and msg only when it is non-empty. Otherwise
     * the earlier value stays, which for code is 0 by default. Malformed JSON, or a non-numeric
     * code such as "abc", is logged and leaves any fields already set.
     */
    public void fromJSON(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("code")) {
                setReturnCode(jsonObject.getInt("code"));
            }

            if (jsonObject.has("msg") && !TextUtils.isEmpty(jsonObject.getString("msg"))) {
                setMsg(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String toJSON() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", getReturnCode());
            // If msg is null, the put removes the key, so the output contains only "code".
            obj.put("msg", getMsg());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
