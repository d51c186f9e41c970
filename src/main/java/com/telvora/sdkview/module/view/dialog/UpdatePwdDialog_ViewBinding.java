/*
 * Wires UpdatePwdDialog's view fields and click handlers to its layout. ButterKnife.bind in the
 * dialog's setLayout creates this binding, so setContentView has to run first. Each view is looked
 * up by id and must exist. unbind undoes the field and listener setup in one pass and works only
 * once.
 */
package com.telvora.sdkview.module.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class UpdatePwdDialog_ViewBinding implements Unbinder {
  private UpdatePwdDialog target;

  private View closeView;
  private View resendView;
  private View confirmView;

  public UpdatePwdDialog_ViewBinding(UpdatePwdDialog target) {
    // Looks up views under the window's decor view, which holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePwdDialog_ViewBinding(final UpdatePwdDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, naming the field in
    // the message.
    target.leftImageView = Utils.findRequiredViewAsType(source, R.id.img_actionbar_back, "field 'leftImageView'", ImageView.class);
    View view;
    // The close icon is both a field and the onClose trigger, so it is found once, then cast and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.img_actionbar_close, "field 'rightImageView' and method 'onClose'");
    target.rightImageView = Utils.castView(view, R.id.img_actionbar_close, "field 'rightImageView'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener ignores further taps on debounced views until the main thread has
    // handled the first, so a quick double tap makes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    target.ks_actionbar_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'ks_actionbar_title'", TextView.class);
    target.ks_text_explain_result = Utils.findRequiredViewAsType(source, R.id.ks_text_explain_result, "field 'ks_text_explain_result'", TextView.class);
    target.ks_input_captcha_edit = Utils.findRequiredViewAsType(source, R.id.ks_input_captcha_edit, "field 'ks_input_captcha_edit'", EditText.class);
    target.ks_input_password_edit = Utils.findRequiredViewAsType(source, R.id.ks_input_password_edit, "field 'ks_input_password_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ks_text_resend, "field 'ks_text_resend' and method 'onResendClick'");
    target.ks_text_resend = Utils.castView(view, R.id.ks_text_resend, "field 'ks_text_resend'", TextView.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResendClick();
      }
    });
    // The confirm button is bound only for its click; confirmView keeps it so unbind can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.ks_reset_password_button, "method 'onResetPwdConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetPwdConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePwdDialog target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImageView = null;
    target.rightImageView = null;
    target.ks_actionbar_title = null;
    target.ks_text_explain_result = null;
    target.ks_input_captcha_edit = null;
    target.ks_input_password_edit = null;
    target.ks_text_resend = null;

    // Listeners are removed so that the views can no longer call into the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    resendView.setOnClickListener(null);
    resendView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
