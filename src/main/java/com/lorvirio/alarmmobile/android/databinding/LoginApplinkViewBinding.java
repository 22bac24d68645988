/*
 * Binds an included app-link login sub-layout whose root must itself be a ConstraintLayout, and
 * holds that root twice, as rootView and as clAppLinkLogin. bind casts the root, then looks up the
 * button, logo and title by ID in that order, and throws a NullPointerException naming the first
 * one that is missing.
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

public final class LoginApplinkViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAppLinkLogin;

  @NonNull
  public final AlarmButton loginButtonLoginApplink;

  @NonNull
  public final ImageView logoLoginApplink;

  @NonNull
  public final AlarmTextView titleLabelApplink;

  private LoginApplinkViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAppLinkLogin, @NonNull AlarmButton loginButtonLoginApplink,
      @NonNull ImageView logoLoginApplink, @NonNull AlarmTextView titleLabelApplink) {
    this.rootView = rootView;
    this.clAppLinkLogin = clAppLinkLogin;
    this.loginButtonLoginApplink = loginButtonLoginApplink;
    this.logoLoginApplink = logoLoginApplink;
    this.titleLabelApplink = titleLabelApplink;
  }

  /**
   * Returns ConstraintLayout rather than View, a covariant override of ViewBinding.getRoot, so
   * callers get the root's concrete type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginApplinkViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast throws ClassCastException before any lookup if the view passed in is not a
      // ConstraintLayout; no ID is needed because this field is the root itself.
      ConstraintLayout clAppLinkLogin = (ConstraintLayout) rootView;

      id = R.id.login_button_login_applink;
      AlarmButton loginButtonLoginApplink = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonLoginApplink == null) {
        break missingId;
      }

      id = R.id.logo_login_applink;
      ImageView logoLoginApplink = ViewBindings.findChildViewById(rootView, id);
      if (logoLoginApplink == null) {
        break missingId;
      }

      id = R.id.title_label_applink;
      AlarmTextView titleLabelApplink = ViewBindings.findChildViewById(rootView, id);
      if (titleLabelApplink == null) {
        break missingId;
      }

      // The root is passed twice, so getRoot() and clAppLinkLogin return the same instance.
      return new LoginApplinkViewBinding((ConstraintLayout) rootView, clAppLinkLogin,
          loginButtonLoginApplink, logoLoginApplink, titleLabelApplink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
