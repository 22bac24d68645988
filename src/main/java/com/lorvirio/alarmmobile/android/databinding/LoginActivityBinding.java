/*
 * Gathers typed references to the named views of the login screen layout under one root, including
 * three nested bindings for included sub-layouts. Callers either inflate the layout through an
 * inflate overload, which delegates to bind, or call bind on an already inflated root. bind looks
 * the children up one by one in a fixed order and binds each included sub-layout as soon as its
 * container is found. It stops at the first missing required view by throwing a
 * NullPointerException with that view's resource name. Only the bottom content container may be
 * absent, and its field is then null.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.BoundedLinearLayout;
import com.lorvirio.alarmmobile.android.view.SecureTextInputEditText;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmCheckBox;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginActivityBinding implements ViewBinding {
  /**
   * The view passed to bind; getRoot returns it, and the loginScreenRootView field holds the same
   * object.
   */
  @NonNull
  private final View rootView;

  /**
   * Built by LoginApplinkViewBinding.bind from the child found under R.id.applink_view, so that
   * sub-layout's own children are checked before the rest of this screen is looked up.
   */
  @NonNull
  public final LoginApplinkViewBinding applinkView;

  @NonNull
  public final ConstraintLayout clLogin;

  /**
   * Nested binding made by SpinnerBinding.bind from the child with R.id.credential_spinner; the
   * raw child view itself is not kept as a field.
   */
  @NonNull
  public final SpinnerBinding credentialSpinner;

  @NonNull
  public final AlarmButton customSetupButton;

  @NonNull
  public final AlarmTextView customSetupTooltip;

  @NonNull
  public final AlarmTextView customerLeadSystemLink;

  @NonNull
  public final AlarmButton dontHaveALoginButton;

  @NonNull
  public final ImageView footerImage;

  @NonNull
  public final AlarmTextView forgotUsernamePassword;

  /**
   * The one nullable field: bind stores whatever the lookup returns, so callers must null-check it
   * before use.
   */
  @Nullable
  public final BoundedLinearLayout loginBottomContent;

  @NonNull
  public final AlarmButton loginButtonLogin;

  @NonNull
  public final AlarmButton loginButtonNext;

  @NonNull
  public final AlarmCheckBox loginCheckboxRememberMe;

  @NonNull
  public final AlarmTextView loginDescription;

  @NonNull
  public final SecureTextInputEditText loginEdittextPassword;

  @NonNull
  public final SecureTextInputEditText loginEdittextUsername;

  @NonNull
  public final AlarmTextView loginHelp;

  @NonNull
  public final TextInputLayout loginPasswordTextinputlayout;

  /**
   * Not looked up by ID; bind passes the root view in this position, so this field and getRoot()
   * return the same instance.
   */
  @NonNull
  public final View loginScreenRootView;

  @NonNull
  public final ScrollView loginScreenScrollview;

  @NonNull
  public final AlarmTextView loginTextviewPassword;

  @NonNull
  public final AlarmTextView loginTextviewUsername;

  @NonNull
  public final AlarmTextView loginTitle;

  @NonNull
  public final BoundedLinearLayout loginTopContent;

  @NonNull
  public final TextInputLayout loginUsernameTextinputlayout;

  @NonNull
  public final TextView loginWithSsoButton;

  @NonNull
  public final TextView loginWithWebviewSsoButton;

  @NonNull
  public final ImageView logoLogin;

  @NonNull
  public final FrameLayout logoLoginContainer;

  /**
   * Nested binding made by LoginSsoViewBinding.bind from the child with R.id.sso_view; only the
   * binding is kept, not the raw child.
   */
  @NonNull
  public final LoginSsoViewBinding ssoView;

  @NonNull
  public final AlarmButton takeATour;

  /**
   * Takes one argument per field in declaration order. It is private, so instances come only from
   * bind, which has already checked every non-null argument.
   */
  private LoginActivityBinding(@NonNull View rootView, @NonNull LoginApplinkViewBinding applinkView,
      @NonNull ConstraintLayout clLogin, @NonNull SpinnerBinding credentialSpinner,
      @NonNull AlarmButton customSetupButton, @NonNull AlarmTextView customSetupTooltip,
      @NonNull AlarmTextView customerLeadSystemLink, @NonNull AlarmButton dontHaveALoginButton,
      @NonNull ImageView footerImage, @NonNull AlarmTextView forgotUsernamePassword,
      @Nullable BoundedLinearLayout loginBottomContent, @NonNull AlarmButton loginButtonLogin,
      @NonNull AlarmButton loginButtonNext, @NonNull AlarmCheckBox loginCheckboxRememberMe,
      @NonNull AlarmTextView loginDescription, @NonNull SecureTextInputEditText loginEdittextPassword,
      @NonNull SecureTextInputEditText loginEdittextUsername, @NonNull AlarmTextView loginHelp,
      @NonNull TextInputLayout loginPasswordTextinputlayout, @NonNull View loginScreenRootView,
      @NonNull ScrollView loginScreenScrollview, @NonNull AlarmTextView loginTextviewPassword,
      @NonNull AlarmTextView loginTextviewUsername, @NonNull AlarmTextView loginTitle,
      @NonNull BoundedLinearLayout loginTopContent,
      @NonNull TextInputLayout loginUsernameTextinputlayout, @NonNull TextView loginWithSsoButton,
      @NonNull TextView loginWithWebviewSsoButton, @NonNull ImageView logoLogin,
      @NonNull FrameLayout logoLoginContainer, @NonNull LoginSsoViewBinding ssoView,
      @NonNull AlarmButton takeATour) {
    this.rootView = rootView;
    this.applinkView = applinkView;
    this.clLogin = clLogin;
    this.credentialSpinner = credentialSpinner;
    this.customSetupButton = customSetupButton;
    this.customSetupTooltip = customSetupTooltip;
    this.customerLeadSystemLink = customerLeadSystemLink;
    this.dontHaveALoginButton = dontHaveALoginButton;
    this.footerImage = footerImage;
    this.forgotUsernamePassword = forgotUsernamePassword;
    this.loginBottomContent = loginBottomContent;
    this.loginButtonLogin = loginButtonLogin;
    this.loginButtonNext = loginButtonNext;
    this.loginCheckboxRememberMe = loginCheckboxRememberMe;
    this.loginDescription = loginDescription;
    this.loginEdittextPassword = loginEdittextPassword;
    this.loginEdittextUsername = loginEdittextUsername;
    this.loginHelp = loginHelp;
    this.loginPasswordTextinputlayout = loginPasswordTextinputlayout;
    this.loginScreenRootView = loginScreenRootView;
    this.loginScreenScrollview = loginScreenScrollview;
    this.loginTextviewPassword = loginTextviewPassword;
    this.loginTextviewUsername = loginTextviewUsername;
    this.loginTitle = loginTitle;
    this.loginTopContent = loginTopContent;
    this.loginUsernameTextinputlayout = loginUsernameTextinputlayout;
    this.loginWithSsoButton = loginWithSsoButton;
    this.loginWithWebviewSsoButton = loginWithWebviewSsoButton;
    this.logoLogin = logoLogin;
    this.logoLoginContainer = logoLoginContainer;
    this.ssoView = ssoView;
    this.takeATour = takeATour;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the inflated root gets no parent layout params; this is the
   * same as inflate(inflater, null, false).
   */
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed to false, so parent only supplies layout params and the
    // attach happens explicitly below. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen in bind, so both inflate overloads fail the same way when a required view
    // is missing.
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first missing view.
    // For example, if every view up to footer_image is found but R.id.forgot_username_password
    // returns null, id is left at that ID and the message names it.
    int id;
    missingId: {
      id = R.id.applink_view;
      View applinkView = ViewBindings.findChildViewById(rootView, id);
      if (applinkView == null) {
        break missingId;
      }
      // Binding the sub-layout right away means a missing child inside it throws from
      // LoginApplinkViewBinding.bind before any later lookup in this method runs.
      LoginApplinkViewBinding binding_applinkView = LoginApplinkViewBinding.bind(applinkView);

      id = R.id.cl_login;
      ConstraintLayout clLogin = ViewBindings.findChildViewById(rootView, id);
      if (clLogin == null) {
        break missingId;
      }

      id = R.id.credential_spinner;
      View credentialSpinner = ViewBindings.findChildViewById(rootView, id);
      if (credentialSpinner == null) {
        break missingId;
      }
      // Only the nested binding goes on to the constructor; the raw credentialSpinner view is
      // dropped when this block ends.
      SpinnerBinding binding_credentialSpinner = SpinnerBinding.bind(credentialSpinner);

      id = R.id.custom_setup_button;
      AlarmButton customSetupButton = ViewBindings.findChildViewById(rootView, id);
      if (customSetupButton == null) {
        break missingId;
      }

      id = R.id.custom_setup_tooltip;
      AlarmTextView customSetupTooltip = ViewBindings.findChildViewById(rootView, id);
      if (customSetupTooltip == null) {
        break missingId;
      }

      id = R.id.customer_lead_system_link;
      AlarmTextView customerLeadSystemLink = ViewBindings.findChildViewById(rootView, id);
      if (customerLeadSystemLink == null) {
        break missingId;
      }

      id = R.id.dont_have_a_login_button;
      AlarmButton dontHaveALoginButton = ViewBindings.findChildViewById(rootView, id);
      if (dontHaveALoginButton == null) {
        break missingId;
      }

      id = R.id.footer_image;
      ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      id = R.id.forgot_username_password;
      AlarmTextView forgotUsernamePassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotUsernamePassword == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      BoundedLinearLayout loginBottomContent = ViewBindings.findChildViewById(rootView, R.id.login_bottom_content);

      // The optional lookup just above does not assign id, so id still holds
      // R.id.forgot_username_password until this line, and a null loginBottomContent never reaches
      // the error path.
      id = R.id.login_button_login;
      AlarmButton loginButtonLogin = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonLogin == null) {
        break missingId;
      }

      id = R.id.login_button_next;
      AlarmButton loginButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonNext == null) {
        break missingId;
      }

      id = R.id.login_checkbox_remember_me;
      AlarmCheckBox loginCheckboxRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (loginCheckboxRememberMe == null) {
        break missingId;
      }

      id = R.id.login_description;
      AlarmTextView loginDescription = ViewBindings.findChildViewById(rootView, id);
      if (loginDescription == null) {
        break missingId;
      }

      id = R.id.login_edittext_password;
      SecureTextInputEditText loginEdittextPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginEdittextPassword == null) {
        break missingId;
      }

      id = R.id.login_edittext_username;
      SecureTextInputEditText loginEdittextUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginEdittextUsername == null) {
        break missingId;
      }

      id = R.id.login_help;
      AlarmTextView loginHelp = ViewBindings.findChildViewById(rootView, id);
      if (loginHelp == null) {
        break missingId;
      }

      id = R.id.login_password_textinputlayout;
      TextInputLayout loginPasswordTextinputlayout = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordTextinputlayout == null) {
        break missingId;
      }

      // No lookup is made for loginScreenRootView; the constructor call passes rootView in that
      // position instead.
      id = R.id.login_screen_scrollview;
      ScrollView loginScreenScrollview = ViewBindings.findChildViewById(rootView, id);
      if (loginScreenScrollview == null) {
        break missingId;
      }

      id = R.id.login_textview_password;
      AlarmTextView loginTextviewPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginTextviewPassword == null) {
        break missingId;
      }

      id = R.id.login_textview_username;
      AlarmTextView loginTextviewUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginTextviewUsername == null) {
        break missingId;
      }

      id = R.id.login_title;
      AlarmTextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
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

      id = R.id.login_with_sso_button;
      TextView loginWithSsoButton = ViewBindings.findChildViewById(rootView, id);
      if (loginWithSsoButton == null) {
        break missingId;
      }

      id = R.id.login_with_webview_sso_button;
      TextView loginWithWebviewSsoButton = ViewBindings.findChildViewById(rootView, id);
      if (loginWithWebviewSsoButton == null) {
        break missingId;
      }

      id = R.id.logo_login;
      ImageView logoLogin = ViewBindings.findChildViewById(rootView, id);
      if (logoLogin == null) {
        break missingId;
      }

      id = R.id.logo_login_container;
      FrameLayout logoLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoLoginContainer == null) {
        break missingId;
      }

      // Bound immediately, like the other two included sub-layouts, before the final take_a_tour
      // lookup.
      id = R.id.sso_view;
      View ssoView = ViewBindings.findChildViewById(rootView, id);
      if (ssoView == null) {
        break missingId;
      }
      LoginSsoViewBinding binding_ssoView = LoginSsoViewBinding.bind(ssoView);

      id = R.id.take_a_tour;
      AlarmButton takeATour = ViewBindings.findChildViewById(rootView, id);
      if (takeATour == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The argument order must match the
      // constructor's parameter list, and rootView appears twice, as the root and as
      // loginScreenRootView.
      return new LoginActivityBinding(rootView, binding_applinkView, clLogin,
          binding_credentialSpinner, customSetupButton, customSetupTooltip, customerLeadSystemLink,
          dontHaveALoginButton, footerImage, forgotUsernamePassword, loginBottomContent,
          loginButtonLogin, loginButtonNext, loginCheckboxRememberMe, loginDescription,
          loginEdittextPassword, loginEdittextUsername, loginHelp, loginPasswordTextinputlayout,
          rootView, loginScreenScrollview, loginTextviewPassword, loginTextviewUsername, loginTitle,
          loginTopContent, loginUsernameTextinputlayout, loginWithSsoButton,
          loginWithWebviewSsoButton, logoLogin, logoLoginContainer, binding_ssoView, takeATour);
    }
    // Turns the numeric ID into its resource name, for example one ending in id/take_a_tour when
    // only the last lookup failed, so the exception names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
