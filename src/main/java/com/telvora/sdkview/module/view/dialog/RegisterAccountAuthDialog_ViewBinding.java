/*
 * Binds the views of a RegisterAccountAuthDialog layout to the dialog's fields and routes their
 * events to its methods. Five clickable views call handler methods through debounced click
 * listeners, and two text fields forward each text change to a handler. The constructor does every
 * lookup and all the wiring at once. unbind reverses that work, may run only once, and leaves the
 * dialog's bound fields null.
 */
package com.telvora.sdkview.module.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvora.sdkview.R;

public class RegisterAccountAuthDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null also marks that the bindings are already gone.
   */
  private RegisterAccountAuthDialog target;

  /**
   * Each view that carries a listener is kept here as well as in the dialog, so unbind can still
   * detach its listener after the dialog's fields have been nulled.
   */
  private View viewImgBack;

  private View viewImgClose;

  private View viewEtName;

  /**
   * The exact watcher instance is held because removeTextChangedListener needs the same object
   * that was added.
   */
  private TextWatcher viewEtNameTextWatcher;

  private View viewEtIdNumber;

  private TextWatcher viewEtIdNumberTextWatcher;

  private View viewBtConfirm;

  private View viewImgClearName;

  private View viewImgClearIdNumber;

  /**
   * Uses the dialog window's decor view as the search root, so the dialog's content view must
   * already be set when this runs.
   */
  public RegisterAccountAuthDialog_ViewBinding(RegisterAccountAuthDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong type makes ButterKnife's Utils
   * throw, and the quoted field and method names appear in the message.
   */
  public RegisterAccountAuthDialog_ViewBinding(final RegisterAccountAuthDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_actionbar_back, "field 'img_back' and method 'onBack'");
    target.img_back = Utils.castView(view, R.id.img_actionbar_back, "field 'img_back'", ImageView.class);
    viewImgBack = view;
    // The debounced listener drops repeat clicks that arrive before the previous click's frame has
    // passed, so one quick double tap does not run onBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // The close button is wired to onAccountConfirmCancelButtonClick, not to a method named after
    // closing.
    view = Utils.findRequiredView(source, R.id.img_actionbar_close, "field 'img_close' and method 'onAccountConfirmCancelButtonClick'");
    target.img_close = Utils.castView(view, R.id.img_actionbar_close, "field 'img_close'", ImageView.class);
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountConfirmCancelButtonClick();
      }
    });
    target.img_actionbar_logo = Utils.findRequiredViewAsType(source, R.id.img_actionbar_logo, "field 'img_actionbar_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_name, "field 'et_name' and method 'onNameChanged'");
    target.et_name = Utils.castView(view, R.id.et_name, "field 'et_name'", EditText.class);
    viewEtName = view;
    // Only onTextChanged is forwarded, passing the same text, start, before and count values; the
    // other two callbacks do nothing.
    viewEtNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNameChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtNameTextWatcher);
    // Follows the same pattern as the name field: the watcher is built, kept in a field, then
    // attached to the view.
    view = Utils.findRequiredView(source, R.id.et_IdNumber, "field 'et_IdNumber' and method 'onIdNumberChanged'");
    target.et_IdNumber = Utils.castView(view, R.id.et_IdNumber, "field 'et_IdNumber'", EditText.class);
    viewEtIdNumber = view;
    viewEtIdNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onIdNumberChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtIdNumberTextWatcher);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'bt_confirm' and method 'onAccountConfirmButtonClick'");
    target.bt_confirm = Utils.castView(view, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
    viewBtConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountConfirmButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear_name, "field 'img_clear_name' and method 'onClickClearName'");
    target.img_clear_name = Utils.castView(view, R.id.img_clear_name, "field 'img_clear_name'", ImageView.class);
    viewImgClearName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearName();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear_idNumber, "field 'img_clear_idNumber' and method 'onClickClearIdNumber'");
    target.img_clear_idNumber = Utils.castView(view, R.id.img_clear_idNumber, "field 'img_clear_idNumber'", ImageView.class);
    viewImgClearIdNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearIdNumber();
      }
    });
    // This view is looked up only for its field; it gets no listener, so unbind just nulls it.
    target.tv_only_adult_register = Utils.findRequiredViewAsType(source, R.id.tv_only_adult_register, "field 'tv_only_adult_register'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterAccountAuthDialog target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.img_back = null;
    target.img_close = null;
    target.img_actionbar_logo = null;
    target.et_name = null;
    target.et_IdNumber = null;
    target.bt_confirm = null;
    target.img_clear_name = null;
    target.img_clear_idNumber = null;
    target.tv_only_adult_register = null;

    // Listeners are removed through the cached views, because the dialog's matching fields are
    // already null at this point.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    ((TextView) viewEtName).removeTextChangedListener(viewEtNameTextWatcher);
    // The watcher was detached from the field just above, so both references can now be dropped.
    viewEtNameTextWatcher = null;
    viewEtName = null;
    ((TextView) viewEtIdNumber).removeTextChangedListener(viewEtIdNumberTextWatcher);
    viewEtIdNumberTextWatcher = null;
    viewEtIdNumber = null;
    viewBtConfirm.setOnClickListener(null);
    viewBtConfirm = null;
    viewImgClearName.setOnClickListener(null);
    viewImgClearName = null;
    viewImgClearIdNumber.setOnClickListener(null);
    viewImgClearIdNumber = null;
  }
}
