/*
 * After super.fromJSON runs, a return code of 1 causes the "config" object to be read from the
 * same JSON and its text to be persisted with SdkPreference.setSystemConfig.
 */
package com.telvora.sdk.module.dataresult;

import android.content.Context;

import com.telvora.sdk.utils.SdkPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigResult extends UserResult {

    private JSONObject config = null;

    private Context context;

    public ConfigResult(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void fromJSON(String json) {
        super.fromJSON(json);
        if (getReturnCode() == 1) {
            try {
                config = new JSONObject(json).optJSONObject("config");
                if (config != null) {
                    SdkPreference.setSystemConfig(config.toString());
                } else {
                    // With no config object, the field gets an empty object and nothing is saved,
                    // so an earlier stored config stays as it was.
                    config = new JSONObject();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
