/*
 * Turns a JSON account response into this result object. When the code is 1, it also copies
 * several fields into the shared account-data instance and saves an AccountInfo row in the local
 * database. fromJSON runs the base parse first, since the branch it takes depends on getReturnCode
 * afterwards. The Context given to the constructor is used for the string resource and the
 * database manager during that parse. toJSON writes back only the code, passportId, token and uid.
 */
package com.telvora.sdk.module.dataresult;

import android.content.Context;

import com.telvora.sdk.module.bean.AccountInfo;
import com.telvora.sdk.module.database.DBManager;
import com.telvora.sdk.utils.RUtil;
import com.telvora.sdk.utils.SdkPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class UserResult extends BaseResult {

    /**
     * Held for fromJSON, which needs it for the resource lookup and for DBManager.getInstance.
     */
    private Context mContext;
    private String passportId;
    private String token;
    private String expId;
    private String uid;
    private int accountType;
    private boolean needVerifyIdCard;
    private boolean forcedVerifyIdCard;
    private String fuzzyMobile;
    private String captchaBase64;
    private boolean hasBindedPhone;
    private boolean hasBindedEmail;
    private boolean canTouristPay;

    public boolean isHasBindedPhone() {
        return hasBindedPhone;
    }

    public boolean isHasBindedEmail() {
        return hasBindedEmail;
    }

    /**
     * Sets the same field that isHasBindedPhone returns; fromJSON calls it when the response has
     * hasBindedPhone.
     */
    public void setBindPhoneCode(boolean hasBindedPhone) {
        this.hasBindedPhone = hasBindedPhone;
    }

    public void setBindEmailCode(boolean hasBindedEmail) {
        this.hasBindedEmail = hasBindedEmail;
    }

    public boolean isCanTouristPay() {
        return canTouristPay;
    }

    public void setCanTouristPay(boolean canTouristPay) {
        this.canTouristPay = canTouristPay;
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

    /**
     * Passes the token to SdkPreference.setAuthToken before keeping it here.
     * ChangePasswordModel.changePassword reads its token back through SdkPreference.getAuthToken.
     */
    public void setToken(String token) {
        SdkPreference.setAuthToken(token);
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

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

    public String getExpId() {
        return expId;
    }

    public void setExpId(String expId) {
        this.expId = expId;
    }

    /**
     * For accountType 3, fromJSON calls mContext.getString, so the context must be non-null in
     * that case.
     */
    public UserResult(Context context) {
        mContext = context;
    }

    public String getFuzzyMobile() {
        return fuzzyMobile;
    }

    public void setFuzzyMobile(String fuzzyMobile) {
        this.fuzzyMobile = fuzzyMobile;
    }

    public String getCaptchaBase64() {
        return captchaBase64;
    }

    public void setCaptchaBase64(String captchaBase64) {
        this.captchaBase64 = captchaBase64;
    }

    @Override
    public void fromJSON(String strJson) {
        // Called first because the branch below depends on getReturnCode after this parse.
        super.fromJSON(strJson);
        if (getReturnCode() == 1) {
            try {
                JSONObject json = new JSONObject(strJson);
                // hasBindedPhone and hasBindedEmail are each read on their own when present.
                if (json.has("hasBindedPhone")) {
                    setBindPhoneCode(json.getBoolean("hasBindedPhone"));
                    KingSoftAccountData.getInstance().setHasBindedPhone(json.getBoolean("hasBindedPhone"));
                }
                if (json.has("hasBindedEmail")) {
                    setBindEmailCode(json.getBoolean("hasBindedEmail"));
                    KingSoftAccountData.getInstance().setHasBindedEmail(json.getBoolean("hasBindedEmail"));
                }
                if (json.has("expId")) {
                    KingSoftAccountData.getInstance().setExpId(json.getString("expId"));
                    setExpId(json.getString("expId"));
                }
                if (json.has("fuzzyMobile")) {
                    setFuzzyMobile(json.getString("fuzzyMobile"));
                    KingSoftAccountData.getInstance().setFuzzyMobile(json.getString("fuzzyMobile"));
                }
                // token is the one key read without a has check. If it is absent, getString throws
                // JSONException and the catch below prints it. That skips passportId, accountType,
                // uid, the verify flags and the database write.
                setToken(json.getString("token"));
                if (json.has("passportId")) {
                    setPassportId(json.getString("passportId"));
                }
                if (json.has("accountType")) {
                    // When the key is absent, the field keeps its previous value, which is 0 on a
                    // fresh object. That value is still pushed to the shared account data below.
                    setAccountType(Integer.parseInt(json.getString("accountType")));
                }
                if (json.has("uid")) {
                    setUid(json.getString("uid"));
                }
                // These two flags go to the local fields and to KingSoftAccountData.
                if (json.has("needVerifyIdCard")) {
                    boolean needVerifyIdCard = json.getBoolean("needVerifyIdCard");
                    setNeedVerifyIdCard(needVerifyIdCard);
                    KingSoftAccountData.getInstance().setNeedVerifyIdCard(needVerifyIdCard);
                }
                if (json.has("forcedVerifyIdCard")) {
                    boolean forcedVerifyIdCard = json.getBoolean("forcedVerifyIdCard");
                    setForcedVerifyIdCard(forcedVerifyIdCard);
                    KingSoftAccountData.getInstance().setForcedVerifyIdCard(forcedVerifyIdCard);
                }
                // certification and canTouristPay are written only to the shared account data;
                // fromJSON never sets this object's canTouristPay field.
                if (json.has("certification")) {
                    String certification = json.getString("certification");
                    KingSoftAccountData.getInstance().setCertification(certification);
                }
                if (json.has("canTouristPay")) {
                    boolean canTouristPay = json.getBoolean("canTouristPay");
                    KingSoftAccountData.getInstance().setCanTouristPay(canTouristPay);
                }

                KingSoftAccountData.getInstance().setAccountType(getAccountType());
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.setAccountType(getAccountType());
                String accountName;
                // trial accounts are shown by their experience id
                if (getAccountType() == 3) {
                    accountName = String.format(mContext.getString(RUtil.getString(mContext, "ks_try_login")), getExpId());
                } else {
                    accountName = getPassportId();
                }
                accountInfo.setAccountName(accountName);
                accountInfo.setToken(getToken());
                // The three flags are stored as the strings "true" or "false".
                accountInfo.setHasBindedPhone(String.valueOf(isHasBindedPhone()));
                accountInfo.setForcedVerifyIdCard(String.valueOf(isForcedVerifyIdCard()));
                accountInfo.setNeedVerifyIdCard(String.valueOf(isNeedVerifyIdCard()));
                // Deleting an existing row with the same account name before inserting keeps one
                // row per name. Any exception here is caught and dropped, so the parsed fields
                // stay set and fromJSON returns normally.
                try {
                    DBManager dbManager = DBManager.getInstance(mContext);
                    boolean exist = dbManager.queryCount(accountName);
                    if (exist) {
                        dbManager.delete(accountName);
                    }
                    dbManager.insert(accountInfo);
                } catch (Exception e) {
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // On any other code only passportId is read; a body that is not valid JSON is printed
            // and otherwise ignored.
            try {
                JSONObject json = new JSONObject(strJson);
                if (json.has("passportId")) {
                    setPassportId(json.getString("passportId"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toJSON() {
        // Android's JSONObject.put removes a key whose value is null, so a null passportId, token
        // or uid is left out of the output rather than written as null.
        JSONObject jsonChild = new JSONObject();
        try {
            jsonChild.put("code", getReturnCode());
            jsonChild.put("passportId", getPassportId());
            jsonChild.put("token", getToken());
            jsonChild.put("uid", getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonChild.toString();
    }


}
