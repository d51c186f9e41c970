/*
 * Cashier screen: it shows the pending PayRequest's account, product, price and order number, lets
 * the user pick a payment channel and creates the order through PayPresenter. initViews binds the
 * views, initData loads the PayRequest and wires the channel radio group, and choiceView fills the
 * screen and shows only the channels named in KingSoftConfig's pay type. The confirm button shows
 * a loading dialog and asks the presenter to create an order for paymentType. The presenter
 * answers through the IPayView methods, and each of them hides the loading dialog first. Closing
 * or pressing Back reports a 5003 cancel to KSCallbackWrapper, and a failed order reports 4000.
 */
package com.telvora.sdkview.module.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.callback.bean.PayResult;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.dataresult.KingSoftAccount;
import com.telvora.sdk.module.pay.PayRequest;
import com.telvora.sdk.network.entity.CreateOrderResponse;
import com.telvora.sdk.network.entity.CreateQrCodeOrderResponse;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.utils.ConfuseAccountUtils;
import com.telvora.sdk.utils.DialogUtil;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseActivity;
import com.telvora.sdkview.module.presenter.PayPresenter;
import com.telvora.sdkview.module.view.IPayView;
import com.telvora.sdkview.module.view.dialog.QrCodePayDialog;

public class PayActivity extends BaseActivity implements IPayView {


    /**
     * The views below are assigned by PayActivity_ViewBinding during ButterKnife.bind and set back
     * to null by its unbind.
     */
    ImageView img_close;

    ImageView img_back;

    TextView ks_actionbar_title;

    TextView tv_account;

    TextView tv_productName;

    TextView tv_price;

    TextView tv_orderId;

    TextView tv_desc;

    RadioButton rb_wechatPay;

    RadioButton rb_aliPay;

    RadioButton rb_qqPay;

    RadioButton rb_jdPay;

    RadioButton rb_hbtPay;

    RadioGroup rg_pay;

    /**
     * Fetched from PayRequest's static getter in initData and may be null, which the checks in
     * choiceView, onClose and dispatchKeyEvent allow for.
     */
    private PayRequest payRequest;
    private PayPresenter payPresenter;
    private String productName;
    private String productPrice;
    private String productDec;
    private String confuseAccountId;
    private SpannableString priceSpanString;

