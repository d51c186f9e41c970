package com.fenredor.jx3cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenredor.jx3cloud.R;

/** Binding of layout activity_about, in the form the data-binding compiler gives the app's other layouts. */
public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView textAboutDsfxxgxqd;

  @NonNull
  public final TextView textAboutGrxxsjqd;

  @NonNull
  public final TextView textAboutYhxy;

  @NonNull
  public final TextView textAboutYszc;

  @NonNull
  public final TextView textViewVersion;

  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView imageIcon,
      @NonNull ImageView imgClose,
      @NonNull TextView textAboutDsfxxgxqd,
      @NonNull TextView textAboutGrxxsjqd,
      @NonNull TextView textAboutYhxy,
      @NonNull TextView textAboutYszc,
      @NonNull TextView textViewVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageIcon = imageIcon;
    this.imgClose = imgClose;
    this.textAboutDsfxxgxqd = textAboutDsfxxgxqd;
    this.textAboutGrxxsjqd = textAboutGrxxsjqd;
    this.textAboutYhxy = textAboutYhxy;
    this.textAboutYszc = textAboutYszc;
    this.textViewVersion = textViewVersion;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
