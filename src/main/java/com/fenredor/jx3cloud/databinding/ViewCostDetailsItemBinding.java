package com.fenredor.jx3cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenredor.jx3cloud.R;

/** Binding of layout view_cost_details_item, in the form the data-binding compiler gives the app's other layouts. */
public abstract class ViewCostDetailsItemBinding extends ViewDataBinding {
  protected ViewCostDetailsItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewCostDetailsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCostDetailsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCostDetailsItemBinding>inflateInternal(inflater, R.layout.view_cost_details_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCostDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCostDetailsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewCostDetailsItemBinding>inflateInternal(inflater, R.layout.view_cost_details_item, null, false, component);
  }

  public static ViewCostDetailsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCostDetailsItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewCostDetailsItemBinding)bind(component, view, R.layout.view_cost_details_item);
  }
}
