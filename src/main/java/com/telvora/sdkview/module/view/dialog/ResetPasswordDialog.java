/*
 * Runs the second step of a forgotten-password reset: the user enters the SMS code and a new
 * password, and the dialog checks the password and passes both to ChangePasswordPresenter. The
 * presenter holds this dialog as its view, and the IChangePasswordView overrides below react to
 * success and failure. A Handler-driven countdown disables the resend button from initView onward
 * and again after each successful send. Account identifiers arrive in the bundle and are copied
 * into a ForgetpwdBean, which is handed to the presenter both to send the code and to change the
 * password.
 */
package com.telvora.sdkview.module.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.module.bean.ForgetpwdBean;
import com.telvora.sdk.module.dataresult.ActionCallback;
import com.telvora.sdk.module.dataresult.KingSoftAccountData;
import com.telvora.sdk.report.KSReporter;
import com.telvora.sdk.utils.AndroidUtil;
import com.telvora.sdk.utils.RUtil;
import com.telvora.sdk.utils.StringUtil;
import com.telvora.sdk.utils.ToastUtil;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.base.BaseDialog;
import com.telvora.sdkview.module.presenter.ChangePasswordPresenter;
import com.telvora.sdkview.module.view.IChangePasswordView;
import com.telvora.sdkview.module.view.activity.SwitchAccountActivity;

import java.lang.ref.SoftReference;

public class ResetPasswordDialog extends BaseDialog implements IChangePasswordView {

  ImageView img_actionbar_logo;
  TextView tv_title;
  EditText et_captcha;
  Button bt_resend;
  EditText et_password;
  Button bt_confirm;
  ImageView img_clear;
  ImageView img_switch_hidden;
  TextView tv_tips;
  ImageView img_back;
  ImageView img_close;

  /**
   * The only message kind the handler acts on; any other what value is ignored.
   */
  private static final int UPDATE_TEXT_MESSAGE = 1;
  /**
   * Delay in milliseconds between countdown ticks.
   */
  private static final int UPDATE_SEND_TIMER = 1000;

  private ForgetPasswordHandler forgetPasswordHandler;
  private ChangePasswordPresenter changePasswordPresenter;
  /**
   * Request data shared by sendSmsCaptcha and confirmResetPassword; it is replaced by the bean
   * returned after a successful send.
   */
  private ForgetpwdBean mForgetpwdBean = (new ForgetpwdBean());
  /**
   * Seconds left before resending is allowed. Each tick lowers it by one, and resetCaptcha sets it
   * back to 60 only after it has reached 0.
   */
  private int countdownSeconds = 60;
  /**
   * Tracks whether the password field currently masks its text; it starts masked.
   */
  private boolean isHidden = true;

  public ResetPasswordDialog(Activity activity, Bundle bundle) {
    super(activity, bundle);
  }

  @Override protected void setLayout() {
    setContentView(R.layout.dialog_reset_password);
    ButterKnife.bind(this);
  }

  @Override protected void initView() {
    super.initView();
    // setFilters replaces any filters already set, so both fields carry exactly this one filter.
    et_password.setFilters(new InputFilter[] { filter });
    et_captcha.setFilters(new InputFilter[] { filter });

    img_actionbar_logo.setVisibility(View.GONE);
    tv_title.setVisibility(View.VISIBLE);
    tv_title.setText(mActivity.getString(R.string.ks_reset_password_title));
    this.forgetPasswordHandler = new ForgetPasswordHandler(this);
    // Starting the countdown here disables the resend button as soon as the view is initialised.
    this.forgetPasswordHandler.sendEmptyMessage(UPDATE_TEXT_MESSAGE);
    this.changePasswordPresenter = new ChangePasswordPresenter(this);

    // TextUtils.isEmpty treats a missing key (null) and an empty string alike, so absent entries
    // leave the bean untouched.
    if (!TextUtils.isEmpty(mBundle.getString("passportId"))) {
      mForgetpwdBean.setPassportId(mBundle.getString("passportId"));
      this.tv_tips.setText(
          String.format(mActivity.getString(R.string.ks_sms_sent_to), mBundle.getString("passportId")));
    }
    if (!TextUtils.isEmpty(mBundle.getString("email"))) {
      mForgetpwdBean.setEmail(mBundle.getString("email"));
    }
    if (!TextUtils.isEmpty(mBundle.getString("phone"))) {
      mForgetpwdBean.setPhoneNumber(mBundle.getString("phone"));
    }
    // Runs after the passportId branch, so when both keys are present the tips end up showing
    // passportDisplay instead of passportId.
    if (!TextUtils.isEmpty(mBundle.getString("passportDisplay"))) {
      this.tv_tips.setText(String.format(mActivity.getString(R.string.ks_sms_sent_to),
          mBundle.getString("passportDisplay")));
    }
  }

