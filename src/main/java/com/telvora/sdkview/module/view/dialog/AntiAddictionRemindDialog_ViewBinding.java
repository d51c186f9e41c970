/*
 * Wires the anti-addiction reminder dialog's hour, minute and second text views and its confirm
 * button to the dialog, and undoes that wiring in unbind. The constructor has to run after the
 * dialog's content view is set, because each required lookup throws when its id is not found.
 */
package com.telvora.sdkview.module.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class AntiAddictionRemindDialog_ViewBinding implements Unbinder {
  private AntiAddictionRemindDialog target;

  private View viewBtConfirm;

  public AntiAddictionRemindDialog_ViewBinding(AntiAddictionRemindDialog target) {
    // Searches from the window's decor view, so any id inside the dialog's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AntiAddictionRemindDialog_ViewBinding(final AntiAddictionRemindDialog target,
      View source) {
    this.target = target;

    View view;
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tv_min = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tv_min'", TextView.class);
    target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClickConfirm'");
    viewBtConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    AntiAddictionRemindDialog target = this.target;
    // A second unbind call fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_hour = null;
    target.tv_min = null;
    target.tv_second = null;

    // Removing the click listener drops its captured reference to the dialog.
    viewBtConfirm.setOnClickListener(null);
    viewBtConfirm = null;
  }
}
