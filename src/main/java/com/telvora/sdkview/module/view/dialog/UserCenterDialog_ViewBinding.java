/*
 * Wires a UserCenterDialog to its layout. The constructor looks up twelve views by resource id and
 * stores each one in the dialog's fields. It also attaches click handlers to eight of them, and
 * each handler forwards to a matching method on the dialog. Those eight clickable views are also
 * kept in this object's own fields so that unbind can detach their listeners later. unbind may be
 * called only once after construction; it nulls the dialog's view fields and the listeners so the
 * dialog no longer holds onto the layout.
 */
package com.telvora.sdkview.module.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class UserCenterDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private UserCenterDialog target;

  /**
   * Each of these View fields holds one clickable view, so unbind can remove its listener without
   * looking the view up again.
   */
  private View imgCloseView;

  private View accountPullImageView;

  private View userInfoPositiveButtonView;

  private View passportManageTextView;

  private View otherPassportManageTextView;

  private View passportTextView;

  private View relativeLayoutAllView;

  private View passportUserRelativeView;

  public UserCenterDialog_ViewBinding(UserCenterDialog target) {
    // Searches from the dialog window's decor view, so the window and its content must already
    // exist when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public UserCenterDialog_ViewBinding(final UserCenterDialog target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found untyped first so the same reference can be
    // cast into the dialog field, cached in this object and given a listener.
    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    // findRequiredView fails with the quoted description when the id is absent from the source
    // hierarchy, so every bound id must exist in the dialog's layout.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClose'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    imgCloseView = view;
    // Clicks go through ButterKnife's debouncing listener, which suppresses rapid repeat clicks,
    // and then call the dialog's onClose.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    target.img_actionbar_logo = Utils.findRequiredViewAsType(source, R.id.img_actionbar_logo, "field 'img_actionbar_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ks_account_pull_image, "field 'ks_account_pull_image' and method 'onClickAccountPullImg'");
    target.ks_account_pull_image = Utils.castView(view, R.id.ks_account_pull_image, "field 'ks_account_pull_image'", ImageView.class);
    accountPullImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAccountPullImg();
      }
    });
    // wheelView is bound as a plain field with no click handler, so it is cleared in unbind but
    // has no listener to remove.
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheel_view, "field 'wheelView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ks_userinfo_positive_button, "field 'ks_userinfo_positive_button' and method 'onClickUserInfoPositiveButton'");
    target.ks_userinfo_positive_button = Utils.castView(view, R.id.ks_userinfo_positive_button, "field 'ks_userinfo_positive_button'", Button.class);
    userInfoPositiveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserInfoPositiveButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.ks_passport_manage_textview, "field 'ks_passport_manage_textview' and method 'onClickSecurityInfo'");
    target.ks_passport_manage_textview = Utils.castView(view, R.id.ks_passport_manage_textview, "field 'ks_passport_manage_textview'", TextView.class);
    passportManageTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSecurityInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ks_other_passport_manage_text, "field 'ks_other_passport_manage_text' and method 'onClickOtherAccountLogin'");
    target.ks_other_passport_manage_text = Utils.castView(view, R.id.ks_other_passport_manage_text, "field 'ks_other_passport_manage_text'", TextView.class);
    otherPassportManageTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOtherAccountLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ks_passport_text, "field 'ks_passport_text' and method 'onClickPassportText'");
    target.ks_passport_text = Utils.castView(view, R.id.ks_passport_text, "field 'ks_passport_text'", TextView.class);
    passportTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPassportText();
      }
    });
    // Only clicks on relativeLayout_all itself reach onClickOtherPlaces; a child view with its own
    // click listener consumes its clicks first.
    view = Utils.findRequiredView(source, R.id.relativeLayout_all, "field 'relativeLayout_all' and method 'onClickOtherPlaces'");
    target.relativeLayout_all = Utils.castView(view, R.id.relativeLayout_all, "field 'relativeLayout_all'", RelativeLayout.class);
    relativeLayoutAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOtherPlaces();
      }
    });
    view = Utils.findRequiredView(source, R.id.passport_user_relative, "field 'passport_user_relative' and method 'onClickPassportUser'");
    target.passport_user_relative = Utils.castView(view, R.id.passport_user_relative, "field 'passport_user_relative'", RelativeLayout.class);
    passportUserRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPassportUser();
      }
    });
  }

  @Override
  public void unbind() {
    UserCenterDialog target = this.target;
    // A second call throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the remaining steps keeps the guard above effective even if a later
    // step throws.
    this.target = null;

    target.tv_title = null;
    target.img_back = null;
    target.img_close = null;
    target.img_actionbar_logo = null;
    target.ks_account_pull_image = null;
    target.wheelView = null;
    target.ks_userinfo_positive_button = null;
    target.ks_passport_manage_textview = null;
    target.ks_other_passport_manage_text = null;
    target.ks_passport_text = null;
    target.relativeLayout_all = null;
    target.passport_user_relative = null;

    // Listeners are removed before the cached views are dropped, so the anonymous listeners, which
    // capture the dialog, are no longer referenced from the views.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    accountPullImageView.setOnClickListener(null);
    accountPullImageView = null;
    userInfoPositiveButtonView.setOnClickListener(null);
    userInfoPositiveButtonView = null;
    passportManageTextView.setOnClickListener(null);
    passportManageTextView = null;
    otherPassportManageTextView.setOnClickListener(null);
    otherPassportManageTextView = null;
    passportTextView.setOnClickListener(null);
    passportTextView = null;
    relativeLayoutAllView.setOnClickListener(null);
    relativeLayoutAllView = null;
    passportUserRelativeView.setOnClickListener(null);
    passportUserRelativeView = null;
  }
}