  public void onBack() {
    DialogManager.dismissDialog(this);
  }

  /**
   * Windows close first. Callback code 20 is then set only when no uid is stored, the cancel is
   * reported, and the callback is sent.
   */
  public void onClose() {
    DialogManager.closeAllWindows();
    if (KingSoftAccountData.getInstance().getUid() == null) {
      ActionCallback.setCallback(20);
    }
    KSReporter.getInstance().ksForgotPwdCancel();
    ActionCallback.sendCallback();
  }

  public void sendSmsCaptcha() {
    this.changePasswordPresenter.sendForgetPasswordSms(mActivity, mForgetpwdBean);
  }

  /**
   * Only the password is checked here; the trimmed captcha is passed through as typed. A rejected
   * password turns its field's background to the error style and is reported with code 9999, and
   * the presenter is never called.
   */
  public void confirmResetPassword() {
    String captcha = et_captcha.getText().toString().trim();
    String password = et_password.getText().toString().trim();

    KSReporter.getInstance().ksForgotPwdVerifySmsPswBegin();
    if (!StringUtil.isPasswordRegular(mActivity, password)) {
      et_password.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_error));
      KSReporter.getInstance().ksForgotPwdVerifySmsPswFail(9999, "密码格式不正确");
      return;
    }
    this.mForgetpwdBean.setVerifCode(captcha);
    this.mForgetpwdBean.setPwd(password);
    this.changePasswordPresenter.changePassword(mActivity, mForgetpwdBean);
  }

  public void onCaptchaChanged(CharSequence s, int start,
      int before, int count) {
    // Any edit clears the error backgrounds set by confirmResetPassword or resetPasswordFail.
    et_captcha.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
    et_password.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
    // Confirm is enabled only when both fields have text. Emptying this field disables it, and
    // text here with an empty password leaves whatever state the password handler set.
    if (StringUtil.isNotEmpty(s)) {
      img_clear.setVisibility(View.VISIBLE);
      if (StringUtil.isNotEmpty(et_password.getText().toString())) {
        bt_confirm.setEnabled(true);
      }
    } else {
      bt_confirm.setEnabled(false);
      img_clear.setVisibility(View.GONE);
    }
  }

  public void onPasswordChanged(CharSequence s, int start,
      int before, int count) {
    et_captcha.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
    et_password.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_normal));
    if (StringUtil.isNotEmpty(s)) {
      // Mirrors onCaptchaChanged, except that here the eye toggle, not the clear icon, is shown
      // only while the field has text.
      img_switch_hidden.setVisibility(View.VISIBLE);
      if (StringUtil.isNotEmpty(et_captcha.getText().toString())) {
        bt_confirm.setEnabled(true);
      }
    } else {
      bt_confirm.setEnabled(false);
      img_switch_hidden.setVisibility(View.GONE);
    }
  }

  public void onClickClearBtn() {
    et_captcha.setText("");
  }

  public void switchPasswordHidden() {
    if (isHidden) {
      et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      img_switch_hidden.setImageResource(R.mipmap.show_eye_open);
      isHidden = false;
    } else {
      et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
      img_switch_hidden.setImageResource(R.mipmap.ks_eye_close);
      isHidden = true;
    }
    // Changing the transformation method can move the cursor, so it is put back at the end of the
    // text.
    et_password.setSelection(et_password.getText().toString().length());
  }

  @Override public void sendForgetPasswordSmsSuccess(int resultCode, ForgetpwdBean bean) {

    // Later confirm requests use the returned bean, so whatever fields it carries go along with
    // the code and password.
    this.mForgetpwdBean = bean;
    updateResetPassword();
  }

  @Override public void sendForgetPasswordSmsFail(int resultCode, String msg) {
    ToastUtil.showToast(mActivity, msg, 1);
    // The failure is reported through ActionCallback, and the dialog stays open.
    ActionCallback.sendCallback();
  }

  @Override public void resetPasswordSuccess(int resultCode, String msg) {
    DialogManager.closeAllWindows();
    // After every dialog has been closed, AndroidUtil.intent gets SwitchAccountActivity and the
    // passport id under the key account.
    AndroidUtil.intent(mActivity, SwitchAccountActivity.class, "account",
        mForgetpwdBean.getPassportId());
    KSReporter.getInstance().ksForgotPwdVerifySmsPswSuccess();
    KSReporter.getInstance().ksForgotPwdSuccess();
  }

  @Override public void resetPasswordFail(int resultCode, String msg) {
    if (resultCode == 602) {//验证码错误
      et_captcha.setBackground(mActivity.getDrawable(R.drawable.ks_input_bg_error));
    }
    ToastUtil.showToast(mActivity, msg, 1);
    // Every failure code is reported with its message; only 602 also marks the captcha field.
    KSReporter.getInstance().ksForgotPwdVerifySmsPswFail(resultCode, msg);
  }

  private void updateResetPassword() {
    String passportIdOrDisplay = mForgetpwdBean.getPassportDisplay();
    this.tv_tips.setText(
        String.format(mActivity.getString(R.string.ks_sms_sent_to), passportIdOrDisplay));
    resetCaptcha();
  }

  public void resetCaptcha() {
    // A countdown that is still running is not restarted from 60, and only its queued tick is
    // replaced by an immediate one; once the countdown has ended it restarts at 60.
    if (countdownSeconds == 0) {
      countdownSeconds = 60;
    }
    this.forgetPasswordHandler.removeMessages(UPDATE_TEXT_MESSAGE);
    this.forgetPasswordHandler.sendEmptyMessage(UPDATE_TEXT_MESSAGE);
  }

  /**
   * Static, so it holds no implicit reference to the dialog. The dialog is reached only through a
   * soft reference, and ticks stop once it has been collected.
   */
  private static class ForgetPasswordHandler extends Handler {

    private SoftReference<ResetPasswordDialog> softReference;

    public ForgetPasswordHandler(ResetPasswordDialog dialog) {
      softReference = new SoftReference<>(dialog);
    }

    @Override
    public void handleMessage(Message message) {
      super.handleMessage(message);
      if (softReference != null
          && softReference.get() != null
          && message.what == UPDATE_TEXT_MESSAGE) {

        // Trace from 60: the first tick shows 60s and leaves 59, and a tick follows every 1000 ms.
        // The tick that shows 1s leaves 0, and the next one, about 60 seconds after the start,
        // shows the resend text and enables the button.
        if (softReference.get().countdownSeconds > 0) {
          // Pending ticks are dropped before the next one is scheduled, so at most one tick stays
          // queued.
          softReference.get().forgetPasswordHandler.removeMessages(UPDATE_TEXT_MESSAGE);
          softReference.get().bt_resend.setText(softReference.get().countdownSeconds + "s");
          softReference.get().bt_resend.setEnabled(false);
          --softReference.get().countdownSeconds;
          softReference.get().forgetPasswordHandler.sendEmptyMessageDelayed(UPDATE_TEXT_MESSAGE,
              UPDATE_SEND_TIMER);
        } else {
          softReference.get().bt_resend.setText(
              softReference.get().mActivity.getString(RUtil.getString(softReference.get().mActivity, "ks_message_resend")));
          softReference.get().bt_resend.setEnabled(true);
        }
      }
    }
  }
}
