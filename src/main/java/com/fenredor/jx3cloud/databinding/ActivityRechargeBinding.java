package com.fenredor.jx3cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenredor.jx3cloud.R;

/** Binding of layout activity_recharge, in the form the data-binding compiler gives the app's other layouts. */
public abstract class ActivityRechargeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView textUserAgreement;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView24;

  protected ActivityRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView imageView16,
      @NonNull ImageView imgClose,
      @NonNull ConstraintLayout loadingLayout,
      @NonNull TableLayout tableLayout,
      @NonNull TextView textUserAgreement,
      @NonNull TextView textView16,
      @NonNull TextView textView24) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView16 = imageView16;
    this.imgClose = imgClose;
    this.loadingLayout = loadingLayout;
    this.tableLayout = tableLayout;
    this.textUserAgreement = textUserAgreement;
    this.textView16 = textView16;
    this.textView24 = textView24;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRechargeBinding>inflateInternal(inflater, R.layout.activity_recharge, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityRechargeBinding>inflateInternal(inflater, R.layout.activity_recharge, null, false, component);
  }

  public static ActivityRechargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRechargeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRechargeBinding)bind(component, view, R.layout.activity_recharge);
  }
}
