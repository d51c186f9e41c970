/*
 * Drives the payment screen: it chooses how an order is created for a payment type, sends the
 * create request on the io scheduler, and hands the result to the IPayView on the main thread. It
 * then launches the matching payment app with the server's extra data. The shared PayRequest
 * changes along the way: the channel id is set before each create call, and the order id and trade
 * number are set after a successful one. The launch and query methods read those values back, so a
 * create call should succeed before wxPay, aliPay and the other launchers run. Every subscription
 * goes into one CompositeDisposable, and queryOrderStatus reports a trade number's state through a
 * small callback.
 */
package com.telvora.sdkview.module.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telvora.sdk.DialogManager;
import com.telvora.sdk.config.KSXGConfig;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.bean.QueryOrderStatusReq;
import com.telvora.sdk.module.bean.QueryOrderStatusRsp;
import com.telvora.sdk.module.model.PayModel;
import com.telvora.sdk.module.model.XGService;
import com.telvora.sdk.module.pay.AliPayCall;
import com.telvora.sdk.module.pay.JingdongPayCallActivity;
import com.telvora.sdk.module.pay.PayRequest;
import com.telvora.sdk.module.pay.PayUtil;
import com.telvora.sdk.module.pay.QQPayCall;
import com.telvora.sdk.network.entity.CreateOrderResponse;
import com.telvora.sdk.network.entity.CreateQrCodeOrderResponse;
import com.telvora.sdk.network.entity.WeChatExtraBean;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.utils.DeviceUtils;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.view.IPayView;
import com.telvora.sdkview.module.view.activity.WeChatWebPayActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PayPresenter {
    /**
     * Built from the activity in the constructor and used for both normal and QR-code order
     * creation.
     */
    private final PayModel mPayModel;
    /**
     * Used only by queryOrderStatus.
     */
    private final XGService xgService = new XGService();

    private Activity mActivity;
    private IPayView mPayView;

    /**
     * Shared, mutable request: the create methods write the channel id, order id and trade number
     * into it, and the launch methods read its trade numbers for reporting.
     */
    private PayRequest mPayRequest;
    /**
     * Collects every subscription this presenter starts, so they can be disposed of together.
     */
    private CompositeDisposable compositeDisposable;


    public PayPresenter(Activity activity, PayRequest payRequest, IPayView payView) {
        this.mActivity = activity;
        this.mPayModel = new PayModel(activity);
        this.mPayRequest = payRequest;
        this.mPayView = payView;

        compositeDisposable = new CompositeDisposable();

    }

    /**
     * 订单请求不能为空，且需通过 check() 校验
     */
    public boolean checkPayRequest(PayRequest payRequest) {
        // A null request only shows a toast and returns false; nothing is sent, so callers must
        // check the return value themselves.
        if (payRequest == null) {

            ToastUtil.showToast(mActivity, mActivity.getString(R.string.ks_pay_request_null), Toast.LENGTH_SHORT);
            return false;
        }

        // Field validation is left to PayRequest.check(), and a separate toast string tells the
        // user the request is invalid rather than missing.
        if (!payRequest.check()) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.ks_pay_request_invalid), Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

    public void crateOrderByPaymentType(int paymentType) {
        // Forwards null as conflictOrderReq, which both create paths pass unchanged to PayModel.
        crateOrderByPaymentType(paymentType, null);
    }

    public void crateOrderByPaymentType(int paymentType, String conflictOrderReq) {
        // Routing: 416 always creates a QR-code order, 401 and 376 create QR-code orders under
        // cloud play or on an emulator, and every other type creates a normal order. For example,
        // 376 on an emulator becomes createQrCodeOrder(416), while 401 on an emulator keeps its
        // own value and becomes createQrCodeOrder(401).
        switch (paymentType) {
            case 401:
                if (KSXGConfig.getInstance().isCloudPlay() || DeviceUtils.isEmulator(mActivity)) {
                    createQrCodeOrder(401, conflictOrderReq);
                    return;
                }
                // Only 401 reaches this line; the request source is set before falling into the
                // 376 branch, so createOrder sends it with the request.
                if (KingSoftConfig.getInstance().enableWeChatSDKPay) {
                    mPayRequest.setRequestSource("APP");
                }
                //不break，走下面的代码，公用逻辑
            case 376:
                // For 401 this re-tests a condition that was just false, so 401 falls through to
                // createOrder(401, ...) with its own type.
                if (KSXGConfig.getInstance().isCloudPlay() || DeviceUtils.isEmulator(mActivity)) {
                    createQrCodeOrder(416, conflictOrderReq);
                    return;
                }
                createOrder(paymentType, conflictOrderReq);
                break;

            case 416:
                createQrCodeOrder(416, conflictOrderReq);
                break;

            default:
                createOrder(paymentType, conflictOrderReq);
                break;
        }

    }

    private void createOrder(final int paymentType, String conflictOrderReq) {
        // Shows loading and stamps the payment type as the channel id before the request is built;
        // the stream runs on io and delivers its result on the main thread.
        mPayView.showLoading();
        mPayRequest.setChannelId(String.valueOf(paymentType));
        Disposable disposable = mPayModel.createOrder(mPayRequest, conflictOrderReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Loading is hidden before any branch, so every server reply clears it.
                    mPayView.hideLoading();
                    // Code 823 is checked before isSuccess and goes to confirmSandBoxOrder with
                    // the same paymentType and response; in that case no order id or trade number
                    // is stored.
                    if (response.getCode()==823){
                        mPayView.confirmSandBoxOrder(paymentType,response.getMsg(),response);
                    }else {
                        if (response.isSuccess()) {
                            // These ids are kept on the shared request, where the launch methods
                            // later read getTradeNo for their reports.
                            mPayRequest.setOrderId(response.getOrderId());
                            mPayRequest.setTradeNo(response.getTradeNo());

                            mPayView.createOrderSuccess(paymentType,response);
                        } else {
                            mPayView.createOrderFail(response.getCode(), response.getMsg());
                        }
                    }
                }, e -> {
                    // Any error from the stream is reported as code 2000 with the generic
                    // network-error text.
                    e.printStackTrace();
                    mPayView.hideLoading();

                    mPayView.createOrderFail(2000, mActivity.getString(R.string.global_network_error));
                });
        compositeDisposable.add(disposable);
    }

    private void createQrCodeOrder(final int paymentType, String conflictOrderReq) {
        // Same flow as createOrder, but the request goes to PayModel.createQrCodeOrder and success
        // goes to createQrCodeOrderSuccess. paymentType here is the routed value (401 or 416), not
        // always the one the user picked.
        mPayView.showLoading();
        mPayRequest.setChannelId(String.valueOf(paymentType));
        Disposable disposable = mPayModel.createQrCodeOrder(mPayRequest, conflictOrderReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CreateQrCodeOrderResponse>() {
                    @Override
                    public void accept(CreateQrCodeOrderResponse response) {
                        mPayView.hideLoading();
                        // Same 823 handling as the normal order path: it is checked first, and
                        // nothing is stored on the request.
                        if (response.getCode()==823){
                            mPayView.confirmSandBoxOrder(paymentType,response.getMsg(),response);
                        }else {
                            if (response.isSuccess()) {
                                mPayRequest.setOrderId(response.getOrderId());
                                mPayRequest.setTradeNo(response.getTradeNo());

                                mPayView.createQrCodeOrderSuccess(paymentType, response);
                            } else {
                                mPayView.createOrderFail(response.getCode(), response.getMsg());
                            }
                        }

                    }
                }, e -> {
                    e.printStackTrace();
                    mPayView.hideLoading();

                    mPayView.createOrderFail(2000, mActivity.getString(R.string.global_network_error));
                });
        compositeDisposable.add(disposable);
    }

    public void wxPay(CreateOrderResponse response) {

        // The begin event is sent before the availability check, so an unavailable app produces a
        // begin event followed by a fail event with code 3001.
        KSReporter.getInstance().ksThirdPayBegin("wechatpay", mPayRequest.getGameTradeNo(), mPayRequest.getXgTradeNo(), mPayRequest.getTradeNo());

        if (!PayUtil.isWeiXinAvailable(mActivity)) {
            ToastUtil.showToast(mActivity, R.string.ks_wechat_not_installed);
            KSReporter.getInstance().ksThirdPayFail(3001, mActivity.getString(R.string.ks_wechat_not_installed), "wechatpay", mPayRequest.getGameTradeNo(), mPayRequest.getXgTradeNo(), mPayRequest.getTradeNo());
            return;
        }
        // With SDK pay enabled, the order's extra JSON is parsed into WeChatExtraBean and its
        // fields fill a PayReq, and the API is registered with that same appid before sendReq.
        // Otherwise the whole response goes to WeChatWebPayActivity.
        if (KingSoftConfig.getInstance().enableWeChatSDKPay) {
            WeChatExtraBean weChatExtraBean = new Gson().fromJson(response.getExtra(), WeChatExtraBean.class);
            DialogManager.closeAllWindows();
            IWXAPI wxApi = WXAPIFactory.createWXAPI(mActivity, null);
            wxApi.registerApp(weChatExtraBean.getAppid());
            PayReq payReq = new PayReq();
            payReq.appId = weChatExtraBean.getAppid();
            payReq.partnerId = weChatExtraBean.getMch_id();
            payReq.prepayId = weChatExtraBean.getPrepay_id();
            payReq.nonceStr = weChatExtraBean.getNonce_str();
            payReq.sign = weChatExtraBean.getSign();
            // packageValue is the fixed literal, not a value taken from the server data.
            payReq.packageValue = "Sign=WXPay";
            payReq.timeStamp = weChatExtraBean.getTimestamp();
            wxApi.sendReq(payReq);
        } else {
            WeChatWebPayActivity.startActivity(mActivity, response);
        }

        // Runs after either branch, so dialogs close and the launch toast shows whichever path was
        // taken.
        DialogManager.closeAllWindows();
        ToastUtil.showToast(mActivity, R.string.ks_toast_wechat_launch);

    }

    public void aliPay(CreateOrderResponse response) {
        // Follows the wxPay pattern: begin report, availability check with a 3001 fail report,
        // then launch.
        KSReporter.getInstance().ksThirdPayBegin("alipay", mPayRequest.getGameTradeNo(), mPayRequest.getXgTradeNo(), mPayRequest.getTradeNo());
        //支付宝第三方支付实现
        if (!PayUtil.isAliPayAvailable(mActivity)) {
            ToastUtil.showToast(mActivity, R.string.ks_alipay_not_installed);
            KSReporter.getInstance().ksThirdPayFail(3001, mActivity.getString(R.string.ks_alipay_not_installed), "alipay", mPayRequest.getGameTradeNo(), mPayRequest.getXgTradeNo(), mPayRequest.getTradeNo());
            return;
        }
        // Passes the shared request together with the server's extra string.
        AliPayCall.getInstance().ALIPay(mActivity, mPayRequest, response.getExtra());

        ToastUtil.showToast(mActivity, R.string.ks_toast_alipay_launch);
        DialogManager.closeAllWindows();
    }

    public void qqPay(CreateOrderResponse response) {

        // Unlike aliPay, only the extra string is handed to QQPayCall; the request itself is not
        // passed.
        KSReporter.getInstance().ksThirdPayBegin("qq", mPayRequest.getGameTradeNo(), mPayRequest.getXgTradeNo(), mPayRequest.getTradeNo());
        //qq第三方支付实现
        if (!PayUtil.isQQAvailable(mActivity)) {
            ToastUtil.showToast(mActivity, R.string.ks_qq_not_installed);
            KSReporter.getInstance().ksThirdPayFail(3001, mActivity.getString(R.string.ks_qq_not_installed), "qq", mPayRequest.getGameTradeNo(), mPayRequest.getXgTradeNo(), mPayRequest.getTradeNo());
            return;
        }
        QQPayCall.getInstance().call(mActivity, response.getExtra());
        ToastUtil.showToast(mActivity, R.string.ks_toast_qq_launch);

    }

    public void jingDongPay(CreateOrderResponse response) {
        // Same begin, check and 3001 fail-report pattern as the other launchers.
        KSReporter.getInstance().ksThirdPayBegin("jd", mPayRequest.getGameTradeNo(), mPayRequest.getXgTradeNo(), mPayRequest.getTradeNo());
        //京东支付
        if (!PayUtil.isJingDongAvailable(mActivity)) {
            ToastUtil.showToast(mActivity, R.string.ks_jd_not_installed);
            KSReporter.getInstance().ksThirdPayFail(3001, mActivity.getString(R.string.ks_jd_not_installed), "jd", mPayRequest.getGameTradeNo(), mPayRequest.getXgTradeNo(), mPayRequest.getTradeNo());
            return;
        }
        // The started activity receives the serialized request, the raw extra string and the
        // launch time in milliseconds under the keys "payRequest", "extra" and "time"; renaming a
        // key changes what it receives.
        Intent intent = new Intent(mActivity, JingdongPayCallActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("payRequest", mPayRequest);
        bundle.putString("extra", response.getExtra());
        bundle.putLong("time", System.currentTimeMillis());
        intent.putExtras(bundle);
        mActivity.startActivity(intent);

        ToastUtil.showToast(mActivity, R.string.ks_toast_jd_launch);

        DialogManager.closeAllWindows();
    }

    public void huabePay(CreateOrderResponse response) {
        // Uses ALIPayV2 with the same arguments aliPay passes to ALIPay, and goes straight to the
        // launch.
        KSReporter.getInstance().ksThirdPayBegin("huabei", mPayRequest.getGameTradeNo(), mPayRequest.getXgTradeNo(), mPayRequest.getTradeNo());
        AliPayCall.getInstance().ALIPayV2(mActivity, mPayRequest, response.getExtra());
        ToastUtil.showToast(mActivity, R.string.ks_toast_huabei_launch);
        DialogManager.closeAllWindows();
    }

    public void queryOrderStatus(String tradeNo, final OnQueryOrderCallback callback) {
        // Loading is shown here and hidden in both the result and error handlers.
        mPayView.showLoading();

        QueryOrderStatusReq req = new QueryOrderStatusReq();
        req.setTradeNo(tradeNo);
        Disposable disposable = xgService.queryOrder(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QueryOrderStatusRsp>() {
                    @Override
                    public void accept(QueryOrderStatusRsp rsp) {
                        mPayView.hideLoading();
                        // Only a status string equal to "2" calls onPaySuccess; a null response,
                        // null data or any other status calls onPyaFail.
                        if (rsp != null && rsp.getData() != null
                                && "2".equals(rsp.getData().getStatus())) {
                            // The callback may be null; the query still runs, but no result is
                            // delivered.
                            if (callback != null) {
                                callback.onPaySuccess();
                            }
                        } else {
                            if (callback != null) {
                                callback.onPyaFail();
                            }
                        }

                    }
                }, e -> {
                    // A failed request is reported the same way as a non-"2" status, through
                    // onPyaFail.
                    e.printStackTrace();
                    mPayView.hideLoading();

                    if (callback != null) {
                        callback.onPyaFail();
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Result callback for queryOrderStatus, always invoked on the main thread.
     */
    public interface OnQueryOrderCallback {
        void onPaySuccess();

        void onPyaFail();
    }

}
