package com.telvora.sdk.module.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.telvora.sdk.DialogManager;
import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.callback.bean.PayResult;
import com.telvora.sdk.report.KSReporter;

import java.util.Map;

/**
 * Alipay (and Huabei instalments, which go through the same pay call): hands the order string the
 * server put into the order's extra to the Alipay SDK and turns its resultStatus into the pay
 * callbacks. 9000 is paid; any other status is passed on as the fail code (6001 cancelled by the
 * user, 8000 still being processed), which the channel sorts out.
 */
public class AliPayCall {

    private static final String PAID = "9000";
    private static final String CANCELLED = "6001";
    private static final String PROCESSING = "8000";

    private static AliPayCall aliPayCall;

    private AliPayCall() {
    }

    public static synchronized AliPayCall getInstance() {
        if (aliPayCall == null) {
            aliPayCall = new AliPayCall();
        }
        return aliPayCall;
    }

    public void ALIPay(Activity activity, PayRequest payRequest, String extra) {
        pay(activity, payRequest, extra, "alipay");
    }

    public void ALIPayV2(Activity activity, PayRequest payRequest, String extra) {
        pay(activity, payRequest, extra, "huabei");
    }

    private void pay(final Activity activity, final PayRequest payRequest, final String orderInfo, final String channel) {
        if (activity == null || payRequest == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onResult(payRequest, result, channel);
                        DialogManager.closeAllWindows();
                    }
                });
            }
        }).start();
    }

    private void onResult(PayRequest payRequest, Map<String, String> result, String channel) {
        String status = result == null ? null : result.get("resultStatus");
        String memo = result == null ? null : result.get("memo");
        PayResult payResult = new PayResult()
                .setGameTradeNo(payRequest.getGameTradeNo())
                .setKsTradeNo(payRequest.getTradeNo())
                .setXgTradeNo(payRequest.getXgTradeNo())
                .setExt(payRequest.getExt())
                .setMsg(memo);
        KSReporter reporter = KSReporter.getInstance();
        if (PAID.equals(status)) {
            reporter.ksThirdPaySuccess(channel, payRequest.getGameTradeNo(), payRequest.getXgTradeNo(), payRequest.getTradeNo());
            KSCallbackWrapper.getInstance().onPaySuccess(payResult.setCode(0));
            return;
        }
        int code = TextUtils.isEmpty(status) || !TextUtils.isDigitsOnly(status) ? 4000 : Integer.parseInt(status);
        if (CANCELLED.equals(status)) {
            reporter.ksThirdPayCancel(channel, payRequest.getGameTradeNo(), payRequest.getXgTradeNo(), payRequest.getTradeNo());
        } else if (PROCESSING.equals(status)) {
            reporter.ksThirdPayUnknown(channel, payRequest.getGameTradeNo(), payRequest.getXgTradeNo(), payRequest.getTradeNo());
        } else {
            reporter.ksThirdPayFail(code, memo, channel, payRequest.getGameTradeNo(), payRequest.getXgTradeNo(), payRequest.getTradeNo());
        }
        KSCallbackWrapper.getInstance().onPayFail(payResult.setCode(code));
    }
}
