/*
 * Connects KsCommonWebActivity to its layout. It fills rl_reload_tip and sends clicks on
 * img_web_close to close and clicks on bt_reload to reLoad, and unbind undoes all of this.
 */
package com.telvora.sdkview.module.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class KsCommonWebActivity_ViewBinding implements Unbinder {
  private KsCommonWebActivity target;

  private View closeView;

  private View reloadView;

  public KsCommonWebActivity_ViewBinding(KsCommonWebActivity target) {
    // Uses the window's decor view as the root in which every ID is searched.
    this(target, target.getWindow().getDecorView());
  }

  public KsCommonWebActivity_ViewBinding(final KsCommonWebActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent from the layout, and its message names the
    // field.
    target.rl_reload_tip = Utils.findRequiredView(source, R.id.rl_reload_tip, "field 'rl_reload_tip'");
    view = Utils.findRequiredView(source, R.id.img_web_close, "method 'close'");
    closeView = view;
    // The debouncing listener ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_reload, "method 'reLoad'");
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reLoad();
      }
    });
  }

  @Override
  public void unbind() {
    KsCommonWebActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_reload_tip = null;

    closeView.setOnClickListener(null);
    closeView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
