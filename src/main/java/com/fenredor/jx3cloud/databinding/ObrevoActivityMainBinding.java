/*
 * Exposes the views of the obrevo_activity_main layout as typed public fields and carries two
 * bindable variables, a MainViewModel and a user id string. Callers get an instance from the
 * static inflate or bind factories, which pass the layout id to ViewDataBinding. A concrete
 * subclass then supplies each view to the protected constructor. The variable setters are
 * abstract, so the subclass decides what assignment does, while the getters here just return the
 * protected backing fields.
 */
package com.fenredor.jx3cloud.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.fenredor.jx3cloud.R;
import com.fenredor.jx3cloud.main.MainViewModel;

/**
 * Holds one final reference per bound view of obrevo_activity_main, plus two bindable variables.
 * Every field is assigned once in the constructor and never changes, so an instance belongs to
 * exactly one inflated view tree.
 */
public abstract class ObrevoActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCharge;

  @NonNull
  public final Button btnStartGame;

  @NonNull
  public final ImageView exitIcon;

  @NonNull
  public final ImageView gameLogo2;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView44;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  /**
   * Typed as LottieAnimationView rather than ImageView, so any code that touches this field needs
   * the Lottie library on the classpath.
   */
  @NonNull
  public final LottieAnimationView loadingAni;

  @NonNull
  public final ImageView loadingBg2;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final ConstraintLayout loadingLayout2;

  @NonNull
  public final TextView loadingTips2;

  @NonNull
  public final TextView loadingTv2;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView logoImg;

  @NonNull
  public final ConstraintLayout logoLayout;

  /**
   * A SurfaceView, not an ImageView, so content reaches it through its surface holder rather than
   * through image setters.
   */
  @NonNull
  public final SurfaceView logoVideo;

  @NonNull
  public final ImageView managerIcon;

  @NonNull
  public final ImageView managerIconRedPoint;

  @NonNull
  public final ImageView noticeIcon;

  @NonNull
  public final ImageView noticeimg;

  @NonNull
  public final ConstraintLayout rightLayout;

  @NonNull
  public final TextView textFreeTime;

  @NonNull
  public final TextView textLogin;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final ImageView videobg;

  /**
   * Backing field for the viewmodel variable; it is protected so the subclass setter can write it,
   * and getViewmodel returns it as is.
   */
  @Bindable
  protected MainViewModel mViewmodel;

  /**
   * Backing field for the user id; it may be null because setUserid accepts null.
   */
  @Bindable
  protected String mUserid;

  /**
   * Parameters are positional: a subclass must pass all 41 views in exactly this order. Many share
   * ImageView or TextView, so two swapped arguments still compile but wire the wrong view to a
   * field. _localFieldCount tells ViewDataBinding how many observable fields to track.
   */
  protected ObrevoActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCharge, Button btnStartGame, ImageView exitIcon, ImageView gameLogo2,
      ImageView imageView14, ImageView imageView15, ImageView imageView2, ImageView imageView3,
      ImageView imageView4, ImageView imageView44, ImageView imageView5, ImageView imageView6,
      LottieAnimationView loadingAni, ImageView loadingBg2, ConstraintLayout loadingLayout,
      ConstraintLayout loadingLayout2, TextView loadingTips2, TextView loadingTv2, ImageView logo,
      ImageView logoImg, ConstraintLayout logoLayout, SurfaceView logoVideo, ImageView managerIcon,
      ImageView managerIconRedPoint, ImageView noticeIcon, ImageView noticeimg,
      ConstraintLayout rightLayout, TextView textFreeTime, TextView textLogin, TextView textTime,
      TextView textView11, TextView textView12, TextView textView13, TextView textView14,
      TextView textView15, TextView textView22, TextView textView23, TextView textView3,
      TextView textView7, TextView textView8, ImageView videobg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCharge = btnCharge;
    this.btnStartGame = btnStartGame;
    this.exitIcon = exitIcon;
    this.gameLogo2 = gameLogo2;
    this.imageView14 = imageView14;
    this.imageView15 = imageView15;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView44 = imageView44;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.loadingAni = loadingAni;
    this.loadingBg2 = loadingBg2;
    this.loadingLayout = loadingLayout;
    this.loadingLayout2 = loadingLayout2;
    this.loadingTips2 = loadingTips2;
    this.loadingTv2 = loadingTv2;
    this.logo = logo;
    this.logoImg = logoImg;
    this.logoLayout = logoLayout;
    this.logoVideo = logoVideo;
    this.managerIcon = managerIcon;
    this.managerIconRedPoint = managerIconRedPoint;
    this.noticeIcon = noticeIcon;
    this.noticeimg = noticeimg;
    this.rightLayout = rightLayout;
    this.textFreeTime = textFreeTime;
    this.textLogin = textLogin;
    this.textTime = textTime;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView3 = textView3;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.videobg = videobg;
  }

  /**
   * Abstract so the concrete binding defines what assignment does; null is accepted.
   */
  public abstract void setViewmodel(@Nullable MainViewModel viewmodel);

  public MainViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Abstract like setViewmodel; a null id is accepted.
   */
  public abstract void setUserid(@Nullable String userid);

  public String getUserid() {
    return mUserid;
  }

  /**
   * Uses the default component from DataBindingUtil and delegates to the two-argument overload, so
   * nothing is attached to a parent.
   */
  @NonNull
  public static ObrevoActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot go unchanged to the four-argument overload, with only the default
   * component added.
   */
  @NonNull
  public static ObrevoActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ObrevoActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, always with obrevo_activity_main.
    return ViewDataBinding.<ObrevoActivityMainBinding>inflateInternal(inflater, R.layout.obrevo_activity_main, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the inflated root gets no layout params
   * from a parent.
   */
  @NonNull
  @Deprecated
  public static ObrevoActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ObrevoActivityMainBinding>inflateInternal(inflater, R.layout.obrevo_activity_main, null, false, component);
  }

  /**
   * The view must be the root of a obrevo_activity_main tree.
   */
  public static ObrevoActivityMainBinding bind(@NonNull View view) {
    // Delegates with the default component from DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ObrevoActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind looks the binding up by layout id and returns a general
    // ViewDataBinding, hence the cast to this type.
    return (ObrevoActivityMainBinding)bind(component, view, R.layout.obrevo_activity_main);
  }
}
