/*
 * Binds the sandbox confirmation dialog's finish button and text fields to its layout and sends
 * finish clicks to onClickFinish. Only the finish button gets a listener, so unbind clears one
 * listener and nulls the dialog's fields. A second unbind call throws IllegalStateException.
 */
package com.telvora.sdkview.module.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class SandBoxPayConfirmDialog_ViewBinding implements Unbinder {
  private SandBoxPayConfirmDialog target;

  public SandBoxPayConfirmDialog_ViewBinding(SandBoxPayConfirmDialog target) {
    // The decor view is the lookup root, so the dialog's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SandBoxPayConfirmDialog_ViewBinding(SandBoxPayConfirmDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when bt_finish is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.bt_finish, "field 'bt_finish' and method 'onClickFinish'");
    target.bt_finish = Utils.castView(view, R.id.bt_finish, "field 'bt_finish'", Button.class);
    btFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFinish();
      }
    });
    target.tv_productName = Utils.findRequiredViewAsType(source, R.id.tv_productName, "field 'tv_productName'", TextView.class);
    target.tv_productPrice = Utils.findRequiredViewAsType(source, R.id.tv_productPrice, "field 'tv_productPrice'", TextView.class);
    target.tv_productDesc = Utils.findRequiredViewAsType(source, R.id.tv_productDesc, "field 'tv_productDesc'", TextView.class);
    // The title field is looked up under the tv_title id, not an id matching its own name.
    target.tv_actionBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_actionBarTitle'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
  }

  @Override
  public void unbind() {
    SandBoxPayConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_finish = null;
    target.tv_productName = null;
    target.tv_productPrice = null;
    target.tv_productDesc = null;
    target.tv_actionBarTitle = null;
    target.tv_account = null;

    btFinishView.setOnClickListener(null);
    btFinishView = null;
  }

  /**
   * Kept so unbind can clear the listener after the dialog's bt_finish field has been nulled.
   */
  private View btFinishView;
}
