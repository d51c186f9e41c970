/*
 * Holds everything gathered while an account logs in as one process-wide instance: identifiers and
 * token, verification flags, phone and email binding, retry data and the config returned with the
 * login. getInstance creates an empty holder on first use. setInstance swaps in a parsed response,
 * and when the outgoing holder had a non-empty uid that differs from the incoming one it keeps
 * that holder as lastKSAccountData. saveAccountData works on the static instance: with autoLogin
 * on it persists the token and an AccountInfo row. clearAccountSession resets only the session
 * identifiers, certification and leftSeconds.
 */
package com.telvora.sdk.module.dataresult;

import android.text.TextUtils;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.bean.AccountInfo;
import com.telvora.sdk.module.database.DBManager;
import com.telvora.sdk.network.entity.BaseResponse;
import com.telvora.sdk.utils.SdkPreference;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 保存账号登录过程中的所有信息
 */
public final class KingSoftAccountData extends BaseResponse {
    private final String TAG = KingSoftAccountData.class.getSimpleName();
    //金山通行证账号
    private String passportId = null;
    //金山UID
    private String uid = null;
    //金山账号的token
    private String token = null;

    //账号类型（主要是游客类型，用于区分哪个账号切换到游客）
    private int accountType = -1;
    /**
     * 用户是否需要实名认证
     */
    private boolean needVerifyIdCard = true;

    /**
     * 是否在登录或支付时拉起实名认证弹窗
     */
    private boolean forcedVerifyIdCard = false;

    /**
     * 是否可以游客模式付费
     */
    private boolean canTouristPay = false;

    /**
     * 金山账号是否可以修改密码
     */
    private boolean needUpPsw = true;
    /**
     * 金山帐号不可以修改密码的提示信息
     */
    private String upPswMsg;
    /**
     * Config delivered with the login response; LoginResult.parseLoginResponse copies it into
     * SdkPreference and KingSoftConfig only when it is non-null.
     */
    private KingSoftConfig config;

    //在支付过程中服务器返回的实验UserId
    private String expId;
    //在验证手机验证码过程中，登录需要的用户token
    private String registerToken;
    //需要验证手机验证码的验证码图片
    private String captchaBase64;
    //模糊手机号
    private String fuzzyMobile;
    //是否绑定手机
    private boolean hasBindedPhone;
    //是否绑定邮箱
    private boolean hasBindedEmail;
    //需要实名认证的人脸
    private String faceDetectUrl;
    //绑定手机的跳转地址
    private String redirectBindPhoneUrl;

    //实名账号的认证状态"0":未认证，”1“:未成年， "2"：成年
    private String certification;

    //若未实名认证，剩余可玩时间（秒）
    private int leftSeconds = -1;

    //实名认证的身份证号
    private String idNumber;

    //启用自动登录
    private boolean autoLogin = true;

    //登录成功后存储的模糊账号，用来显示欢迎或保存到本地
    private String fuzzyPassportId = "";

    /**
     * 是否为新注册的用户
     */
    private boolean newAccount = false;

    /**
     * 获取AccountData数据
     *
     * @return
     */
    public static KingSoftAccountData getInstance() {
        // A new holder is created whenever the field is null, so this never returns null. A fresh
        // holder starts from the field defaults, e.g. accountType -1, leftSeconds -1 and autoLogin
        // true.
        if (instance == null) {
            instance = new KingSoftAccountData();
        }
        return instance;
    }

    public static void setInstance(KingSoftAccountData ksAccountData) {
        // The outgoing holder is kept as lastKSAccountData only if it had a non-empty uid that
        // differs from the incoming one. Old uid "a" with new uid "b" (or null) saves the old
        // holder; a new uid "a" replaces it without touching lastKSAccountData.
        if (instance != null && !TextUtils.isEmpty(instance.getUid()) && !instance.getUid().equals(ksAccountData.getUid())) {
            setLastKSAccountData(instance);
        }
        instance = ksAccountData;
    }

