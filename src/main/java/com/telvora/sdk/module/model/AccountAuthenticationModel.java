/*
 * Sends a real-name identity registration request and fetches real-name status, turning the reply
 * into two booleans for a callback. registerIdCard takes the name and card number from the bean.
 * It reads passportId and token from the shared account data at call time.
 */
package com.telvora.sdk.module.model;

import android.content.Context;
import android.util.Log;

import com.telvora.sdk.module.bean.AuthBean;
import com.telvora.sdk.module.dataresult.BaseResult;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.dataresult.RealNameInfoCallback;
import com.telvora.sdk.network.RequestParams;
import com.telvora.sdk.network.RetrofitManager;
import com.telvora.sdk.network.entity.RegisterIdCardResponse;
import com.telvora.sdk.network.httpclient.Http;
import com.telvora.sdk.network.httpclient.HttpMethod;

import io.reactivex.rxjava3.core.Observable;

import org.json.JSONObject;

public class AccountAuthenticationModel {

    public Observable<RegisterIdCardResponse> registerIdCard(AuthBean authBean) {
        RequestParams requestParams = new RequestParams();
        String userName = authBean.getName();
        String IDCardNumber = authBean.getIDNumber();
        String passportId = KingSoftAccountData.getInstance().getPassportId();
        requestParams.put("name", userName);
        requestParams.put("passportId", passportId);
        requestParams.put("cardId", IDCardNumber);
        requestParams.put("token", KingSoftAccountData.getInstance().getToken());
        return RetrofitManager.getInstance().getServiceApi().registerIdCard(requestParams.getRequestBody("registerIdCard"));
    }

    /**
     * Any of these cases leads to onGetRealNameInfoFailed: a code other than 1, a transport
     * failure, or an exception while reading age or validateFlag.
     */
    public static void getRealNameInfo(Context context, RealNameInfoCallback callback) {
        HttpMethod.getRealNameInfoCall(context, new Http.RequestListener() {
            @Override
            public void onSuccess(String result) {
                BaseResult baseResult = new BaseResult();
                baseResult.fromJSON(result);
                Log.e("tag", "getRealNameInfo--->result:" + result);
                if (baseResult.getReturnCode() == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String age = jsonObject.getString("age");
                        String validateFlag = jsonObject.getString("validateFlag");
                        // validateFlag "0" gives (false, false) whatever the age; otherwise the
                        // second flag is age >= 18. Example: validateFlag "1" with age "17" gives
                        // (true, false), and with age "18" gives (true, true). age must still be
                        // present when validateFlag is "0", because getString runs before this
                        // check.
                        if ("0".equals(validateFlag)) {
                            callback.onGetRealNameInfoSucc(false, false);
                        } else {
                            // A non-numeric age throws NumberFormatException, which the catch
                            // turns into a failure callback.
                            if (Integer.parseInt(age) >= 18) {
                                callback.onGetRealNameInfoSucc(true, true);
                            } else {
                                callback.onGetRealNameInfoSucc(true, false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("tag", "AccountAuthenticationModel--->getRealNameInfo", e);
                        callback.onGetRealNameInfoFailed();
                    }
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }

            @Override
            public void onFailure(int errCode) {
                callback.onGetRealNameInfoFailed();
            }
        });
    }

}
