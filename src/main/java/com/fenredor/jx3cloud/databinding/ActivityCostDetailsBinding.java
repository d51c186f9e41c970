package com.fenredor.jx3cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenredor.jx3cloud.R;

/** Binding of layout activity_cost_details, in the form the data-binding compiler gives the app's other layouts. */
public abstract class ActivityCostDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final ImageView imgRedPoint1;

  @NonNull
  public final LinearLayout scrollLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textEmpty;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final ToggleButton toggleButton1;

  @NonNull
  public final ToggleButton toggleButton2;

  protected ActivityCostDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView imgClose,
      @NonNull ImageView imgEmpty,
      @NonNull ImageView imgRedPoint1,
      @NonNull LinearLayout scrollLayout,
      @NonNull ScrollView scrollView,
      @NonNull TextView textEmpty,
      @NonNull TextView textView1,
      @NonNull TextView textView2,
      @NonNull TextView textView24,
      @NonNull ToggleButton toggleButton1,
      @NonNull ToggleButton toggleButton2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgClose = imgClose;
    this.imgEmpty = imgEmpty;
    this.imgRedPoint1 = imgRedPoint1;
    this.scrollLayout = scrollLayout;
    this.scrollView = scrollView;
    this.textEmpty = textEmpty;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView24 = textView24;
    this.toggleButton1 = toggleButton1;
    this.toggleButton2 = toggleButton2;
  }

  @NonNull
  public static ActivityCostDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCostDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCostDetailsBinding>inflateInternal(inflater, R.layout.activity_cost_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCostDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityCostDetailsBinding>inflateInternal(inflater, R.layout.activity_cost_details, null, false, component);
  }

  public static ActivityCostDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCostDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCostDetailsBinding)bind(component, view, R.layout.activity_cost_details);
  }
}
