/*
 * Binds the mobile_credentials_device_not_compatible layout, a ConstraintLayout holding an action
 * button, an error icon, a title and a subtitle. inflate builds the tree detached and attaches it
 * only on request. bind requires all four children and throws with the first missing ID; otherwise
 * it constructs the binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class MobileCredentialsDeviceNotCompatibleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as DefaultButton in this layout, while the badge binding uses ActionButton for the same
   * ID name. Code that shares logic across the two bindings cannot treat these fields as one type.
   */
  @NonNull
  public final DefaultButton credentialsActionButton;

  @NonNull
  public final ImageView credentialsErrorIcon;

  @NonNull
  public final AlarmTextView credentialsSubtitle;

  @NonNull
  public final AlarmTextView credentialsTitle;

  private MobileCredentialsDeviceNotCompatibleBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultButton credentialsActionButton, @NonNull ImageView credentialsErrorIcon,
      @NonNull AlarmTextView credentialsSubtitle, @NonNull AlarmTextView credentialsTitle) {
    this.rootView = rootView;
    this.credentialsActionButton = credentialsActionButton;
    this.credentialsErrorIcon = credentialsErrorIcon;
    this.credentialsSubtitle = credentialsSubtitle;
    this.credentialsTitle = credentialsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileCredentialsDeviceNotCompatibleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, so the returned view is the layout root; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.mobile_credentials_device_not_compatible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileCredentialsDeviceNotCompatibleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.credentials_action_button;
      // This is the first check: if the button is absent, the error names
      // credentials_action_button and no other lookups run.
      DefaultButton credentialsActionButton = ViewBindings.findChildViewById(rootView, id);
      if (credentialsActionButton == null) {
        break missingId;
      }

      id = R.id.credentials_error_icon;
      ImageView credentialsErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (credentialsErrorIcon == null) {
        break missingId;
      }

      id = R.id.credentials_subtitle;
      AlarmTextView credentialsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (credentialsSubtitle == null) {
        break missingId;
      }

      id = R.id.credentials_title;
      AlarmTextView credentialsTitle = ViewBindings.findChildViewById(rootView, id);
      if (credentialsTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed, so a missing child is reported
      // before a root that is not a ConstraintLayout would throw.
      return new MobileCredentialsDeviceNotCompatibleBinding((ConstraintLayout) rootView,
          credentialsActionButton, credentialsErrorIcon, credentialsSubtitle, credentialsTitle);
    }
    // getResourceName maps the stored int ID back to its resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
