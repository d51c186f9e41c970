/*
 * Binds a ForceChangePasswordDialog to its layout. The tip text view is stored in mTipView, the
 * confirm button calls confirm, and the action-bar close icon calls close, each through a
 * debounced listener. unbind clears mTipView and detaches both listeners, and may run only once.
 */
package com.telvora.sdkview.module.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class ForceChangePasswordDialog_ViewBinding implements Unbinder {
  private ForceChangePasswordDialog target;

  private View confirmView;

  private View closeView;

  public ForceChangePasswordDialog_ViewBinding(ForceChangePasswordDialog target) {
    // Looks views up under the window's decor view, so the content view must be set first, as
    // setLayout does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ForceChangePasswordDialog_ViewBinding(final ForceChangePasswordDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'mTipView'");
    target.mTipView = Utils.castView(view, R.id.tv_tip, "field 'mTipView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_change_pwd, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_actionbar_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    ForceChangePasswordDialog target = this.target;
    // A repeated unbind throws instead of failing on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipView = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
