/*
 * Exposes the views of the obrevo_activity_playgame layout as typed public fields and holds two
 * bindable variables, a PlayGameViewModel and a NetWorkState. Besides platform widgets, the fields
 * include a custom joystick pad, a custom view, a Lottie animation and an editable text field.
 * Instances come from the static inflate and bind factories, which name the layout id and leave
 * view lookup to ViewDataBinding and a concrete subclass that passes each view to the protected
 * constructor. The setters are abstract; the getters return the protected backing fields.
 */
package com.fenredor.jx3cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.fenredor.jx3cloud.R;
import com.fenredor.jx3cloud.game.PlayGameViewModel;
import com.fenredor.jx3cloud.game.enums.NetWorkState;
import com.eldanex.appui.gamecontrol.view.CustomJoystickPadView;
import com.eldanex.appui.gamecontrol.view.CustomView;

/**
 * Holds final references to the bound views of obrevo_activity_playgame, plus the viewmodel and
 * network-state variables. Each field is set once in the constructor.
 */
public abstract class ObrevoActivityPlaygameBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final ImageView downImgView;

  @NonNull
  public final ImageView gameLogo;

  /**
   * Typed as CustomJoystickPadView rather than a platform widget, so code using the field depends
   * on that class.
   */
  @NonNull
  public final CustomJoystickPadView gamePad;

  /**
   * Declared as plain View, like loadingWrapper and the three split fields, so only View methods
   * are available without a cast.
   */
  @NonNull
  public final View infoBackgroud;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final ImageView loadingBg;

  /**
   * A LottieAnimationView, so progress animation goes through the Lottie API rather than ImageView
   * methods.
   */
  @NonNull
  public final LottieAnimationView loadingProgress;

  @NonNull
  public final TextView loadingTips;

  @NonNull
  public final TextView loadingTv;

  @NonNull
  public final View loadingWrapper;

  @NonNull
  public final CustomView mouseViewTest;

  @NonNull
  public final TextView msgTitle;

  @NonNull
  public final TextView networkBandWith;

  @NonNull
  public final TextView networkDelay;

  @NonNull
  public final TextView networkDelay1;

  @NonNull
  public final TextView networkFps;

  @NonNull
  public final TextView networkPacketLossRate;

  @NonNull
  public final ConstraintLayout networkState;

  @NonNull
  public final LinearLayout networkState2;

  @NonNull
  public final ConstraintLayout playGameLayout;

  @NonNull
  public final ImageView pullImgView;

  /**
   * An EditText, so its content is editable at run time and getText returns an Editable, not a
   * fixed string.
   */
  @NonNull
  public final EditText sendServicer;

  @NonNull
  public final View split1;

  @NonNull
  public final View split2;

  @NonNull
  public final View split3;

  /**
   * Backing field for the viewmodel variable; it is protected so the subclass setter can write it,
   * and getViewmodel returns it unchanged.
   */
  @Bindable
  protected PlayGameViewModel mViewmodel;

  /**
   * Backing field for the network state variable; it may be null, since the setter accepts null.
   */
  @Bindable
  protected NetWorkState mNetWorkStateEnum;

  /**
   * Parameters are positional: a subclass must pass all 26 views in this order. Several share View
   * or TextView, so a swapped pair compiles but assigns the wrong view. _localFieldCount goes to
   * ViewDataBinding as the number of observable fields to track.
   */
  protected ObrevoActivityPlaygameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout containerView, ImageView downImgView, ImageView gameLogo,
      CustomJoystickPadView gamePad, View infoBackgroud, ImageView loading, ImageView loadingBg,
      LottieAnimationView loadingProgress, TextView loadingTips, TextView loadingTv,
      View loadingWrapper, CustomView mouseViewTest, TextView msgTitle, TextView networkBandWith,
      TextView networkDelay, TextView networkDelay1, TextView networkFps,
      TextView networkPacketLossRate, ConstraintLayout networkState, LinearLayout networkState2,
      ConstraintLayout playGameLayout, ImageView pullImgView, EditText sendServicer, View split1,
      View split2, View split3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerView = containerView;
    this.downImgView = downImgView;
    this.gameLogo = gameLogo;
    this.gamePad = gamePad;
    this.infoBackgroud = infoBackgroud;
    this.loading = loading;
    this.loadingBg = loadingBg;
    this.loadingProgress = loadingProgress;
    this.loadingTips = loadingTips;
    this.loadingTv = loadingTv;
    this.loadingWrapper = loadingWrapper;
    this.mouseViewTest = mouseViewTest;
    this.msgTitle = msgTitle;
    this.networkBandWith = networkBandWith;
    this.networkDelay = networkDelay;
    this.networkDelay1 = networkDelay1;
    this.networkFps = networkFps;
    this.networkPacketLossRate = networkPacketLossRate;
    this.networkState = networkState;
    this.networkState2 = networkState2;
    this.playGameLayout = playGameLayout;
    this.pullImgView = pullImgView;
    this.sendServicer = sendServicer;
    this.split1 = split1;
    this.split2 = split2;
    this.split3 = split3;
  }

  /**
   * Abstract so the concrete binding defines assignment; null is accepted.
   */
  public abstract void setViewmodel(@Nullable PlayGameViewModel viewmodel);

  public PlayGameViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Abstract like setViewmodel; a null state is accepted.
   */
  public abstract void setNetWorkStateEnum(@Nullable NetWorkState netWorkStateEnum);

  public NetWorkState getNetWorkStateEnum() {
    return mNetWorkStateEnum;
  }

  @NonNull
  public static ObrevoActivityPlaygameBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and delegates to the two-argument overload, which inflates with
    // no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ObrevoActivityPlaygameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are passed unchanged to the four-argument overload with the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ObrevoActivityPlaygameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, always with obrevo_activity_playgame.
    return ViewDataBinding.<ObrevoActivityPlaygameBinding>inflateInternal(inflater, R.layout.obrevo_activity_playgame, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ObrevoActivityPlaygameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the inflated root gets no layout params from a
    // parent.
    return ViewDataBinding.<ObrevoActivityPlaygameBinding>inflateInternal(inflater, R.layout.obrevo_activity_playgame, null, false, component);
  }

  /**
   * The view must be the root of a obrevo_activity_playgame tree.
   */
  public static ObrevoActivityPlaygameBinding bind(@NonNull View view) {
    // Delegates with the default component from DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ObrevoActivityPlaygameBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind resolves the binding by layout id and returns the general
    // type, hence the cast.
    return (ObrevoActivityPlaygameBinding)bind(component, view, R.layout.obrevo_activity_playgame);
  }
}
