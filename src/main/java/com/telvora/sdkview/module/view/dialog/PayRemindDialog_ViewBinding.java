/*
 * Binds PayRemindDialog's confirm button. One lookup fills the bt_confirm field, checked by
 * castView to be a Button, and attaches a debounced listener that calls onClickConfirm. The
 * countdown's callOnClick also goes through this listener, so the automatic press reaches
 * onClickConfirm too. unbind clears the field and the listener and throws if called again.
 */
package com.telvora.sdkview.module.view.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class PayRemindDialog_ViewBinding implements Unbinder {
  private PayRemindDialog target;

  private View confirmView;

  public PayRemindDialog_ViewBinding(PayRemindDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayRemindDialog_ViewBinding(final PayRemindDialog target, View source) {
    this.target = target;

    View view;
    // The quoted text names both the field and the method in the error thrown when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'bt_confirm' and method 'onClickConfirm'");
    target.bt_confirm = Utils.castView(view, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    PayRemindDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_confirm = null;

    // Clearing the listener stops later clicks, including the countdown's callOnClick, from
    // reaching the unbound dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