    /**
     * 用户登录本地游戏是否需要验证身份证号
     *
     * @return
     */
    public boolean isNeedVerifyIdCard() {
        return needVerifyIdCard;
    }

    public void setNeedVerifyIdCard(boolean needVerifyIdCard) {
        this.needVerifyIdCard = needVerifyIdCard;
    }

    public boolean isForcedVerifyIdCard() {
        return forcedVerifyIdCard;
    }

    public void setForcedVerifyIdCard(boolean forcedVerifyIdCard) {
        this.forcedVerifyIdCard = forcedVerifyIdCard;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getCertification() {
        return certification;
    }

    /**
     * 是否可以游客模式付费
     *
     * @return
     */
    public boolean isCanTouristPay() {
        return canTouristPay;
    }

    public void setCanTouristPay(boolean canTouristPay) {
        this.canTouristPay = canTouristPay;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getExpId() {
        return expId;
    }

    public void setExpId(String expId) {
        this.expId = expId;
    }

    public void setFuzzyMobile(String fuzzyMobile) {
        this.fuzzyMobile = fuzzyMobile;
    }

    public String getFuzzyMobile() {
        return fuzzyMobile;
    }

    public boolean isHasBindedPhone() {
        return hasBindedPhone;
    }

    public void setHasBindedPhone(boolean hasBindedPhone) {
        this.hasBindedPhone = hasBindedPhone;
    }

    public boolean isHasBindedEmail() {
        return hasBindedEmail;
    }

    public void setHasBindedEmail(boolean hasBindedEmail) {
        this.hasBindedEmail = hasBindedEmail;
    }

    /**
     * 清除账号Session
     */
    public final void clearAccountSession() {
        // leftSeconds goes back to its -1 default and certification becomes null, so isAdults and
        // isMinor both return false afterwards. Verification flags, binding flags, expId,
        // registerToken, config, autoLogin and fuzzyPassportId keep their values.
        uid = null;
        passportId = null;
        token = null;
        fuzzyMobile = null;
        leftSeconds = -1;
        certification = null;
    }

    /**
     * 获取用户的UID和token
     *
     * @return
     */
    public final HashMap<String, String> getUserInfo() {
        HashMap<String, String> result = new HashMap<String, String>();
        // With a null or empty uid the map comes back empty; otherwise it has all three keys,
        // though passportId and token may map to null.
        if (!TextUtils.isEmpty(getUid())) {
            result.put("uid", uid);
            result.put("passportId", passportId);
            result.put("token", token);
        }
        return result;
    }

    /**
     * 登录成功后服务器是否提醒更改密码
     *
     * @return
     */
    public boolean isNeedUpPsw() {
        return needUpPsw;
    }

    public void setNeedUpPsw(boolean needUpPsw) {
        this.needUpPsw = needUpPsw;
    }

    public String getUpPswMsg() {
        return upPswMsg;
    }

    public void setUpPswMsg(String upPswMsg) {
        this.upPswMsg = upPswMsg;
    }


    public KingSoftConfig getConfig() {
        return config;
    }

    public void setConfig(KingSoftConfig config) {
        this.config = config;
    }

    public String getCaptchaBase64() {
        return captchaBase64;
    }

    public void setCaptchaBase64(String captchaBase64) {
        this.captchaBase64 = captchaBase64;
    }

    public String getFaceDetectUrl() {
        return faceDetectUrl;
    }

    public void setFaceDetectUrl(String faceDetectUrl) {
        this.faceDetectUrl = faceDetectUrl;
    }

    //判断是否为游客
    public boolean isGuest() {
        // This checks the static instance rather than this object, so any holder reports the
        // current account's state. accountType 3 is the value tested, and a null instance yields
        // false.
        return instance != null && instance.getAccountType() == 3;
    }

    /**
     * 判断是否需要人脸检测
     *
     * @return
     */
    public boolean isNeedFaceDetect() {
        return !TextUtils.isEmpty(faceDetectUrl);
    }

    /**
     * 判断是否是成年
     *
     * @return
     */
    public boolean isAdults() {
        // Only "2" counts as adult; null, "0" or any other value returns false.
        return "2".equals(certification);
    }

    /**
     * 判断是否是未成年
     *
     * @return
     */
    public boolean isMinor() {
        // Only "1" counts as minor; the null left by clearAccountSession returns false.
        return "1".equals(certification);
    }

    public int getLeftSeconds() {
        return leftSeconds;
    }

    public void setLeftSeconds(int leftSeconds) {
        this.leftSeconds = leftSeconds;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public String getFuzzyPassportId() {
        return fuzzyPassportId;
    }

    public void setFuzzyPassportId(String fuzzyPassportId) {
        this.fuzzyPassportId = fuzzyPassportId;
    }

    private static KingSoftAccountData instance;

    /**
     * 保存账号信息
     */

    public void saveAccountData() {
        // This reads the static instance, not this, so it saves whichever holder setInstance last
        // installed.
        if (instance.autoLogin) {
            SdkPreference.setAuthToken(instance.token);
            SdkPreference.setAutoLogin(true);
            AccountInfo myInfo = new AccountInfo();
            myInfo.setAccountType(instance.getAccountType());
            String accountName = instance.getPassportId();
            myInfo.setAccountName(accountName);
            myInfo.setToken(instance.getToken());
            // Flags are stored in AccountInfo as the strings "true" or "false".
            myInfo.setHasBindedPhone(String.valueOf(instance.isHasBindedPhone()));
            myInfo.setForcedVerifyIdCard(String.valueOf(instance.isForcedVerifyIdCard()));
            myInfo.setNeedVerifyIdCard(String.valueOf(instance.isNeedVerifyIdCard()));
            // Any database failure is swallowed, so the token and autoLogin flag already written
            // to SdkPreference stay even when no row is stored.
            try {
                DBManager dbManager = DBManager.getInstance(DialogManager.getContext());
                // Deleting an existing row for the same account name before inserting keeps one
                // row per name.
                if (dbManager.queryCount(accountName)) {
                    dbManager.delete(accountName);
                }
                dbManager.insert(myInfo);
            } catch (Exception e) {
            }
        } else {
            // Without auto login the stored token is blanked, so no earlier session token remains
            // in preferences.
            SdkPreference.setAutoLogin(false);
            SdkPreference.setAuthToken("");
        }
    }

    /**
     * Previous account, filled by setInstance when the uid changes or directly through
     * setLastKSAccountData.
     */
    private static KingSoftAccountData lastKSAccountData;

    public static KingSoftAccountData getLastKSAccountData() {
        return lastKSAccountData;
    }

    public static void setLastKSAccountData(KingSoftAccountData accountData) {
        lastKSAccountData = accountData;
    }

    public String getRegisterToken() {
        return registerToken;
    }

    public void setRegisterToken(String registerToken) {
        this.registerToken = registerToken;
    }

    public String getRedirectBindPhoneUrl() {
        // Null or empty URLs are returned unchanged. Otherwise the current sign-in URL from
        // KingSoftConfig is URL-encoded and appended after '&', so the stored URL is expected to
        // already carry a query string: "p?a=1" becomes "p?a=1&redirect-url=" plus the encoded
        // URL. If encoding throws, the catch falls through and the URL is returned without the
        // parameter.
        if (!TextUtils.isEmpty(redirectBindPhoneUrl)) {
            try {
                return redirectBindPhoneUrl + "&redirect-url=" + URLEncoder.encode(KingSoftConfig.getInstance().signInUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return redirectBindPhoneUrl;
    }

    public void setRedirectBindPhoneUrl(String redirectBindPhoneUrl) {
        this.redirectBindPhoneUrl = redirectBindPhoneUrl;
    }

    public boolean isNewAccount() {
        return newAccount;
    }

    public void setNewAccount(boolean newAccount) {
        this.newAccount = newAccount;
    }
}
