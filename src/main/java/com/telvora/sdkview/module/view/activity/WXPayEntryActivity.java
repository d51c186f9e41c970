/*
 * Receives the WeChat SDK's result for an app payment and turns it into a PayResult carrying the
 * trade numbers of the current PayRequest. That result goes to KSCallbackWrapper as a success, a
 * cancel or a failure. handleIntent in onCreate and onNewIntent routes each incoming intent to
 * onReq or onResp, and onResp finishes the activity whatever the response. The trade numbers are
 * read from the shared PayRequest, so it must still hold the order that started the payment.
 */
package com.telvora.sdkview.module.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.callback.bean.PayResult;
import com.telvora.sdk.log.KLog;
import com.telvora.sdk.module.pay.PayRequest;
import com.telvora.sdk.report.KSReporter;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // handleIntent parses the intent sent back by the WeChat app and calls onReq or onResp on
        // this handler.
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when the existing instance is reused for a new result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        KLog.i("微信支付 onResp: resp.errCode = " + resp.errCode + " (0:成功 -1:支付错误 -2:用户取消 其他:未知错误) ");

        // 5: WeChat pay response
        if (resp.getType() == 5) {

            // ERR_OK reports the third-party success and calls onPaySuccess; a user cancel calls
            // onPayCancel; any other code calls onPayFail with the raw errCode and errStr.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // 支付成功
                    PayResult payResult = new PayResult()
                            .setCode(BaseResp.ErrCode.ERR_OK)
                            .setGameTradeNo(PayRequest.getPayRequest().getGameTradeNo())
                            .setKsTradeNo(PayRequest.getPayRequest().getTradeNo())
                            .setXgTradeNo(PayRequest.getPayRequest().getXgTradeNo())
                            .setMsg(resp.errStr);
                    KSReporter.getInstance().ksThirdPaySuccess("wechatpay",
                            PayRequest.getPayRequest().getGameTradeNo(),
                            PayRequest.getPayRequest().getXgTradeNo(),
                            PayRequest.getPayRequest().getTradeNo());
                    KSCallbackWrapper.getInstance().onPaySuccess(payResult);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // 用户取消
                    PayResult payCancel = new PayResult()
                            .setCode(resp.errCode)
                            .setGameTradeNo(PayRequest.getPayRequest().getGameTradeNo())
                            .setKsTradeNo(PayRequest.getPayRequest().getTradeNo())
                            .setXgTradeNo(PayRequest.getPayRequest().getXgTradeNo())
                            .setMsg(resp.errStr);
                    KSCallbackWrapper.getInstance().onPayCancel(payCancel);
                    break;
                default:
                    //其他错误
                    PayResult payFail = new PayResult()
                            .setCode(resp.errCode)
                            .setGameTradeNo(PayRequest.getPayRequest().getGameTradeNo())
                            .setKsTradeNo(PayRequest.getPayRequest().getTradeNo())
                            .setXgTradeNo(PayRequest.getPayRequest().getXgTradeNo())
                            .setMsg(resp.errStr);
                    KSCallbackWrapper.getInstance().onPayFail(payFail);
                    break;
            }
        }

        // Runs for every response, including ones that are not payment results, so the activity
        // never lingers; those responses send no callback.
        finish();
    }
}
