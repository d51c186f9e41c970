/*
 * Lets the user pick a QR pay method before PayQrcodeActivity opens. initViews binds the layout,
 * shows account and product text from the current PayRequest, hides pay icons not named in
 * KingSoftConfig's pay type string and preselects one icon by simulating a click. Icon clicks set
 * payType and dim the other icon. The next button opens PayQrcodeActivity with that type and
 * closes this page, while the back icon and the back key report a cancel with code 6001.
 */
package com.telvora.sdkview.module.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvora.sdk.callback.KSCallbackWrapper;
import com.telvora.sdk.callback.bean.PayResult;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.dataresult.KingSoftAccount;
import com.telvora.sdk.module.pay.PayRequest;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.utils.ConfuseAccountUtils;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PayQrcodeSelectedActivity extends BaseActivity implements View.OnClickListener {

    ImageView rightImageView;

    TextView tv_account;

    TextView tv_productName;

    TextView tv_price;

    ImageView ks_image_wxpay;

    ImageView ks_image_alipay;

    Button btn_next;

    private PayRequest payRequest;
    private String productName;
    private String productPrice;
    private String confuseAccountId;
    /**
     * Starts at 376 and changes only on icon clicks, e.g. tapping the wx icon sets it to 401.
     */
    private int payType = 376;

    /**
     * Both pay icons, added in initViews after binding, so disableImageView can dim every icon
     * except the chosen one.
     */
    private final List<ImageView> payImageViewList = new ArrayList<>();

    ForegroundColorSpan tipsColorSpan;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PayQrcodeSelectedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        init();
        setContentView(R.layout.activity_pay_qrcode_selected);
        ButterKnife.bind(this);
        KSReporter.getInstance().ksOpenSelectPayPage();

        // Must run after ButterKnife.bind, since the fields are null before it, and before the
        // callOnClick below, which walks this list.
        payImageViewList.add(ks_image_wxpay);
        payImageViewList.add(ks_image_alipay);

        rightImageView.setOnClickListener(this);
        ks_image_wxpay.setOnClickListener(this);
        ks_image_alipay.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        // Without a request the texts stay empty and no icon is preselected, but the icons and the
        // next button still work with payType 376.
        if (payRequest == null) {
            return;
        }

        tv_account.setText(confuseAccountId);
        tv_productName.setText(productName);
        tv_price.setText(productPrice);

        // Visibility follows substrings of the configured pay type, e.g. a value that contains
        // both "ali" and "wx" shows both icons.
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
        // callOnClick runs the listener even when the icon is GONE. So payType starts at 376 and
        // alipay is shown at full alpha, unless wxpay is the only icon shown.
        if (ks_image_alipay.getVisibility() != View.VISIBLE && ks_image_wxpay.getVisibility() == View.VISIBLE) {
            ks_image_wxpay.callOnClick();
        } else {
            ks_image_alipay.callOnClick();
        }
    }


    /**
     * Loads the request, picks the hint color by API level (Context.getColor needs API 23) and,
     * when a request exists, builds the account and product strings that initViews shows.
     */
    private void init() {
        payRequest = PayRequest.getPayRequest();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tipsColorSpan = new ForegroundColorSpan(getColor(R.color.ks_pay_tips_text_color));
        } else {
            tipsColorSpan = new ForegroundColorSpan(Color.RED);
        }

        if (payRequest != null) {
            productName = payRequest.getProductName();
            productPrice = String.format(getString(R.string.ks_pay_price_format), payRequest.getPrice() + "");
            confuseAccountId = ConfuseAccountUtils.encryptPassportId(KingSoftAccount.getInstance(this).getPassportId());
        }
    }

    @Override
    public void onClick(View v) {

        // Back icon: finishes first, then reports a cancel only when a request exists.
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
        } else if (v.getId() == R.id.ks_image_wxpay) {
            payType = 401;
            disableImageView(v.getId());
        } else if (v.getId() == R.id.ks_image_alipay) {
            payType = 376;
            disableImageView(v.getId());
        }
        // The next button passes the current payType to PayQrcodeActivity and finishes, so this
        // page is not left on the back stack behind the QR page.
        if (v.getId() == R.id.btn_next) {
            PayQrcodeActivity.startActivity(this, payType);
            finish();
        }
    }

    /**
     * Highlights the clicked icon at alpha 1.0 and dims every other listed icon to 0.3; the back
     * icon's id returns early, so it never changes the highlight.
     */
    public void disableImageView(int viewId) {
        if (viewId == R.id.ks_image_back) {
            return;
        }
        for (ImageView imageView : payImageViewList) {
            if (imageView.getId() == viewId) {
                imageView.setAlpha(1.0f);
            } else {
                imageView.setAlpha(0.3f);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reports a cancel once per back press (the first ACTION_DOWN only) and only when a
        // request exists; the event is then passed to the superclass, not consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && payRequest != null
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
