/*
 * Parses a registration response through ConfigResult. When the code is SUCCESS it writes the
 * returned token to SdkPreference as the auth token. toJSON writes the code, passport id, token
 * and uid back out, without the binding flags LoginResult adds.
 */
package com.telvora.sdk.module.dataresult;

import android.content.Context;

import com.telvora.sdk.utils.SdkPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterResult extends ConfigResult {
    private Context mContext;

    public RegisterResult(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void fromJSON(String jsonString) {
        super.fromJSON(jsonString);
        // Any other code leaves the previously stored token as it was.
        if(getReturnCode() == ReturnCode.SUCCESS){
            SdkPreference.setAuthToken(getToken());
        }
    }

    @Override
    public String toJSON() {
        JSONObject jsonObject = new JSONObject();
        try { 
            jsonObject.put("code", getReturnCode());
            jsonObject.put("passportId" , getPassportId());
            jsonObject.put("token" , getToken());
            jsonObject.put("uid" , getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
