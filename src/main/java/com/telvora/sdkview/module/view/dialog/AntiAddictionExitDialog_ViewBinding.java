/*
 * Binds AntiAddictionExitDialog's bt_confirm and forwards its debounced clicks to onClickConfirm.
 * unbind() clears the field and the click listener once; a second call throws
 * IllegalStateException.
 */
package com.telvora.sdkview.module.view.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class AntiAddictionExitDialog_ViewBinding implements Unbinder {
  private AntiAddictionExitDialog target;

  private View btConfirmView;

  public AntiAddictionExitDialog_ViewBinding(AntiAddictionExitDialog target) {
    // Searches from the dialog window's decor view, so the layout must already be set when binding
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AntiAddictionExitDialog_ViewBinding(final AntiAddictionExitDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'bt_confirm' and method 'onClickConfirm'");
    target.bt_confirm = Utils.castView(view, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
    // The holder is kept so unbind() can remove the listener after target.bt_confirm has been
    // nulled.
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    AntiAddictionExitDialog target = this.target;
    // target is nulled right after this check, so any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_confirm = null;

    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
