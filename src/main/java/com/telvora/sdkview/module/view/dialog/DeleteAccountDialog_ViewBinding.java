/*
 * Connects the confirm and cancel buttons of a DeleteAccountDialog to its onClickConfirm and
 * onClickCancel methods through debounced click listeners, and detaches them again on unbind.
 */
package com.telvora.sdkview.module.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class DeleteAccountDialog_ViewBinding implements Unbinder {
  private DeleteAccountDialog target;

  private View confirmView;

  private View cancelView;

  public DeleteAccountDialog_ViewBinding(DeleteAccountDialog target) {
    // Uses the window's decor view as the lookup root, so the dialog's layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public DeleteAccountDialog_ViewBinding(final DeleteAccountDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClickConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike cancel, confirm passes the clicked view through, so the registered confirm
        // listener receives it.
        target.onClickConfirm(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    DeleteAccountDialog target = this.target;
    // Calling unbind twice throws rather than touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
