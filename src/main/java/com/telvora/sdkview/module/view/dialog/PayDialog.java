/*
 * Shows a payment-method dialog for the current PayRequest. It fills in the account, product and
 * price views, shows only the method buttons the configured pay type allows, and starts an order
 * straight away. Tapping a method button asks PayPresenter to create an order with a numeric
 * payment type. The presenter answers through the IPayView methods, which pass the response to the
 * matching pay call, draw a QR code, open a sandbox confirm dialog or report a failure. The close
 * and finish buttons end the flow by sending a PayResult to KSCallbackWrapper and closing all
 * windows.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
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
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.presenter.PayPresenter;
import com.telvora.sdkview.module.view.IPayView;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方支付弹窗
 */
public class PayDialog extends BaseDialog implements View.OnClickListener, IPayView {
    ImageView rightImageView;
    TextView tv_account;
    TextView tv_productName;
    TextView tv_price;
    TextView tv_orderId;

    ImageView ks_image_wxpay;
    ImageView ks_image_alipay;
    ImageView ks_image_qqpay;
    ImageView ks_image_jdpay;
    ImageView ks_image_hbpay;
    ImageView qrcodeView;
    TextView tv_app_tips;
    ImageView img_payType;

    /**
     * Display strings computed once in initData from payRequest; they stay null when there is no
     * pay request.
     */
    private String productName, productPrice, productDec, confuseAccountId;
    /**
     * Rebuilt on each QR order response so that the tips text matches the chosen payment type.
     */
    private String payTipsString = "";
    private PayPresenter payPresenter;
    private PayRequest payRequest;
    private SpannableString priceSpanString, tipsSpanString;
    /**
     * Chosen once in initData and reused on every new tips string built in
     * createQrCodeOrderSuccess.
     */
    ForegroundColorSpan tipsColorSpan;

    /**
     * Filled in initView in the order wx, ali, qq, jd, hb; disableImageView walks it to dim every
     * method except the chosen one.
     */
    private List<ImageView> payImageViewList = new ArrayList<>();

