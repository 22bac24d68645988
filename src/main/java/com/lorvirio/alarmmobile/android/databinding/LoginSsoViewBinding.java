/*
 * Binds the single sign-on login view by taking its root ConstraintLayout and looking up the
 * button, logo and title beneath it. bind throws, naming the id, if any of the three is missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class LoginSsoViewBinding implements ViewBinding {
  /**
   * The same object as clSsoLogin, since both come from the one root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSsoLogin;

  @NonNull
  public final AlarmButton loginButtonLoginSso;

  @NonNull
  public final ImageView logoLoginSso;

  @NonNull
  public final AlarmTextView titleLabel;

  private LoginSsoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSsoLogin, @NonNull AlarmButton loginButtonLoginSso,
      @NonNull ImageView logoLoginSso, @NonNull AlarmTextView titleLabel) {
    this.rootView = rootView;
    this.clSsoLogin = clSsoLogin;
    this.loginButtonLoginSso = loginButtonLoginSso;
    this.logoLoginSso = logoLoginSso;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginSsoViewBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the id that was just looked up, and the code after the block
    // reports it.
    missingId: {
      // Cast before any lookup, because the root's own id is not searched by findChildViewById. A
      // root of another type throws ClassCastException before any missing-view check.
      ConstraintLayout clSsoLogin = (ConstraintLayout) rootView;

      id = R.id.login_button_login_sso;
      AlarmButton loginButtonLoginSso = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonLoginSso == null) {
        break missingId;
      }

      id = R.id.logo_login_sso;
      ImageView logoLoginSso = ViewBindings.findChildViewById(rootView, id);
      if (logoLoginSso == null) {
        break missingId;
      }

      id = R.id.title_label;
      AlarmTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      return new LoginSsoViewBinding((ConstraintLayout) rootView, clSsoLogin, loginButtonLoginSso,
          logoLoginSso, titleLabel);
    }
    // Reached only through a break, so id is always set here; its full resource name is put into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
