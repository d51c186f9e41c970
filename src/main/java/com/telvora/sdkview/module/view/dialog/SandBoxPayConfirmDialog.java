/*
 * Shows a sandbox payment confirmation for the current pay request and reports the outcome through
 * the SDK callbacks. The constructor takes the shared PayRequest and the payment type from the
 * bundle, and builds a PayPresenter that answers through the IPayView methods here. initView fills
 * the product, price, description and account texts and makes the close icon report a cancel.
 * Tapping finish closes the windows and asks the presenter to create the order for the "SANDBOX"
 * channel. Either success callback reports code 0 to onPaySuccess, and a failure passes the
 * presenter's code and message to onPayFail.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.callback.bean.PayResult;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.module.pay.PayRequest;
import com.telvora.sdk.network.entity.CreateOrderResponse;
import com.telvora.sdk.network.entity.CreateQrCodeOrderResponse;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.presenter.PayPresenter;
import com.telvora.sdkview.module.view.IPayView;

public class SandBoxPayConfirmDialog extends BaseDialog implements IPayView {

    private PayPresenter payPresenter;
    private PayRequest mPayRequest;

    /**
     * Read once from bundle key "paymentType"; Bundle.getInt gives 0 when the key is absent.
     */
    private int paymentType;

    public Button bt_finish;

    public TextView tv_productName;

    public TextView tv_productPrice;

    public TextView tv_productDesc;

    public TextView tv_actionBarTitle;

    public TextView tv_account;

    public SandBoxPayConfirmDialog(Activity context, Bundle bundle) {
        super(context, bundle);
        // Every trade number shown or reported by this dialog is read from this request object.
        mPayRequest = PayRequest.getPayRequest();
        paymentType = bundle.getInt("paymentType");
        payPresenter = new PayPresenter(context, mPayRequest, this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.kssdk_view_sandbox_payconfirm);
        // Binding must follow setContentView, because the binding looks up its required views in
        // the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();

        // Back is hidden, and close is wired here rather than through the view binding, which
        // handles only bt_finish and the text fields.
        findViewById(R.id.img_back).setVisibility(View.GONE);
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the cancel is reported and the callback gets
                // code 6001 with the message "Pay canceled" and the request's trade numbers and
                // ext.
                dismiss();

                KSReporter.getInstance().ksThirdPayCancel("sandbox", mPayRequest.getGameTradeNo(), mPayRequest.getXgTradeNo(), mPayRequest.getTradeNo());

                PayResult payResult = new PayResult()
                        .setCode(6001)
                        .setGameTradeNo(mPayRequest.getGameTradeNo())
                        .setKsTradeNo(mPayRequest.getTradeNo())
                        .setXgTradeNo(mPayRequest.getXgTradeNo())
                        .setMsg("Pay canceled")
                        .setExt(mPayRequest.getExt());
                KSCallbackWrapper.getInstance().onPayCancel(payResult);
            }
        });

        tv_actionBarTitle.setText("沙箱支付结果");
        // Each text fills a string-resource format with one value from the request; the price goes
        // through String.valueOf, so the format receives it as a string.
        tv_productName.setText( String.format(mActivity.getString(R.string.text_current_reward), mPayRequest.getProductName()));
        tv_productPrice.setText( String.format(mActivity.getString(R.string.text_price), String.valueOf(mPayRequest.getPrice())));
        tv_productDesc.setText( String.format(mActivity.getString(R.string.text_productdec), mPayRequest.getProductDec()));
        tv_account.setText( String.format(mActivity.getString(R.string.text_payaccount_title), KingSoftAccountData.getInstance().getPassportId()));
    }

    /**
     * Windows are closed before the order request starts; the outcome arrives later through the
     * IPayView callbacks below.
     */
    public void onClickFinish() {
        DialogManager.closeAllWindows();
        payPresenter.crateOrderByPaymentType(paymentType, "SANDBOX");
    }

    @Override
    public void createOrderSuccess(int code, CreateOrderResponse response) {
        KSReporter.getInstance().ksThirdPaySuccess("sandbox", mPayRequest.getGameTradeNo(), mPayRequest.getXgTradeNo(), mPayRequest.getTradeNo());

        PayResult payResult = new PayResult()
                .setCode(0)
                .setGameTradeNo(mPayRequest.getGameTradeNo())
                .setKsTradeNo(mPayRequest.getTradeNo())
                .setXgTradeNo(mPayRequest.getXgTradeNo())
                .setExt(mPayRequest.getExt());
        KSCallbackWrapper.getInstance().onPaySuccess(payResult);
        ToastUtil.showToast(mActivity, "支付成功");
    }

    @Override
    public void createQrCodeOrderSuccess(int code, CreateQrCodeOrderResponse response) {
        KSReporter.getInstance().ksThirdPaySuccess("sandbox", mPayRequest.getGameTradeNo(), mPayRequest.getXgTradeNo(), mPayRequest.getTradeNo());

        PayResult payResult = new PayResult()
                .setCode(0)
                .setGameTradeNo(mPayRequest.getGameTradeNo())
                .setKsTradeNo(mPayRequest.getTradeNo())
                .setXgTradeNo(mPayRequest.getXgTradeNo())
                .setExt(mPayRequest.getExt());
        KSCallbackWrapper.getInstance().onPaySuccess(payResult);
        ToastUtil.showToast(mActivity, "支付成功");
    }

    @Override
    public void createOrderFail(int code, String msg) {
        ToastUtil.showToast(DialogManager.getContext(), msg);

        PayResult payResult = new PayResult()
                .setCode(code)
                .setGameTradeNo(mPayRequest.getGameTradeNo())
                .setKsTradeNo(mPayRequest.getTradeNo())
                .setXgTradeNo(mPayRequest.getXgTradeNo())
                .setMsg(msg)
                .setExt(mPayRequest.getExt());
        KSCallbackWrapper.getInstance().onPayFail(payResult);
    }

    @Override
    public void confirmSandBoxOrder(int code, String msg, CreateOrderResponse response) {
    }
}