    public PayDialog(Activity activity, Bundle mapExtra) {
        super(activity, mapExtra);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.ks_paydialog);
        // Binds the view fields and the finish button through PayDialog_ViewBinding; it must come
        // after setContentView so the views exist in the window.
        ButterKnife.bind(this);
        KSReporter.getInstance().ksOpenSelectPayPage();
    }

    @Override
    protected void initData() {
        // May be null. The presenter callbacks and onClickFinishBtn read it without a check, so
        // they rely on an order having been started, which onClick only does for a non-null
        // request.
        payRequest = PayRequest.getPayRequest();
        // Context.getColor(int) exists only from API 23, so older devices fall back to plain red
        // for the tips highlight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tipsColorSpan = new ForegroundColorSpan(mActivity.getColor(R.color.ks_pay_tips_text_color));
        } else {
            tipsColorSpan = new ForegroundColorSpan(Color.RED);
        }
        // The presenter gets this dialog as its IPayView, so its order results come back to the
        // callbacks below.
        payPresenter = new PayPresenter(mActivity, payRequest, this);
        if (payRequest != null) {
            productName = payRequest.getProductName();
            // The price text built here is split at its ¥ sign in initView.
            productPrice = String.format(mActivity.getString(R.string.ks_pay_price), payRequest.getPrice());
            productDec = String.format(mActivity.getString(R.string.ks_pay_product), payRequest.getProductDec());
            // The account shown is the passport id passed through
            // ConfuseAccountUtils.encryptPassportId, not the raw id.
            confuseAccountId = ConfuseAccountUtils.encryptPassportId(KingSoftAccount.getInstance(mActivity).getPassportId());
        }
    }

    @Override
    protected void initView() {
        // Listeners are attached before the null check, so the close button still works when there
        // is no pay request.
        payImageViewList.add(ks_image_wxpay);
        payImageViewList.add(ks_image_alipay);
        payImageViewList.add(ks_image_qqpay);
        payImageViewList.add(ks_image_jdpay);
        payImageViewList.add(ks_image_hbpay);

        rightImageView.setOnClickListener(this);

        ks_image_wxpay.setOnClickListener(this);
        ks_image_alipay.setOnClickListener(this);
        ks_image_qqpay.setOnClickListener(this);
        ks_image_jdpay.setOnClickListener(this);
        ks_image_hbpay.setOnClickListener(this);
        // With no request the views keep their layout defaults and no order is started.
        if (payRequest == null) {
            return;
        }
        // If the presenter rejects the request, the dialog closes before anything is shown or
        // ordered.
        if (!payPresenter.checkPayRequest(payRequest)) {
            dismiss();
            return;
        }
        tv_account.setText(confuseAccountId);
        tv_productName.setText(productName);
        String productPriceText = productPrice;
        priceSpanString = new SpannableString(productPriceText);
        // Both spans are AbsoluteSizeSpan(30), in pixels: one covers the ¥ sign and one covers the
        // rest. For "¥6.00" they cover [0,1) and [1,5). The formatted price must contain ¥ for
        // indexOf to give a valid start.
        priceSpanString.setSpan(new AbsoluteSizeSpan(30), productPriceText.indexOf("¥"), productPriceText.indexOf("¥") + 1, 0);
        priceSpanString.setSpan(new AbsoluteSizeSpan(30), productPriceText.indexOf("¥") + 1, productPriceText.length(), 0);
        tv_price.setText(priceSpanString);

        // A method button is visible only when the configured pay type contains its key ("ali",
        // "wx", "jd", "qq", "huabei"); otherwise it is GONE, so it takes no space.
        if (KingSoftConfig.getInstance().getPayType().contains("ali")) {
            ks_image_alipay.setVisibility(View.VISIBLE);
        } else {
            ks_image_alipay.setVisibility(View.GONE);
        }
        if (KingSoftConfig.getInstance().getPayType().contains("wx")) {
            ks_image_wxpay.setVisibility(View.VISIBLE);
        } else {
            ks_image_wxpay.setVisibility(View.GONE);
        }
        if (KingSoftConfig.getInstance().getPayType().contains("jd")) {
            ks_image_jdpay.setVisibility(View.VISIBLE);
        } else {
            ks_image_jdpay.setVisibility(View.GONE);
        }
        if (KingSoftConfig.getInstance().getPayType().contains("qq")) {
            ks_image_qqpay.setVisibility(View.VISIBLE);
        } else {
            ks_image_qqpay.setVisibility(View.GONE);
        }
        if (KingSoftConfig.getInstance().getPayType().contains("huabei")) {
            ks_image_hbpay.setVisibility(View.VISIBLE);
        } else {
            ks_image_hbpay.setVisibility(View.GONE);
        }
        // callOnClick runs onClick even when the button is GONE, so opening the dialog starts an
        // ali order (type 376) right away, unless wx is the only one of the two shown.
        if (ks_image_alipay.getVisibility() != View.VISIBLE && ks_image_wxpay.getVisibility() == View.VISIBLE) {
            // In both branches the click goes through onClick, which reports the order start and
            // dims the other method buttons.
            ks_image_wxpay.callOnClick();
        } else {
            ks_image_alipay.callOnClick();
        }
    }

    @Override
    public void onClick(View v) {
        // The close button closes every dialog even without a pay request; the 8000 result below
        // is sent only when a request exists.
        if (v.getId() == R.id.rightImageView) {
            DialogManager.closeAllWindows();
            if (payRequest == null) {
                return;
            }
            //订单取消时回调支付取消给CP
            PayResult result = new PayResult()
                    .setCode(8000)
                    .setGameTradeNo(payRequest.getGameTradeNo())
                    .setKsTradeNo(payRequest.getTradeNo())
                    .setXgTradeNo(payRequest.getXgTradeNo())
                    .setExt(payRequest.getExt());
            KSCallbackWrapper.getInstance().onPayFail(result);
        } else {
            // Every click other than close reports an order start before the id is matched,
            // including an id that matches no branch.
            if (payRequest == null) {
                return;
            }
            KSReporter.getInstance().ksPayCreateOrderBegin(payRequest.getGameTradeNo(), payRequest.getXgTradeNo());
            if (v.getId() == R.id.ks_image_wxpay) {
                // Payment type codes are 401 for the wx button, 376 ali, 405 qq, 391 jd and 415
                // hb; createOrderSuccess switches on the same numbers.
                payPresenter.crateOrderByPaymentType(401);
                // Only the wx and ali choices dim the other buttons; qq, jd and hb leave the
                // alphas as they were.
                disableImageView(v.getId());
            } else if (v.getId() == R.id.ks_image_alipay) {
                payPresenter.crateOrderByPaymentType(376);
                disableImageView(v.getId());
            } else if (v.getId() == R.id.ks_image_qqpay) {
                payPresenter.crateOrderByPaymentType(405);
            } else if (v.getId() == R.id.ks_image_jdpay) {
                payPresenter.crateOrderByPaymentType(391);
            } else if (v.getId() == R.id.ks_image_hbpay) {
                payPresenter.crateOrderByPaymentType(415);
            }
        }
    }

    /**
     * Keeps the view whose id equals parm at full opacity and sets every other button in
     * payImageViewList to 0.3. The close button id returns early, so passing it changes nothing.
     */
    public void disableImageView(int parm) {
        if (parm == R.id.rightImageView) {
            return;
        }
        for (ImageView view : payImageViewList) {
            if (view.getId() == parm) {
                view.setAlpha(1f);
            } else {
                view.setAlpha(0.3f);
            }
        }
    }

    @Override
    public void createOrderSuccess(int paymentType, CreateOrderResponse response) {
        // Reported for every payment type, even one that no case below handles.
        KSReporter.getInstance().ksPayCreateOrderSuccess(payRequest.getGameTradeNo(), payRequest.getXgTradeNo(), payRequest.getTradeNo());
        // Sends the order response to the presenter method for the same code used in onClick; an
        // unmatched code does nothing further.
        switch (paymentType) {
            case 391:
                payPresenter.jingDongPay(response);
                break;
            case 401:
                payPresenter.wxPay(response);
                break;
            case 376:
                payPresenter.aliPay(response);
                break;
            case 405:
                payPresenter.qqPay(response);
                break;
            case 415:
                payPresenter.huabePay(response);
                break;
        }
    }

    @Override
    public void createQrCodeOrderSuccess(int paymentType, CreateQrCodeOrderResponse response) {
        KSReporter.getInstance().ksPayCreateOrderSuccess(payRequest.getGameTradeNo(), payRequest.getXgTradeNo(), payRequest.getTradeNo());
        // Only types 401 and 416 restyle the icon and tips; any other type keeps the previous ones
        // but still updates the order id and QR image.
        switch (paymentType) {
            case 401:
                img_payType.setImageResource(R.mipmap.scan_icon_wxpay);
                payTipsString = String.format(mActivity.getString(R.string.ks_qr_pay_type), "微信");
                tipsSpanString = new SpannableString(payTipsString);
                // Colours from the 用 character up to, but not including, 扫; the 416 case below
                // starts one character later and leaves 用 uncoloured.
                tipsSpanString.setSpan(tipsColorSpan, payTipsString.indexOf("用"), payTipsString.indexOf("扫"), 0);
                tv_app_tips.setText(tipsSpanString);
                break;
            case 416:
                img_payType.setImageResource(R.mipmap.scan_icon_alipay);
                payTipsString = String.format(mActivity.getString(R.string.ks_qr_pay_type), "支付宝");
                tipsSpanString = new SpannableString(payTipsString);
                tipsSpanString.setSpan(tipsColorSpan, payTipsString.indexOf("用") + 1, payTipsString.indexOf("扫"), 0);
                tv_app_tips.setText(tipsSpanString);
                break;
        }
        tv_orderId.setText(String.format("订单号：%s", response.getOrderId()));
        // The QR code arrives as Base64 image bytes. BitmapFactory.decodeByteArray returns null
        // for bytes it cannot decode, which leaves the QR view empty.
        byte[] bs = Base64.decode(response.getQrCode(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
        qrcodeView.setImageBitmap(bitmap);
    }

    @Override
    public void confirmSandBoxOrder(int paymentType, String token, CreateOrderResponse response) {
        // Reported as an order success, then the sandbox confirm dialog opens on the SDK's current
        // activity with only the payment type in its extras.
        KSReporter.getInstance().ksPayCreateOrderSuccess(payRequest.getGameTradeNo(), payRequest.getXgTradeNo(), payRequest.getTradeNo());
        Bundle extra = new Bundle();
        extra.putInt("paymentType", paymentType);
        new SandBoxPayConfirmDialog(KSGameSdk.getInstance().getActivity(), extra).show();
    }

    @Override
    public void createOrderFail(int code, String msg) {
        // Shows the message and reports it, then forwards the presenter's code and message
        // unchanged to the game as a pay failure; this method does not close the dialog.
        ToastUtil.showToast(mActivity, msg);
        KSReporter.getInstance().ksPayCreateOrderFail(code, msg, payRequest.getGameTradeNo(), payRequest.getXgTradeNo());
        PayResult result = new PayResult()
                .setCode(code)
                .setGameTradeNo(payRequest.getGameTradeNo())
                .setKsTradeNo(payRequest.getTradeNo())
                .setXgTradeNo(payRequest.getXgTradeNo())
                .setMsg(msg)
                .setExt(payRequest.getExt());
        KSCallbackWrapper.getInstance().onPayFail(result);
    }

    /**
     * Called by the finish button through PayDialog_ViewBinding; asks the presenter for the order
     * status, passing the request's ext value. Each outcome sends one PayResult (code 0 on
     * success, 4000 on failure) and then closes all windows, so the game gets the result before
     * the dialogs go away.
     */
    public void onClickFinishBtn() {
        payPresenter.queryOrderStatus(payRequest.getExt(), new PayPresenter.OnQueryOrderCallback() {
            @Override
            public void onPaySuccess() {
                PayResult payResult = new PayResult()
                        .setCode(0)
                        .setGameTradeNo(payRequest.getGameTradeNo())
                        .setKsTradeNo(payRequest.getTradeNo())
                        .setXgTradeNo(payRequest.getXgTradeNo())
                        .setExt(payRequest.getExt());
                KSCallbackWrapper.getInstance().onPaySuccess(payResult);
                DialogManager.closeAllWindows();
            }

            @Override
            public void onPyaFail() {
                PayResult payResult = new PayResult()
                        .setCode(4000)
                        .setGameTradeNo(payRequest.getGameTradeNo())
                        .setKsTradeNo(payRequest.getTradeNo())
                        .setXgTradeNo(payRequest.getXgTradeNo())
                        .setExt(payRequest.getExt());
                KSCallbackWrapper.getInstance().onPayFail(payResult);
                DialogManager.closeAllWindows();
            }
        });
    }
}
