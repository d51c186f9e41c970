package com.telvora.sdk.module.pay;

import android.app.Activity;
import android.os.Bundle;

import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.callback.bean.PayResult;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.utils.JSONObjectUtil;

import org.json.JSONObject;

/**
 * JD pay. It receives the order ("payRequest"), the server's JD pay payload ("extra", JSON) and the
 * start time ("time"). The JD pay SDK that would take the payload cannot be had here, so this
 * stand-in pays nothing: it reports the order unpaid (code 4000, the payload's orderId in the
 * message) and closes.
 */
public class JingdongPayCallActivity extends Activity {

    private static final int UNPAID = 4000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        PayRequest payRequest = extras == null ? null : (PayRequest) extras.getSerializable("payRequest");
        JSONObject payload = JSONObjectUtil.getJsonObj(extras == null ? null : extras.getString("extra"));
        if (payRequest == null) {
            finish();
            return;
        }
        String msg = "JD pay is not available: order " + payload.optString("orderId") + " unpaid";
        KSReporter.getInstance().ksThirdPayFail(UNPAID, msg, "jd", payRequest.getGameTradeNo(),
                payRequest.getXgTradeNo(), payRequest.getTradeNo());
        KSCallbackWrapper.getInstance().onPayFail(new PayResult().setCode(UNPAID).setMsg(msg)
                .setGameTradeNo(payRequest.getGameTradeNo())
                .setKsTradeNo(payRequest.getTradeNo())
                .setXgTradeNo(payRequest.getXgTradeNo())
                .setExt(payRequest.getExt()));
        finish();
    }
}
