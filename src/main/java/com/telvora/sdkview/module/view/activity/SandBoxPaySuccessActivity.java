/*
 * Shows a sandbox purchase summary and lets the user confirm or cancel it without a real payment.
 * initViews reads the current PayRequest and the "paymentType" extra, fills in account and product
 * text, registers with DialogManager and reports that third-party pay began. Confirming sends a
 * SANDBOX order through PayPresenter, whose IPayView callbacks either report success or hide
 * loading and show the error. The cancel and back paths close all DialogManager windows and report
 * a cancel.
 */
package com.telvora.sdkview.module.view.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.callback.bean.PayResult;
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

public class SandBoxPaySuccessActivity extends BaseActivity implements IPayView {

    public TextView tv_account;

    public TextView tv_productName;

    public TextView tv_productPrice;

    public TextView tv_productDesc;
    private PayRequest mPayRequest;
    private PayPresenter payPresenter;
    /**
     * Read from the "paymentType" extra, the same key PayQrcodeActivity.confirmSandBoxOrder puts
     * in its dialog bundle; 0 when absent.
     */
    private int paymentType;

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_sandbox_pay_success);
        ButterKnife.bind(this);

        // No null check here: the text setup below and every later method dereference the request,
        // so it must exist when this page opens.
        mPayRequest = PayRequest.getPayRequest();
        payPresenter = new PayPresenter(this, mPayRequest, this);
        paymentType = getIntent().getIntExtra("paymentType", 0);

        tv_account.setText(ConfuseAccountUtils.encryptPassportId(KingSoftAccount.getInstance(this).getPassportId()));
        tv_productName.setText(mPayRequest.getProductName());
        tv_productPrice.setText(String.format(getString(R.string.ks_pay_price_format), mPayRequest.getPrice() + ""));
        tv_productDesc.setText(mPayRequest.getProductDec());

        // Registers with DialogManager; the success, cancel and back paths below each end with
        // DialogManager.closeAllWindows.
        DialogManager.addActivity(this);
        KSReporter.getInstance().ksThirdPayBegin("sandbox", mPayRequest.getGameTradeNo(), mPayRequest.getXgTradeNo(), mPayRequest.getTradeNo());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the system UI flags are reset to visible every time the page
        // comes back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * The loading dialog stays up until a presenter callback below hides it, and each of the four
     * callbacks does.
     */
    public void onClickFinish() {
        //点击已经完成支付，请求服务器接口确认支付，并且创建订单
        DialogUtil.showLoading(this, getString(R.string.ks_loading), false);
        payPresenter.crateOrderByPaymentType(paymentType, "SANDBOX");
    }

    /**
     * Reports code 6001 with the message "Pay canceled"; unlike on the QR pages, no ext value is
     * set.
     */
    public void onClickCancel() {
        DialogManager.closeAllWindows();
        PayResult result = new PayResult()
                .setCode(6001)
                .setGameTradeNo(mPayRequest.getGameTradeNo())
                .setKsTradeNo(mPayRequest.getTradeNo())
                .setXgTradeNo(mPayRequest.getXgTradeNo())
                .setMsg("Pay canceled");
        KSCallbackWrapper.getInstance().onPayCancel(result);
    }

    @Override
    public void createOrderSuccess(int type, CreateOrderResponse response) {
        PayResult result = new PayResult()
                .setCode(0)
                .setGameTradeNo(mPayRequest.getGameTradeNo())
                .setKsTradeNo(mPayRequest.getTradeNo())
                .setXgTradeNo(mPayRequest.getXgTradeNo());
        KSCallbackWrapper.getInstance().onPaySuccess(result);
        DialogUtil.hideLoading(SandBoxPaySuccessActivity.this);
        ToastUtil.showToast(DialogManager.getContext(), "支付成功");

        DialogManager.closeAllWindows();
    }


    @Override
    public void createQrCodeOrderSuccess(int paymentType, CreateQrCodeOrderResponse response) {
        PayResult result = new PayResult()
                .setCode(0)
                .setGameTradeNo(mPayRequest.getGameTradeNo())
                .setKsTradeNo(mPayRequest.getTradeNo())
                .setXgTradeNo(mPayRequest.getXgTradeNo());
        KSCallbackWrapper.getInstance().onPaySuccess(result);
        DialogUtil.hideLoading(SandBoxPaySuccessActivity.this);
        ToastUtil.showToast(DialogManager.getContext(), "支付成功");

        DialogManager.closeAllWindows();
    }

    @Override
    public void confirmSandBoxOrder(int type, String gameTradeNo, CreateOrderResponse unifiedOrderResponse) {

        DialogUtil.hideLoading(SandBoxPaySuccessActivity.this);
    }

    @Override
    public void createOrderFail(int code, String message) {
        DialogUtil.hideLoading(SandBoxPaySuccessActivity.this);
        ToastUtil.showToast(DialogManager.getContext(), message);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back reports a cancel with code 5003, unlike the cancel button's 6001, once per press;
        // the event still goes on to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            DialogManager.closeAllWindows();
            PayResult result = new PayResult()
                    .setCode(5003)
                    .setGameTradeNo(mPayRequest.getGameTradeNo())
                    .setKsTradeNo(mPayRequest.getTradeNo())
                    .setXgTradeNo(mPayRequest.getXgTradeNo())
                    .setMsg("Pay canceled");
            KSCallbackWrapper.getInstance().onPayCancel(result);
        }
        Log.i("syverio", "SandBoxPaySuccessActivity dispatchKeyEvent is called");
        return super.dispatchKeyEvent(event);
    }
}
