/*
 * Binds ActivationCodeDialog's views by resource id and wires close, clear and confirm clicks,
 * plus edits in the code field, to the dialog's handlers. img_back is only assigned and gets no
 * listener, which fits the dialog hiding it. Views with listeners, and the watcher, are held in
 * private fields so unbind() can detach them; unbind() works once and throws IllegalStateException
 * on a second call.
 */
package com.telvora.sdkview.module.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class ActivationCodeDialog_ViewBinding implements Unbinder {
  private ActivationCodeDialog target;

  private View imgCloseView;

  private TextWatcher etActivationCodeTextWatcher;

  private View etActivationCodeView;

  private View imgClearView;

  private View btConfirmView;

  public ActivationCodeDialog_ViewBinding(ActivationCodeDialog target) {
    // Looks views up from the window's decor view, so setContentView must already have run; the
    // dialog's setLayout binds right after it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a wrong view type throws during construction, and
   * the remaining views stay unbound.
   */
  public ActivationCodeDialog_ViewBinding(final ActivationCodeDialog target, View source) {
    this.target = target;

    View view;
    TextWatcher watcher;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // img_back is bound as a field only, so the dialog can hide it.
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClickClose'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    imgCloseView = view;
    // Debounced, so a rapid double tap on close calls onClickClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    target.img_actionbar_logo = Utils.findRequiredViewAsType(source, R.id.img_actionbar_logo, "field 'img_actionbar_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_activationCode, "field 'et_activationCode' and method 'onActivationCodeChanged'");
    target.et_activationCode = Utils.castView(view, R.id.et_activationCode, "field 'et_activationCode'", EditText.class);
    etActivationCodeView = view;
    // Forwards only onTextChanged: deleting the last character of "A1" passes s="A", start=1,
    // before=1, count=0, so the dialog sees length 1 and keeps confirm enabled.
    watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onActivationCodeChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    // Kept so unbind() can remove this exact watcher instance.
    etActivationCodeTextWatcher = watcher;
    ((TextView) view).addTextChangedListener(watcher);
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'img_clear' and method 'onClickClearBtn'");
    target.img_clear = Utils.castView(view, R.id.img_clear, "field 'img_clear'", ImageView.class);
    imgClearView = view;
    // Clear clicks call onClickClearBtn, whose setText("") then comes back through the watcher
    // above.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'bt_confirm' and method 'onClickConfirm'");
    target.bt_confirm = Utils.castView(view, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
    btConfirmView = view;
    // Confirm clicks call onClickConfirm, which does its own empty check before calling the
    // presenter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    ActivationCodeDialog target = this.target;
    // Throws on a second unbind; target is nulled next so this guard holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.img_back = null;
    target.img_close = null;
    target.img_actionbar_logo = null;
    target.et_activationCode = null;
    target.img_clear = null;
    target.bt_confirm = null;

    // Listeners are removed through the saved holders, because the target fields were just nulled.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    ((TextView) etActivationCodeView).removeTextChangedListener(etActivationCodeTextWatcher);
    etActivationCodeTextWatcher = null;
    etActivationCodeView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
