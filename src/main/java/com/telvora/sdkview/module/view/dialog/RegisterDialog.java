/*
 * Shows the registration entry dialog: an agreement line with tappable links and a consent
 * checkbox, plus buttons that open either a common-account or a phone registration dialog.
 * setLayout inflates the layout and lets ButterKnife fill the three fields and attach the click
 * handlers. initView then applies the config flags, builds the agreement text and starts tracking
 * checkbox ticks. Both register actions go ahead only while the checkbox is ticked.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.report.WhaleSDKReporter;
import com.telvora.sdk.utils.HtmlUtils;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.view.utils.CustomClickableSpan;

public class RegisterDialog extends BaseDialog {

  CheckBox cb_agreement;
  RelativeLayout rl_user_agreement;
  TextView tv_agreement;

  public RegisterDialog(Activity activity, Bundle bundle) {
    super(activity, bundle);
  }

  @Override
  protected void setLayout() {
    setContentView(R.layout.dialog_register);
    ButterKnife.bind(this);
  }

  @Override
  protected void initView() {
    super.initView();
    KSReporter.getInstance().ksRegisterBegin();
    // When either config flag is set, the agreement row is hidden and the box is pre-ticked, so
    // the register buttons are not blocked by a checkbox the user cannot see.
    if (KingSoftConfig.getInstance().hideJinshanTitle) {
      rl_user_agreement.setVisibility(View.GONE);
      cb_agreement.setChecked(true);
    }
    //隐藏掉协议的勾选
    if (KingSoftConfig.getInstance().hideAgreement) {
      rl_user_agreement.setVisibility(View.GONE);
      cb_agreement.setChecked(true);
    }
    setAgreement();
    // The listener is attached after any pre-tick above, so a pre-tick does not fire the tracking
    // event; unticking is never tracked.
    cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          WhaleSDKReporter.getInstance()
              .trackEvent("xg.register.jinshan.privacy.checked", "用户勾选用户协议&隐私");
        }
      }
    });
  }

  private void setAgreement() {
    Spannable spn;
    // Context.getColor exists from API 23 on, so older devices take the Resources path. Both
    // placeholders in the template get the same link color.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      spn = (Spannable) Html.fromHtml(String.format(HtmlUtils.jinshanTerm,
          mActivity.getColor(R.color.ks_agreement_link),
          mActivity.getColor(R.color.ks_agreement_link)));
    } else {
      spn = (Spannable) Html.fromHtml(String.format(HtmlUtils.jinshanTerm,
          mActivity.getResources().getColor(R.color.ks_agreement_link),
          mActivity.getResources().getColor(R.color.ks_agreement_link)));
    }
    // Each link span produced from the HTML is swapped for a CustomClickableSpan with a fixed
    // page, plus a color span over the same range.
    ClickableSpan[] spns = spn.getSpans(0, spn.length(), ClickableSpan.class);
    int k = 0;
    for (ClickableSpan span : spns) {
      int start = spn.getSpanStart(span);
      int end = spn.getSpanEnd(span);
      int flag = spn.getSpanFlags(span);
      String url;
      // The first span returned maps to the service-agreement page and every later one to the
      // privacy-policy page, so with two links each one opens its own page.
      if (k > 0) {
        url =
            "https://m.passport.example/agreements/agreements.html?name=online-privacy-policy&hide-header-menu=true";
      } else {
        url =
            "https://m.passport.example/agreements/agreements.html?name=network-service-agreement&hide-header-menu=true";
      }
      // Reuses the original span's start, end and flags, so the replacement covers exactly the
      // linked text before the original is removed.
      spn.setSpan(new CustomClickableSpan(span, url), start, end, flag);
      int mColor = this.mActivity.getResources().getColor(R.color.ks_agreement_link);
      spn.setSpan(new ForegroundColorSpan(mColor), start, end,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      //去掉本身的link span
      spn.removeSpan(span);
      k++;
    }
    tv_agreement.setText(spn);
    // Without LinkMovementMethod the clickable spans would not receive taps.
    tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
  }

  public void onBack() {
    DialogManager.dismissDialog(this);
  }

  public void onClose() {
    // Callback code 20 is set only when no account uid is stored; either way, the callback is sent
    // after all windows close.
    if (KingSoftAccountData.getInstance().getUid() == null) {
      ActionCallback.setCallback(20);
    }
    DialogManager.closeAllWindows();
    ActionCallback.sendCallback();
  }

  /**
   * 普通账号注册
   */
  public void onClickCommonRegister() {
    // Consent gate: if the box is unticked, a toast is shown and no registration dialog opens.
    if (cb_agreement.isChecked()) {
      WhaleSDKReporter.getInstance()
          .trackEvent("xg.register.jinshan.normalaccount.bengin", "普通注册开始");
      KSReporter.getInstance().ksRegisterAccountBegin();
      new CommonRegisterDialog(mActivity, null).show();
    } else {
      ToastUtil.showToast(mActivity, this.mActivity.getString(R.string.please_consent_agreement));
    }
  }

  /**
   * 手机号注册
   */
  public void onClickPhoneRegister() {
    // Uses the same consent gate as common registration, but opens the phone registration dialog,
    // also with a null bundle.
    if (cb_agreement.isChecked()) {
      WhaleSDKReporter.getInstance()
          .trackEvent("xg.register.jinshan.mobile.begin", "手机注册开始");
      KSReporter.getInstance().ksRegisterPhoneBegin();
      new PhoneRegisterDialog(mActivity, null).show();
    } else {
      ToastUtil.showToast(mActivity, this.mActivity.getString(R.string.please_consent_agreement));
    }
  }
}
