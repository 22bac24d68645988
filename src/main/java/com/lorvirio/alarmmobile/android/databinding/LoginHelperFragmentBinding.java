/*
 * Gives typed access to the views of the login helper's username entry screen, binding from an
 * already inflated view tree. bind checks the required ids one by one in a fixed order and hands
 * the views it finds, with the root, to the private constructor. It throws on the first required
 * id that is missing. login_bottom_content is the one view looked up without that check, so its
 * field may be null while all the others are non-null. The root ConstraintLayout is held both as
 * the private root and as loginHelperScreenRootView.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.BoundedLinearLayout;
import com.lorvirio.alarmmobile.android.view.SecureTextInputEditText;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginHelperFragmentBinding implements ViewBinding {
  /**
   * Backs getRoot; it is the same object as loginHelperScreenRootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmButton btnLoginHelperFirstAction;

  @NonNull
  public final AlarmButton btnLoginHelperNext;

  @NonNull
  public final AlarmButton btnLoginHelperSecondAction;

  @NonNull
  public final ConstraintLayout clLogin;

  /**
   * Null when the bound layout has no login_bottom_content view. Unlike every other field here, it
   * must be checked before use.
   */
  @Nullable
  public final BoundedLinearLayout loginBottomContent;

  @NonNull
  public final AlarmTextView loginHelperActionButtonTitle;

  @NonNull
  public final AlarmTextView loginHelperDescription;

  /**
   * The layout must declare this id on the app's SecureTextInputEditText class, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final SecureTextInputEditText loginHelperEdittextUsername;

  @NonNull
  public final ConstraintLayout loginHelperScreenRootView;

  @NonNull
  public final AlarmTextView loginHelperTextviewHint;

  @NonNull
  public final AlarmTextView loginHelperTitle;

  @NonNull
  public final ScrollView loginScreenScrollview;

  @NonNull
  public final BoundedLinearLayout loginTopContent;

  @NonNull
  public final TextInputLayout loginUsernameTextinputlayout;

  @NonNull
  public final FrameLayout logoLoginContainer;

  @NonNull
  public final ImageView logoTop;

  /**
   * Private; loginBottomContent is the only argument that may be null, and bind has checked every
   * other one.
   */
  private LoginHelperFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmButton btnLoginHelperFirstAction, @NonNull AlarmButton btnLoginHelperNext,
      @NonNull AlarmButton btnLoginHelperSecondAction, @NonNull ConstraintLayout clLogin,
      @Nullable BoundedLinearLayout loginBottomContent,
      @NonNull AlarmTextView loginHelperActionButtonTitle,
      @NonNull AlarmTextView loginHelperDescription,
      @NonNull SecureTextInputEditText loginHelperEdittextUsername,
      @NonNull ConstraintLayout loginHelperScreenRootView,
      @NonNull AlarmTextView loginHelperTextviewHint, @NonNull AlarmTextView loginHelperTitle,
      @NonNull ScrollView loginScreenScrollview, @NonNull BoundedLinearLayout loginTopContent,
      @NonNull TextInputLayout loginUsernameTextinputlayout,
      @NonNull FrameLayout logoLoginContainer, @NonNull ImageView logoTop) {
    this.rootView = rootView;
    this.btnLoginHelperFirstAction = btnLoginHelperFirstAction;
    this.btnLoginHelperNext = btnLoginHelperNext;
    this.btnLoginHelperSecondAction = btnLoginHelperSecondAction;
    this.clLogin = clLogin;
    this.loginBottomContent = loginBottomContent;
    this.loginHelperActionButtonTitle = loginHelperActionButtonTitle;
    this.loginHelperDescription = loginHelperDescription;
    this.loginHelperEdittextUsername = loginHelperEdittextUsername;
    this.loginHelperScreenRootView = loginHelperScreenRootView;
    this.loginHelperTextviewHint = loginHelperTextviewHint;
    this.loginHelperTitle = loginHelperTitle;
    this.loginScreenScrollview = loginScreenScrollview;
    this.loginTopContent = loginTopContent;
    this.loginUsernameTextinputlayout = loginUsernameTextinputlayout;
    this.logoLoginContainer = logoLoginContainer;
    this.logoTop = logoTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Every required id below must exist in rootView's tree and belong to a view of the class it is
   * assigned to.
   */
  @NonNull
  public static LoginHelperFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the id that was just looked up, and the code after the block
    // reports it, so only the first missing view in this order is named.
    missingId: {
      id = R.id.btn_login_helper_first_action;
      AlarmButton btnLoginHelperFirstAction = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginHelperFirstAction == null) {
        break missingId;
      }

      id = R.id.btn_login_helper_next;
      AlarmButton btnLoginHelperNext = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginHelperNext == null) {
        break missingId;
      }

      id = R.id.btn_login_helper_second_action;
      AlarmButton btnLoginHelperSecondAction = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginHelperSecondAction == null) {
        break missingId;
      }

      id = R.id.cl_login;
      ConstraintLayout clLogin = ViewBindings.findChildViewById(rootView, id);
      if (clLogin == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      BoundedLinearLayout loginBottomContent = ViewBindings.findChildViewById(rootView, R.id.login_bottom_content);

      // The optional lookup above neither sets id nor breaks, so its absence never raises the
      // error, and id still holds cl_login's value until this line.
      id = R.id.login_helper_action_button_title;
      AlarmTextView loginHelperActionButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginHelperActionButtonTitle == null) {
        break missingId;
      }

      id = R.id.login_helper_description;
      AlarmTextView loginHelperDescription = ViewBindings.findChildViewById(rootView, id);
      if (loginHelperDescription == null) {
        break missingId;
      }

      id = R.id.login_helper_edittext_username;
      SecureTextInputEditText loginHelperEdittextUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginHelperEdittextUsername == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView, so the root's own id is taken by casting
      // rootView. A root of any other type throws ClassCastException here.
      ConstraintLayout loginHelperScreenRootView = (ConstraintLayout) rootView;

      id = R.id.login_helper_textview_hint;
      AlarmTextView loginHelperTextviewHint = ViewBindings.findChildViewById(rootView, id);
      if (loginHelperTextviewHint == null) {
        break missingId;
      }

      id = R.id.login_helper_title;
      AlarmTextView loginHelperTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginHelperTitle == null) {
        break missingId;
      }

      id = R.id.login_screen_scrollview;
      ScrollView loginScreenScrollview = ViewBindings.findChildViewById(rootView, id);
      if (loginScreenScrollview == null) {
        break missingId;
      }

      id = R.id.login_top_content;
      BoundedLinearLayout loginTopContent = ViewBindings.findChildViewById(rootView, id);
      if (loginTopContent == null) {
        break missingId;
      }

      id = R.id.login_username_textinputlayout;
      TextInputLayout loginUsernameTextinputlayout = ViewBindings.findChildViewById(rootView, id);
      if (loginUsernameTextinputlayout == null) {
        break missingId;
      }

      id = R.id.logo_login_container;
      FrameLayout logoLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoLoginContainer == null) {
        break missingId;
      }

      id = R.id.logo_top;
      ImageView logoTop = ViewBindings.findChildViewById(rootView, id);
      if (logoTop == null) {
        break missingId;
      }

      // Among these arguments, only loginBottomContent can be null here.
      return new LoginHelperFragmentBinding((ConstraintLayout) rootView, btnLoginHelperFirstAction,
          btnLoginHelperNext, btnLoginHelperSecondAction, clLogin, loginBottomContent,
          loginHelperActionButtonTitle, loginHelperDescription, loginHelperEdittextUsername,
          loginHelperScreenRootView, loginHelperTextviewHint, loginHelperTitle, loginScreenScrollview,
          loginTopContent, loginUsernameTextinputlayout, logoLoginContainer, logoTop);
    }
    // getResourceName turns the id left by the break into its full resource name. For example, the
    // message names logo_top when that is the only view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
