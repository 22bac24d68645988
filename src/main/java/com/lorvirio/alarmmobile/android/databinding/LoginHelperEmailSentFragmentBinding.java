/*
 * Gives typed access to the views of the login helper's email-sent screen, binding from a view
 * tree that was already inflated. bind checks each required id in a fixed order and collects the
 * matching views. It then passes them, with the root, to the private constructor. The first id not
 * found ends the lookup and raises an exception that names it. The root ConstraintLayout is held
 * both as the private root and as loginHelperEmailSentScreenRootView, so the two refer to one
 * object. Every field is final and non-null once bind returns.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.BoundedLinearLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class LoginHelperEmailSentFragmentBinding implements ViewBinding {
  /**
   * Backs getRoot; it is the same object as loginHelperEmailSentScreenRootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmButton btnLoginHelperBackToLogin;

  /**
   * Found by id beneath the root, so it is a nested ConstraintLayout distinct from the root one.
   */
  @NonNull
  public final ConstraintLayout clLogin;

  @NonNull
  public final ImageView imgCircle;

  @NonNull
  public final ImageView imgEmail;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final AlarmTextView loginHelperEmailSentDescription;

  @NonNull
  public final ConstraintLayout loginHelperEmailSentScreenRootView;

  @NonNull
  public final AlarmTextView loginHelperEmailSentTitle;

  /**
   * Typed as the app's BoundedLinearLayout. A layout that gives this id to another view class
   * fails at the matching assignment in bind with ClassCastException.
   */
  @NonNull
  public final BoundedLinearLayout loginHelperEmailSentTopContent;

  @NonNull
  public final AlarmTextView loginHelperTextviewCheckEmailDescription;

  @NonNull
  public final AlarmTextView loginHelperTextviewTip;

  @NonNull
  public final ScrollView loginScreenScrollview;

  @NonNull
  public final ConstraintLayout logoEmailSentContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LoginHelperEmailSentFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmButton btnLoginHelperBackToLogin, @NonNull ConstraintLayout clLogin,
      @NonNull ImageView imgCircle, @NonNull ImageView imgEmail, @NonNull ImageView imgInfo,
      @NonNull AlarmTextView loginHelperEmailSentDescription,
      @NonNull ConstraintLayout loginHelperEmailSentScreenRootView,
      @NonNull AlarmTextView loginHelperEmailSentTitle,
      @NonNull BoundedLinearLayout loginHelperEmailSentTopContent,
      @NonNull AlarmTextView loginHelperTextviewCheckEmailDescription,
      @NonNull AlarmTextView loginHelperTextviewTip, @NonNull ScrollView loginScreenScrollview,
      @NonNull ConstraintLayout logoEmailSentContainer) {
    this.rootView = rootView;
    this.btnLoginHelperBackToLogin = btnLoginHelperBackToLogin;
    this.clLogin = clLogin;
    this.imgCircle = imgCircle;
    this.imgEmail = imgEmail;
    this.imgInfo = imgInfo;
    this.loginHelperEmailSentDescription = loginHelperEmailSentDescription;
    this.loginHelperEmailSentScreenRootView = loginHelperEmailSentScreenRootView;
    this.loginHelperEmailSentTitle = loginHelperEmailSentTitle;
    this.loginHelperEmailSentTopContent = loginHelperEmailSentTopContent;
    this.loginHelperTextviewCheckEmailDescription = loginHelperTextviewCheckEmailDescription;
    this.loginHelperTextviewTip = loginHelperTextviewTip;
    this.loginScreenScrollview = loginScreenScrollview;
    this.logoEmailSentContainer = logoEmailSentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The views found are typed by the variable they are assigned to, so each id must belong to a
   * view of that class, and every id below must exist in rootView's tree.
   */
  @NonNull
  public static LoginHelperEmailSentFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the id just looked up, and the code after this block reports that
    // id. Checks run in declaration order, so when both img_email and img_info are missing, only
    // img_email is named.
    missingId: {
      id = R.id.btn_login_helper_back_to_login;
      AlarmButton btnLoginHelperBackToLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginHelperBackToLogin == null) {
        break missingId;
      }

      id = R.id.cl_login;
      ConstraintLayout clLogin = ViewBindings.findChildViewById(rootView, id);
      if (clLogin == null) {
        break missingId;
      }

      id = R.id.img_circle;
      ImageView imgCircle = ViewBindings.findChildViewById(rootView, id);
      if (imgCircle == null) {
        break missingId;
      }

      id = R.id.img_email;
      ImageView imgEmail = ViewBindings.findChildViewById(rootView, id);
      if (imgEmail == null) {
        break missingId;
      }

      id = R.id.img_info;
      ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.login_helper_email_sent_description;
      AlarmTextView loginHelperEmailSentDescription = ViewBindings.findChildViewById(rootView, id);
      if (loginHelperEmailSentDescription == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the screen root's own id is taken by
      // casting rootView. A root of any other type throws ClassCastException here.
      ConstraintLayout loginHelperEmailSentScreenRootView = (ConstraintLayout) rootView;

      id = R.id.login_helper_email_sent_title;
      AlarmTextView loginHelperEmailSentTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginHelperEmailSentTitle == null) {
        break missingId;
      }

      id = R.id.login_helper_email_sent_top_content;
      BoundedLinearLayout loginHelperEmailSentTopContent = ViewBindings.findChildViewById(rootView, id);
      if (loginHelperEmailSentTopContent == null) {
        break missingId;
      }

      id = R.id.login_helper_textview_check_email_description;
      AlarmTextView loginHelperTextviewCheckEmailDescription = ViewBindings.findChildViewById(rootView, id);
      if (loginHelperTextviewCheckEmailDescription == null) {
        break missingId;
      }

      id = R.id.login_helper_textview_tip;
      AlarmTextView loginHelperTextviewTip = ViewBindings.findChildViewById(rootView, id);
      if (loginHelperTextviewTip == null) {
        break missingId;
      }

      id = R.id.login_screen_scrollview;
      ScrollView loginScreenScrollview = ViewBindings.findChildViewById(rootView, id);
      if (loginScreenScrollview == null) {
        break missingId;
      }

      id = R.id.logo_email_sent_container;
      ConstraintLayout logoEmailSentContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoEmailSentContainer == null) {
        break missingId;
      }

      // This cast repeats the one above, so the root field and loginHelperEmailSentScreenRootView
      // receive the same view.
      return new LoginHelperEmailSentFragmentBinding((ConstraintLayout) rootView,
          btnLoginHelperBackToLogin, clLogin, imgCircle, imgEmail, imgInfo,
          loginHelperEmailSentDescription, loginHelperEmailSentScreenRootView,
          loginHelperEmailSentTitle, loginHelperEmailSentTopContent,
          loginHelperTextviewCheckEmailDescription, loginHelperTextviewTip, loginScreenScrollview,
          logoEmailSentContainer);
    }
    // Reached only through a break. getResourceName maps the failing id to its full resource name;
    // for example, the name ends in id/img_circle when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
