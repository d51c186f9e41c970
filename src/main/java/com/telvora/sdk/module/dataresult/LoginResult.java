/*
 * Parses a login response and applies it to the shared account state. After ConfigResult parses
 * the JSON, a SUCCESS code copies the passport id and the optional password-change fields into the
 * KingSoftAccountData singleton. toJSON writes the code, identifiers and binding flags back out.
 * parseLoginResponse installs a parsed holder as the singleton, carries the current autoLogin
 * choice over, stores its token and applies its config.
 */
package com.telvora.sdk.module.dataresult;

import android.content.Context;

import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.utils.SdkPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult extends ConfigResult {
    private Context context;

    public LoginResult(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void fromJSON(String jsonString) {
        super.fromJSON(jsonString);
        // Only a SUCCESS response updates the singleton, and absent keys leave earlier values:
        // needUpPsw stays at its true default when the response omits it. A JSONException is
        // printed and keeps whatever was already set, including the passport id.
        if (getReturnCode() == ReturnCode.SUCCESS) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                KingSoftAccountData.getInstance().setPassportId(getPassportId());

                if (jsonObject.has("needUpPsw")) {
                    KingSoftAccountData.getInstance().setNeedUpPsw(jsonObject.getBoolean("needUpPsw"));
                }

                if (jsonObject.has("upPswMsg")) {
                    KingSoftAccountData.getInstance().setUpPswMsg(jsonObject.getString("upPswMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", getReturnCode());
            jsonObject.put("passportId", getPassportId());
            jsonObject.put("token", getToken());
            jsonObject.put("uid", getUid());
            jsonObject.put("hasBindedPhone", isHasBindedPhone());
            jsonObject.put("hasBindedEmail", isHasBindedEmail());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * 保存登录返回的账号数据和配置
     *
     * @param data
     */
    public static void parseLoginResponse(KingSoftAccountData data) {
        // The outgoing holder's autoLogin choice is read before setInstance replaces it; in the
        // reverse order the new holder would just keep its own value.
        data.setAutoLogin(KingSoftAccountData.getInstance().isAutoLogin());
        KingSoftAccountData.setInstance(data);
        // The token of the new login, which changing the password reads before any account is saved.
        SdkPreference.setAuthToken(data.getToken());
        // A response without config leaves the stored system config and KingSoftConfig as they
        // were.
        if (data.getConfig() != null) {
            SdkPreference.setSystemConfig(data.getConfig().getJsonConfig().toString());
            KingSoftConfig.setConfig(data.getConfig());
        }
    }
}
