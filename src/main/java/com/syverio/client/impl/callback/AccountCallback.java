/*
 * Turns account events from the login SDK into calls on the game's UserCallBack. A successful
 * login records the privacy-consent time if it is missing, registers the account for reporting and
 * builds an auth payload through AuthService. It then either completes the login itself or hands
 * it to a second channel. The iOS flag and the second channel are set beforehand through setters
 * and only shape the next success, so they must be set before the login finishes.
 */
package com.syverio.client.impl.callback;

import android.app.Activity;
import android.text.TextUtils;

import com.fenredor.data.client.whalesdk.impl.WhaleSDK;
import com.telvora.sdk.config.KSXGConfig;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.syverio.client.api.XGErrorCode;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.hf.utils.HfHelpUtils;
import com.syverio.hf.utils.HfSharePreferenceUtils;
import com.syverio.hf.utils.XGConfigInfo;
import com.syverio.client.core.service.AuthService;
import com.syverio.client.impl.utils.AuthUtils;
import com.syverio.client.impl.utils.DouyinUtils;
import com.syverio.client.inner.XGChannel;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCallback {
    private Activity mActivity;
    private UserCallBack callBack;
    private JSONObject jsonObject = new JSONObject();
    /**
     * When true, the next successful login adds isIos: true to the ext info sent to AuthService.
     */
    private boolean isIosLogin = false;
    /**
     * Optional; read only on login success, and used only together with the cloud check.
     */
    private XGChannel secondChannel;

    public AccountCallback(UserCallBack callBack, Activity activity) {
        this.callBack = callBack;
        this.mActivity = activity;
    }

    public JSONObject getAntiInfo() {
        return jsonObject;
    }

    public boolean isIosLogin() {
        return isIosLogin;
    }

    public void onLoginCancel() {
        // A cancel is always reported with the fixed code 1200.
        callBack.onLoginCancel(1200, "登录取消");
    }

    public void onLoginFail(String code, String msg) {
        // The SDK's string code goes in the third argument, while the numeric code is always 1100.
        callBack.onLoginFail(1100, msg, code);
    }

    public void onLogoutSuccess() {
        callBack.onLogoutFinish(XGErrorCode.SUCCESS, "登出成功");
    }

    public void onloginSuccess() {
        String uid = KingSoftAccountData.getInstance().getUid();
        String token = KingSoftAccountData.getInstance().getToken();
        // every login needs the player's consent to the terms: the hot fix waits for its time
        if (!HfHelpUtils.isHadBeenAgree(mActivity)) {
            HfSharePreferenceUtils.getInstance(mActivity).setLongValue(HfHelpUtils.AGREE_XG_PRIVACY_TIME, System.currentTimeMillis());
        }
        WhaleSDK.getInstance().setAccount(uid, token);

        // Keeps only the part before the first "__EXP_." marker: "abc__EXP_.7" gives pos 3 and
        // ouid "abc". An empty or null uid, or one without the marker, is used unchanged.
        int pos = TextUtils.isEmpty(uid) ? -1 : uid.indexOf("__EXP_.");
        String ouid = (pos != -1) ? uid.substring(0, pos) : uid;

        try {
            JSONObject extInfo = new JSONObject();
            extInfo.put("version", "6.2.5");
            if (isIosLogin) {
                extInfo.put("isIos", true);
            }
            JSONObject antiObject = new JSONObject();
            antiObject.put("accountid", uid);
            SYVERIO.getInstance().onEvent(null, "jinshan_verify", "success", 0, antiObject);

            JSONObject douYinObject = new JSONObject();
            douYinObject.put("uid", uid);
            DouyinUtils.event("onAccountLogin", douYinObject);
            String authInfo = AuthService.authInfo(token, uid, ouid, extInfo.toString());
            String sdkKsXGChannelId = XGConfigInfo.getXGPlanId();
            String currentKsXgChannelId = KSXGConfig.getInstance().getXgPlanId();
            // Keeps the SDK config's plan id in step with the one from XGConfigInfo, writing it
            // only when the two differ.
            if (!sdkKsXGChannelId.equals(currentKsXgChannelId)) {
                KSXGConfig.getInstance().setXgPlanId(sdkKsXGChannelId);
            }
            // Both conditions are needed. Without a second channel, or outside the cloud
            // environment, the game callback fires directly.
            if (secondChannel != null && DouyinUtils.IsDouyinCloud()) {
                //cloud, go to second channel login
                JSONObject dyInfo = new JSONObject();
                dyInfo.put("authInfo", authInfo);
                dyInfo.put("uid", uid);
                dyInfo.put("token", token);
                // In this branch the game callback is not called here; the second channel gets
                // authInfo, uid and token as one JSON string.
                secondChannel.login(mActivity, dyInfo.toString());
            } else {
                //otherwise, call callback now
                callBack.onLoginSuccess(XGErrorCode.SUCCESS, authInfo);
            }
            //show oauth
            AuthUtils.showOAuthDialog(mActivity,authInfo);
        } catch (JSONException e) {
            // Only the JSON building can throw this; it reports 1100 with the exception message in
            // place of an SDK code.
            callBack.onLoginFail(1100, "登录失败", e.getMessage());
        }
    }

    public void setIosLogin(boolean iosLogin) {
        this.isIosLogin = iosLogin;
    }

    public void setSecondChannel(XGChannel channel){
        this.secondChannel = channel;
    }
}
