/*
 * Shows a QR code for paying the current order. The image is decoded from a Base64 string in the
 * bundle, and the order id comes from the shared PayRequest. Close reports the payment as
 * cancelled with code 5003, and finish reports it as successful with code 0. Both pass the game,
 * Xg and Ks trade numbers from the same PayRequest and then close all windows.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.callback.bean.PayResult;
import com.telvora.sdk.module.pay.PayRequest;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseDialog;

/**
 * 扫码支付弹窗
 */
public class QrCodePayDialog extends BaseDialog{

    public QrCodePayDialog(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_qrcode_pay);
        ButterKnife.bind(this);

    }

    TextView ks_actionbar_title;
    ImageView img_back;
    TextView orderText;
    ImageView qrcodeView;
    ImageView img_close;
    @Override
    protected void initView() {
        super.initView();
        ks_actionbar_title.setText(R.string.ks_qr_pay_title);
        // The back icon is hidden, which leaves close and finish as the on-screen exits.
        img_back.setVisibility(View.GONE);
        orderText.setText(String.format("订单号：%s", PayRequest.getPayRequest().getOrderId()));
        // The bundle must carry a Base64 image under "bitmap": Base64.decode throws on a null or
        // malformed string, and decodeByteArray returns null for bytes that are not an image,
        // which leaves the view empty.
        String imgBase64Str = mBundle.getString("bitmap");
        byte[] bytes = Base64.decode(imgBase64Str, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0,bytes.length);
        qrcodeView.setImageBitmap(bitmap);
    }

    public void onClose(){
        PayResult payResult = new PayResult()
                .setCode(5003)
                .setGameTradeNo(PayRequest.getPayRequest().getGameTradeNo())
                .setXgTradeNo(PayRequest.getPayRequest().getXgTradeNo())
                .setKsTradeNo(PayRequest.getPayRequest().getTradeNo());
        // The result reaches the game callback before the windows close.
        KSCallbackWrapper.getInstance().onPayCancel(payResult);
        DialogManager.closeAllWindows();
    }
    public void onClickFinishBtn(){
        PayResult payResult = new PayResult()
                .setCode(0)
                .setGameTradeNo(PayRequest.getPayRequest().getGameTradeNo())
                .setXgTradeNo(PayRequest.getPayRequest().getXgTradeNo())
                .setKsTradeNo(PayRequest.getPayRequest().getTradeNo());
        KSCallbackWrapper.getInstance().onPaySuccess(payResult);
        DialogManager.closeAllWindows();
    }

}