    // payment type codes: 376 Alipay, 401 WeChat, 391 JD, 405 QQ, 415 Huabei
    int paymentType = 376;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);

        // Registers this activity with DialogManager, which onClose later asks to close all
        // windows.
        DialogManager.addActivity(this);

        img_back.setVisibility(View.GONE);
        ks_actionbar_title.setText(R.string.ks_pay_title);
        KSReporter.getInstance().ksOpenSelectPayPage();
    }

    @Override
    protected void initData() {
        // The presenter is built even when payRequest is null. In that case choiceView returns
        // early and the views stay empty.
        payRequest = PayRequest.getPayRequest();
        payPresenter = new PayPresenter(this, payRequest, this);
        if (payRequest != null) {
            productName = payRequest.getProductName();
            productPrice = String.valueOf(payRequest.getPrice());
            productDec = payRequest.getProductDec();
            // This encrypted form, not the raw passport ID, is what tv_account shows.
            confuseAccountId = ConfuseAccountUtils.encryptPassportId(KingSoftAccount.getInstance(this).getPassportId());
        }
        setRadioGroupListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume so the system bars stay visible while paying.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    protected void choiceView() {
        if (payRequest == null) {
            return;
        }

        // An invalid request closes the screen before any view is filled.
        if (!payPresenter.checkPayRequest(payRequest)) {
            finish();
            return;
        }
        tv_account.setText(confuseAccountId);
        tv_productName.setText(productName);
        // ks_pay_price_format must contain the ¥ sign, because both spans are placed by indexOf
        // and a result of -1 would give an invalid span start. Example: for the text "¥6", the
        // sign at [0,1) is drawn at 70 px and "6" at [1,2) at 100 px.
        String text = String.format(getString(R.string.ks_pay_price_format), productPrice);
        priceSpanString = new SpannableString(text);
        priceSpanString.setSpan(new AbsoluteSizeSpan(70), text.indexOf("\u00a5"), text.indexOf("\u00a5") + 1, 0);
        priceSpanString.setSpan(new AbsoluteSizeSpan(100), text.indexOf("\u00a5") + 1, text.length(), 0);
        tv_price.setText(priceSpanString);
        tv_desc.setText(productDec);

        // Falls back to the xg trade number when the request has no order ID.
        tv_orderId.setText(TextUtils.isEmpty(payRequest.getOrderId()) ? payRequest.getXgTradeNo() : payRequest.getOrderId());

        // These are substring tests on one config string. For a pay type of "ali,wx", only
        // rb_aliPay and rb_wechatPay stay visible.
        if (KingSoftConfig.getInstance().getPayType().contains("ali")) {
            rb_aliPay.setVisibility(View.VISIBLE);
        } else {
            rb_aliPay.setVisibility(View.GONE);
        }

        if (KingSoftConfig.getInstance().getPayType().contains("wx")) {
            rb_wechatPay.setVisibility(View.VISIBLE);
        } else {
            rb_wechatPay.setVisibility(View.GONE);
        }
        // A hidden Alipay stays checked from the layout, so WeChat is checked when it is the one shown.
        if (rb_aliPay.getVisibility() != View.VISIBLE && rb_wechatPay.getVisibility() == View.VISIBLE) {
            // setChecked fires rg_pay's listener, which moves paymentType to 401. This relies on
            // setRadioGroupListener having been registered in initData first.
            rb_wechatPay.setChecked(true);
        }

        if (KingSoftConfig.getInstance().getPayType().contains("jd")) {
            rb_jdPay.setVisibility(View.VISIBLE);
        } else {
            rb_jdPay.setVisibility(View.GONE);
        }

        if (KingSoftConfig.getInstance().getPayType().contains("qq")) {
            rb_qqPay.setVisibility(View.VISIBLE);
        } else {
            rb_qqPay.setVisibility(View.GONE);
        }

        if (KingSoftConfig.getInstance().getPayType().contains("huabei")) {
            rb_hbtPay.setVisibility(View.VISIBLE);
        } else {
            rb_hbtPay.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to img_actionbar_close. It reports a cancel with code 5003, and with null trade
     * numbers when no request was loaded. It does not call finish itself.
     */
    public void onClose() {
        DialogManager.closeAllWindows();
        PayResult result = new PayResult().setCode(5003)
                .setGameTradeNo(payRequest == null ? null : payRequest.getGameTradeNo())
                .setKsTradeNo(payRequest == null ? null : payRequest.getTradeNo())
                .setXgTradeNo(payRequest == null ? null : payRequest.getXgTradeNo())
                .setMsg("Pay canceled")
                .setExt(payRequest == null ? null : payRequest.getExt());
        KSCallbackWrapper.getInstance().onPayCancel(result);
    }

    public void onClickConfirmPay() {
        // Hidden again by whichever IPayView callback the presenter calls.
        DialogUtil.showLoading(this, getString(R.string.ks_loading), false);
        KSReporter.getInstance().ksPayCreateOrderBegin(payRequest.getGameTradeNo(), payRequest.getXgTradeNo());
        // Uses the channel last set by the radio group listener, or 376 if it was never changed.
        payPresenter.crateOrderByPaymentType(paymentType);
    }

    public void setRadioGroupListener() {
        rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // These IDs are the radio buttons bound in PayActivity_ViewBinding. Any other ID
                // leaves paymentType unchanged.
                if (checkedId == R.id.rb_aliPay) {
                    paymentType = 376;
                } else if (checkedId == R.id.rb_wechatPay) {
                    paymentType = 401;
                } else if (checkedId == R.id.rb_hbtPay) {
                    paymentType = 415;
                } else if (checkedId == R.id.rb_qqPay) {
                    paymentType = 405;
                } else if (checkedId == R.id.rb_jdPay) {
                    paymentType = 391;
                }
            }
        });
    }

    @Override
    public void createOrderSuccess(int paymentType, CreateOrderResponse response) {
        DialogUtil.hideLoading(this);
        KSReporter.getInstance().ksPayCreateOrderSuccess(payRequest.getGameTradeNo(), payRequest.getXgTradeNo(), payRequest.getTradeNo());
        // The paymentType parameter, not the field, chooses the presenter's pay call. A code
        // outside the five cases only hides the loading dialog.
        switch (paymentType) {
            case 376:
                payPresenter.aliPay(response);
                break;
            case 401:
                payPresenter.wxPay(response);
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
            default:
                break;
        }
    }

    @Override
    public void createQrCodeOrderSuccess(int paymentType, CreateQrCodeOrderResponse response) {
        DialogUtil.hideLoading(this);
        KSReporter.getInstance().ksPayCreateOrderSuccess(payRequest.getGameTradeNo(), payRequest.getXgTradeNo(), payRequest.getTradeNo());
        Bundle bundle = new Bundle();
        // The QR code string from the response reaches QrCodePayDialog under the key "bitmap".
        bundle.putString("bitmap", response.getQrCode());
        new QrCodePayDialog(this, bundle).show();
    }

    @Override
    public void confirmSandBoxOrder(int paymentType, String thirdPayNo, CreateOrderResponse response) {
        DialogUtil.hideLoading(this);
        KSReporter.getInstance().ksPayCreateOrderSuccess(payRequest.getGameTradeNo(), payRequest.getXgTradeNo(), payRequest.getTradeNo());
        // Sandbox orders skip the pay call: the success screen gets the channel code, and this
        // screen closes.
        Intent intent = new Intent(this, SandBoxPaySuccessActivity.class);
        intent.putExtra("paymentType", paymentType);
        startActivity(intent);
        finish();
    }

    @Override
    public void createOrderFail(int errorCode, String errorMsg) {
        DialogUtil.hideLoading(this);
        // The activity stays open after a failure, so the user can pick a channel and confirm
        // again.
        ToastUtil.showToast(this, errorMsg);
        KSReporter.getInstance().ksPayCreateOrderFail(errorCode, errorMsg, payRequest.getGameTradeNo(), payRequest.getXgTradeNo());
        PayResult result = new PayResult().setCode(4000)
                .setGameTradeNo(payRequest.getGameTradeNo())
                .setKsTradeNo(payRequest.getTradeNo())
                .setXgTradeNo(payRequest.getXgTradeNo())
                .setMsg(errorMsg)
                .setExt(payRequest.getExt());
        KSCallbackWrapper.getInstance().onPayFail(result);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a Back press reports, so holding the key does not repeat
        // the cancel. The event is not consumed, and super still handles Back.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            PayResult result = new PayResult().setCode(5003)
                    .setGameTradeNo(payRequest == null ? null : payRequest.getGameTradeNo())
                    .setKsTradeNo(payRequest == null ? null : payRequest.getTradeNo())
                    .setXgTradeNo(payRequest == null ? null : payRequest.getXgTradeNo())
                    .setMsg("Pay canceled")
                    .setExt(payRequest == null ? null : payRequest.getExt());
            KSCallbackWrapper.getInstance().onPayCancel(result);
        }
        Log.i("syverio", "XGUnityActivity dispatchKeyEvent is called");
        return super.dispatchKeyEvent(event);
    }
}
