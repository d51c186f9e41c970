/*
 * Starts a payment through the mobile QQ open-pay API from a JSON parameter string and reports
 * failures to the SDK pay callback. call parses eleven fields and builds an IOpenApi for the
 * parsed appId. It then checks that the app is installed and supports "pay", fills a PayApi
 * request, and runs it only if the request's checkParams passes. Failure results carry the trade
 * numbers and ext of the current PayRequest and are posted on the UI thread. Each outcome that
 * call handles, except a null activity, ends by closing all SDK dialogs.
 */
package com.telvora.sdk.module.pay;

import android.app.Activity;
import android.widget.Toast;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.callback.bean.PayResult;
import com.telvora.sdk.utils.CommonMethod;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ支付
 */
public class QQPayCall {

    /**
     * Lazily created single instance, shared by all callers.
     */
    private static QQPayCall qqPayCall = null;

    /**
     * Replaced on each call with the API object for that call's appId.
     */
    private IOpenApi openApi;

    private QQPayCall(){}

    /**
     * The null check and creation both run under the class lock, so concurrent first calls end up
     * sharing one instance.
     */
    public static QQPayCall getInstance(){
        synchronized (QQPayCall.class){
            if(qqPayCall==null){
                qqPayCall = new QQPayCall();
            }
        }
        return qqPayCall;
    }

    public void call(final Activity activity, String params){
        if(activity==null){
            return;
        }
        String appId,serialNumber,callbackScheme,tokenId,pubAcc,pubAccHint,nonce,timeStamp,bargainorId,sig,sigType;
        // Every field is required: getString throws JSONException on any missing key, and that
        // path reports code 4000 with the exception message.
        try {
            JSONObject jsonObject = new JSONObject(params);
            appId = jsonObject.getString("appId");
            serialNumber = jsonObject.getString("serialNumber");
            callbackScheme = jsonObject.getString("callbackScheme");
            tokenId = jsonObject.getString("tokenId");
            pubAcc = jsonObject.getString("pubAcc");
            pubAccHint = jsonObject.getString("pubAccHint");
            nonce = jsonObject.getString("nonce");
            timeStamp = jsonObject.getString("timeStamp");
            bargainorId = jsonObject.getString("bargainorId");
            sig = jsonObject.getString("sig");
            sigType = jsonObject.getString("sigType");
        } catch (JSONException e) {
            e.printStackTrace();
            notifyPayFail(activity, e.getMessage());
            DialogManager.closeAllWindows();
            return;
        }

        openApi = OpenApiFactory.getInstance(activity, appId);

        // A missing app is reported with code 3001 and a localized message, built inline rather
        // than through notifyPayFail, which would use 4000.
        if (!openApi.isMobileQQInstalled()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String message = CommonMethod.getString(activity,"COM_KINGSOFT_QQ_IS_NOT_INSTALL");
                    CommonMethod.runOnUiToast(activity,message,Toast.LENGTH_SHORT);
                    PayResult payResult = new PayResult().setCode(3001)
                            .setGameTradeNo(PayRequest.getPayRequest().getGameTradeNo())
                            .setKsTradeNo(PayRequest.getPayRequest().getTradeNo())
                            .setXgTradeNo(PayRequest.getPayRequest().getXgTradeNo())
                            .setMsg(message)
                            .setExt(PayRequest.getPayRequest().getExt());
                    KSCallbackWrapper.getInstance().onPayFail(payResult);
                }
            });

            DialogManager.closeAllWindows();
            return;
        }
        // An installed app without "pay" support goes through notifyPayFail, so it reports code
        // 4000 with its own localized message.
        if (!openApi.isMobileQQSupportApi("pay")) {


            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String message = CommonMethod.getString(activity,"COM_KINGSOFT_QQ_IS_NOT_SUPPORT");
                    CommonMethod.runOnUiToast(activity,message,Toast.LENGTH_SHORT);
                    notifyPayFail(activity, message);
                }
            });

            DialogManager.closeAllWindows();
            return;
        }

        PayApi request = new PayApi();
        request.appId = appId;
        request.serialNumber = serialNumber;
        request.callbackScheme = callbackScheme;
        request.tokenId = tokenId;
        request.pubAcc = pubAcc;
        request.pubAccHint = pubAccHint;
        request.nonce = nonce;
        // timeStamp arrives as a string and is converted to a long here, e.g. "1700000000" becomes
        // 1700000000L.
        request.timeStamp = Long.parseLong(timeStamp);
        request.bargainorId = bargainorId;
        request.sig = sig;
        request.sigType = sigType;

        // The request object validates itself; if validation fails nothing is sent and the caller
        // gets code 4000 with a fixed message.
        if (request.checkParams()) {
            openApi.execApi(request);
        } else {
            notifyPayFail(activity, "pay params invalid");
        }

        DialogManager.closeAllWindows();
    }

    /**
     * Builds a code-4000 PayResult on the UI thread, reading the trade numbers from PayRequest at
     * the moment the runnable runs.
     */
    private void notifyPayFail(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayResult payResult = new PayResult().setCode(4000)
                        .setMsg(message)
                        .setGameTradeNo(PayRequest.getPayRequest().getGameTradeNo())
                        .setKsTradeNo(PayRequest.getPayRequest().getTradeNo())
                        .setXgTradeNo(PayRequest.getPayRequest().getXgTradeNo())
                        .setExt(PayRequest.getPayRequest().getExt());
                KSCallbackWrapper.getInstance().onPayFail(payResult);
            }
        });
    }

}
