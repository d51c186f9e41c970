/*
 * Shows a scan-to-pay QR code for the current PayRequest and reports the outcome through
 * KSCallbackWrapper. initViews reads the request and the chosen pay type, binds the layout, then
 * calls pay(), which asks PayPresenter to create an order. The presenter answers through the
 * IPayView callbacks below. These fill in the QR image and order number, hand off to a sandbox
 * confirm dialog, or report failure and close. The finish button runs onClickFinishBtn, which
 * queries the order status and reports success or failure, while the back icon and the back key
 * both report a cancel with code 6001.
 */
package com.telvora.sdkview.module.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.callback.bean.PayResult;
import com.telvora.sdk.module.dataresult.KingSoftAccount;
import com.telvora.sdk.module.pay.PayRequest;
import com.telvora.sdk.network.entity.CreateOrderResponse;
import com.telvora.sdk.network.entity.CreateQrCodeOrderResponse;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.utils.ConfuseAccountUtils;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.base.BaseActivity;
import com.telvora.sdkview.module.presenter.PayPresenter;
import com.telvora.sdkview.module.view.IPayView;
import com.telvora.sdkview.module.view.dialog.SandBoxPayConfirmDialog;

public class PayQrcodeActivity extends BaseActivity implements View.OnClickListener, IPayView {


    /**
     * Intent extra key: startActivity writes the pay type under it and init reads it back.
     */
    private static final String EXTRA_PAY_TYPE = "pay_type";

    /**
     * Back icon in the header, bound to R.id.ks_image_back; onClick treats a click on it as a
     * cancel.
     */
    ImageView rightImageView;

    TextView tv_orderId;

    ImageView qrcodeView;

    TextView tv_app_tips;

    ImageView img_payType;

    /**
     * Content area that both order callbacks set VISIBLE before they fill in the other views.
     */
    RelativeLayout rl_content;

    /**
     * Color span for the pay-app hint; init picks its color according to the API level.
     */
    ForegroundColorSpan tipsColorSpan;

    /**
     * Pay type for the order request; in pay() only 401 is passed through as-is, and any other
     * value becomes 376.
     */
    private int payType;
    private PayRequest payRequest;
    private String productName;
    private String productPrice;
    private String confuseAccountId;

    private PayPresenter payPresenter;

    /**
     * Only the pay type travels as an int extra; the request itself is not passed but read later
     * from PayRequest.getPayRequest().
     */
    public static void startActivity(Context context, int payType) {
        Intent intent = new Intent(context, PayQrcodeActivity.class);
        intent.putExtra(EXTRA_PAY_TYPE, payType);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {

        // init reads only the intent and the request and builds the span, so it can run before
        // setContentView; the view fields stay null until ButterKnife.bind, so the listener and
        // the order call must come after it.
        init();
        setContentView(R.layout.activity_pay_qrcode);
        ButterKnife.bind(this);
        KSReporter.getInstance().ksOpenSelectPayPage();
        rightImageView.setOnClickListener(this);
        // With no pending request the page stays open with only the back icon wired, and no order
        // is created.
        if (payRequest == null) {
            return;
        }
        pay();
    }

    /**
     * Loads the request and pay type and precomputes display strings; a missing extra falls back
     * to 376, and the price is turned into a string before it is formatted into
     * ks_pay_price_format.
     */
    private void init() {
        payRequest = PayRequest.getPayRequest();
        payType = getIntent().getIntExtra(EXTRA_PAY_TYPE, 376);
        // Context.getColor(int) exists only from API 23 (M), so older devices fall back to plain
        // red.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tipsColorSpan = new ForegroundColorSpan(getColor(R.color.ks_pay_tips_text_color));
        } else {
            tipsColorSpan = new ForegroundColorSpan(Color.RED);
        }

        // The presenter is built even when payRequest is null, but it is asked to create an order
        // only when a request exists.
        payPresenter = new PayPresenter(this, payRequest, this);
        if (payRequest != null) {
            productName = payRequest.getProductName();
            productPrice = String.format(getString(R.string.ks_pay_price_format), payRequest.getPrice() + "");
            confuseAccountId =ConfuseAccountUtils.encryptPassportId(KingSoftAccount.getInstance(this).getPassportId());

        }
    }

    @Override
    public void onClick(View v) {
        // finish() only schedules the close, so the cancel report below still runs; without a
        // request nothing is reported.
        if (v.getId() == R.id.ks_image_back) {
            finish();
            if (payRequest == null) {
                return;
            }
            PayResult result = new PayResult()
                    .setCode(6001)
                    .setGameTradeNo(payRequest.getGameTradeNo())
                    .setKsTradeNo(payRequest.getTradeNo())
                    .setXgTradeNo(payRequest.getXgTradeNo())
                    .setExt(payRequest.getExt());
            KSCallbackWrapper.getInstance().onPayCancel(result);
        }
    }

