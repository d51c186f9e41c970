/*
 * Connects SmsLoginDialog's view fields and handler methods to its layout in the form ButterKnife
 * generates. The constructor looks up each view by id and assigns it to the dialog's field. For
 * views with handlers it also attaches a click listener or text watcher that calls the dialog's
 * method, and keeps the view here. unbind reverses this: it nulls the dialog's fields and detaches
 * each listener, and it may run only once.
 */
package com.telvora.sdkview.module.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class SmsLoginDialog_ViewBinding implements Unbinder {
  private SmsLoginDialog target;

  private View viewImgBack;

  private View viewImgClose;

  private View viewEtAccount;

  private TextWatcher viewEtAccountTextWatcher;

  private View viewBtNext;

  private View viewTvAccountPwdLogin;

  private View viewTvOneClickLogin;

  private View viewImgClear;

  public SmsLoginDialog_ViewBinding(SmsLoginDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SmsLoginDialog_ViewBinding(final SmsLoginDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups throw an exception naming the field when the id is absent from the
    // layout, so layout ids and these lookups must stay in step.
    target.relativeLayout_all = Utils.findRequiredViewAsType(source, R.id.relativeLayout_all, "field 'relativeLayout_all'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onBack'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    viewImgBack = view;
    // The debouncing listener drops further clicks on any debounced view until the one already
    // accepted has run. A double tap therefore cannot open two dialogs or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onCLose'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLose();
      }
    });
    target.img_actionbar_logo = Utils.findRequiredViewAsType(source, R.id.img_actionbar_logo, "field 'img_actionbar_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_account, "field 'et_account' and method 'onPassportIdChanged'");
    target.et_account = Utils.castView(view, R.id.et_account, "field 'et_account'", EditText.class);
    viewEtAccount = view;
    // Only onTextChanged is forwarded to the dialog, and the other two callbacks do nothing.
    viewEtAccountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPassportIdChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtAccountTextWatcher);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onGetCaptchaClick'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", Button.class);
    viewBtNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetCaptchaClick();
      }
    });
    // Views without handlers are only assigned and are not kept here, because unbind has no
    // listener to remove from them.
    target.rl_other_login = Utils.findRequiredViewAsType(source, R.id.rl_other_login, "field 'rl_other_login'", LinearLayout.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.cb_auto_login = Utils.findRequiredViewAsType(source, R.id.cb_auto_login, "field 'cb_auto_login'", CheckBox.class);
    target.rl_user_agreement = Utils.findRequiredViewAsType(source, R.id.rl_user_agreement, "field 'rl_user_agreement'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_account_pwd_login, "field 'tv_account_pwd_login' and method 'onAccountPwdLoginClick'");
    target.tv_account_pwd_login = Utils.castView(view, R.id.tv_account_pwd_login, "field 'tv_account_pwd_login'", TextView.class);
    viewTvAccountPwdLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountPwdLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_oneClick_login, "field 'tv_oneClick_login' and method 'onClickOneClickLogin'");
    target.tv_oneClick_login = Utils.castView(view, R.id.tv_oneClick_login, "field 'tv_oneClick_login'", TextView.class);
    viewTvOneClickLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOneClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'img_clear' and method 'onClickClearBtn'");
    target.img_clear = Utils.castView(view, R.id.img_clear, "field 'img_clear'", ImageView.class);
    viewImgClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearBtn();
      }
    });
    target.rl_auto_login = Utils.findRequiredViewAsType(source, R.id.rl_auto_login, "field 'rl_auto_login'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SmsLoginDialog target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so even if a later step fails, a repeat call still
    // throws.
    this.target = null;

    target.relativeLayout_all = null;
    target.tv_title = null;
    target.img_back = null;
    target.img_close = null;
    target.img_actionbar_logo = null;
    target.et_account = null;
    target.bt_next = null;
    target.rl_other_login = null;
    target.tv_agreement = null;
    target.cb_agreement = null;
    target.cb_auto_login = null;
    target.rl_user_agreement = null;
    target.tv_account_pwd_login = null;
    target.tv_oneClick_login = null;
    target.img_clear = null;
    target.rl_auto_login = null;

    // Removing the listeners drops the views' references to the dialog held through the handler
    // classes.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    ((TextView) viewEtAccount).removeTextChangedListener(viewEtAccountTextWatcher);
    // The watcher is removed before its field is nulled, because removal needs that same instance.
    viewEtAccountTextWatcher = null;
    viewEtAccount = null;
    viewBtNext.setOnClickListener(null);
    viewBtNext = null;
    viewTvAccountPwdLogin.setOnClickListener(null);
    viewTvAccountPwdLogin = null;
    viewTvOneClickLogin.setOnClickListener(null);
    viewTvOneClickLogin = null;
    viewImgClear.setOnClickListener(null);
    viewImgClear = null;
  }
}
