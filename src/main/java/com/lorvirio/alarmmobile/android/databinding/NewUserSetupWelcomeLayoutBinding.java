/*
 * Binds the welcome step of new-user setup, a LinearLayout with two images, two AlarmTextViews and
 * a start ActionButton, to typed fields. inflate builds the tree and passes its root to bind. bind
 * finds all five children by id and only then calls the private constructor, so every field of a
 * returned binding is non-null.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NewUserSetupWelcomeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView newUserSetupFeatureImage;

  @NonNull
  public final AlarmTextView newUserSetupPageDescription;

  @NonNull
  public final AlarmTextView newUserSetupPageHeader;

  @NonNull
  public final ActionButton newUserSetupStartButton;

  @NonNull
  public final ImageView newUserSetupWelcomeWhiteGradient;

  /**
   * Private so that instances come only from bind, whose checks guarantee non-null arguments. The
   * constructor only stores the references.
   */
  private NewUserSetupWelcomeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView newUserSetupFeatureImage,
      @NonNull AlarmTextView newUserSetupPageDescription,
      @NonNull AlarmTextView newUserSetupPageHeader,
      @NonNull ActionButton newUserSetupStartButton,
      @NonNull ImageView newUserSetupWelcomeWhiteGradient) {
    this.rootView = rootView;
    this.newUserSetupFeatureImage = newUserSetupFeatureImage;
    this.newUserSetupPageDescription = newUserSetupPageDescription;
    this.newUserSetupPageHeader = newUserSetupPageHeader;
    this.newUserSetupStartButton = newUserSetupStartButton;
    this.newUserSetupWelcomeWhiteGradient = newUserSetupWelcomeWhiteGradient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewUserSetupWelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with parent for layout params but not attached, so the returned view
    // is the layout root.
    View root = inflater.inflate(R.layout.new_user_setup_welcome_layout, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserSetupWelcomeLayoutBinding bind(@NonNull View rootView) {
    // Kept outside the block so that after a break it still holds the id that was not found.
    int id;
    // Each null lookup breaks out to the exception below. The order is fixed, so the feature image
    // is reported first when several views are absent.
    missingId: {
      id = R.id.new_user_setup_feature_image;
      ImageView newUserSetupFeatureImage = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupFeatureImage == null) {
        break missingId;
      }

      id = R.id.new_user_setup_page_description;
      AlarmTextView newUserSetupPageDescription = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupPageDescription == null) {
        break missingId;
      }

      id = R.id.new_user_setup_page_header;
      AlarmTextView newUserSetupPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupPageHeader == null) {
        break missingId;
      }

      id = R.id.new_user_setup_start_button;
      ActionButton newUserSetupStartButton = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupStartButton == null) {
        break missingId;
      }

      id = R.id.new_user_setup_welcome_white_gradient;
      ImageView newUserSetupWelcomeWhiteGradient = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupWelcomeWhiteGradient == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root throws ClassCastException after the
      // children were found.
      return new NewUserSetupWelcomeLayoutBinding((LinearLayout) rootView, newUserSetupFeatureImage,
          newUserSetupPageDescription, newUserSetupPageHeader, newUserSetupStartButton,
          newUserSetupWelcomeWhiteGradient);
    }
    // The message carries the full resource name, for example ending in
    // id/new_user_setup_start_button when only the start button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