    /**
     * Chooses the type for the order request: 401 stays 401, and every other value, such as the
     * default 376 or 416, is sent as 376.
     */
    private void pay() {
        if (401 == payType) {
            payPresenter.crateOrderByPaymentType(401);
        } else {
            payPresenter.crateOrderByPaymentType(376);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void createOrderSuccess(int type, CreateOrderResponse response) {
        rl_content.setVisibility(View.VISIBLE);
        KSReporter.getInstance().ksPayCreateOrderSuccess(payRequest.getGameTradeNo(), payRequest.getXgTradeNo(), payRequest.getTradeNo());
        switch (type) {

            case 401:
                payPresenter.wxPay(response);
                break;
            case 376:
                payPresenter.aliPay(response);
                break;
            case 391:
                payPresenter.jingDongPay(response);
                break;
            case 405:
                payPresenter.qqPay(response);
                break;
            case 415:
                payPresenter.huabePay(response);
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void createQrCodeOrderSuccess(int paymentType, CreateQrCodeOrderResponse response) {

        rl_content.setVisibility(View.VISIBLE);
        KSReporter.getInstance().ksPayCreateOrderSuccess(payRequest.getGameTradeNo(), payRequest.getXgTradeNo(), payRequest.getTradeNo());
        switch (paymentType) {
            case 401:
                img_payType.setImageResource(R.mipmap.scan_icon_wxpay);
                String wxTips = String.format(getString(R.string.ks_qr_pay_type), "微信");
                SpannableString wxSpannableString = new SpannableString(wxTips);
                // The span runs from the first '用' up to, but not including, the first '扫' in the
                // formatted hint, so the string resource must contain both characters; an indexOf
                // result of -1 would make setSpan throw.
                wxSpannableString.setSpan(tipsColorSpan, wxTips.indexOf("用"), wxTips.indexOf("扫"), 0);
                tv_app_tips.setText(wxSpannableString);
                break;
            case 416:
                img_payType.setImageResource(R.mipmap.scan_icon_alipay);
                String alipayTips = String.format(getString(R.string.ks_qr_pay_type), "支付宝");
                SpannableString alipaySpannableString = new SpannableString(alipayTips);
                // Here the span starts one past the '用', so that character itself stays uncolored.
                alipaySpannableString.setSpan(tipsColorSpan, alipayTips.indexOf("用") + 1, alipayTips.indexOf("扫"), 0);
                tv_app_tips.setText(alipaySpannableString);
                break;

        }

        tv_orderId.setText(String.format("订单号：%s", response.getOrderId()));
        // The QR image arrives as Base64 text (flag 0 is Base64.DEFAULT); BitmapFactory returns
        // null for bytes it cannot decode, and that leaves the ImageView empty.
        byte[] imagebyte = Base64.decode(response.getQrCode(), 0);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imagebyte, 0, imagebyte.length);
        qrcodeView.setImageBitmap(bitmap);
    }

    @Override
    public void confirmSandBoxOrder(int type, String gameTradeNo, CreateOrderResponse unifiedOrderResponse) {

        KSReporter.getInstance().ksPayCreateOrderSuccess(payRequest.getGameTradeNo(), payRequest.getXgTradeNo(), payRequest.getTradeNo());

        Bundle bundle = new Bundle();
        bundle.putInt("paymentType", type);
        SandBoxPayConfirmDialog sandBoxPayConfirmDialog = new SandBoxPayConfirmDialog(KSGameSdk.getInstance().getActivity(), bundle);
        sandBoxPayConfirmDialog.show();
        finish();
    }

    @Override
    public void createOrderFail(int code, String message) {
        ToastUtil.showToast(this, message);
        KSReporter.getInstance().ksPayCreateOrderFail(code, message, payRequest.getGameTradeNo(), payRequest.getXgTradeNo());
        // 点击创建订单按钮，同时订单创建失败
        PayResult result = new PayResult()
                .setCode(code)
                .setGameTradeNo(payRequest.getGameTradeNo())
                .setKsTradeNo(payRequest.getTradeNo())
                .setXgTradeNo(payRequest.getXgTradeNo())
                .setMsg(message)
                .setExt(payRequest.getExt());
        KSCallbackWrapper.getInstance().onPayFail(result);
        finish();
    }

    /**
     * Wired to the finish button. Queries the order status with the request's ext value, then
     * reports code 0 through onPaySuccess or code 8000 through onPayFail, and closes the page in
     * either case.
     */
    public void onClickFinishBtn() {
        showLoading();
        payPresenter.queryOrderStatus(payRequest.getExt(), new PayPresenter.OnQueryOrderCallback() {
            @Override
            public void onPaySuccess() {
                hideLoading();
                PayResult result = new PayResult()
                        .setCode(0)
                        .setGameTradeNo(payRequest.getGameTradeNo())
                        .setKsTradeNo(payRequest.getTradeNo())
                        .setXgTradeNo(payRequest.getXgTradeNo())
                        .setExt(payRequest.getExt());
                KSCallbackWrapper.getInstance().onPaySuccess(result);
                finish();
            }

            @Override
            public void onPyaFail() {
                hideLoading();
                PayResult result = new PayResult()
                        .setCode(8000)
                        .setGameTradeNo(payRequest.getGameTradeNo())
                        .setKsTradeNo(payRequest.getTradeNo())
                        .setXgTradeNo(payRequest.getXgTradeNo())
                        .setExt(payRequest.getExt());
                KSCallbackWrapper.getInstance().onPayFail(result);
                finish();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a back press reports a cancel, so a held key (repeat count
        // above zero) and the ACTION_UP report nothing more; the event is then passed to the
        // superclass and not consumed here.
        if (payRequest != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            PayResult result = new PayResult()
                    .setCode(6001)
                    .setGameTradeNo(payRequest.getGameTradeNo())
                    .setKsTradeNo(payRequest.getTradeNo())
                    .setXgTradeNo(payRequest.getXgTradeNo())
                    .setMsg("Pay canceled")
                    .setExt(payRequest.getExt());
            KSCallbackWrapper.getInstance().onPayCancel(result);
        }
        Log.i("syverio", "XGUnityActivity dispatchKeyEvent is called");
        return super.dispatchKeyEvent(event);
    }

}
