/*
 * Binds a ConstraintLayout root with two texts, an RtlImageView icon and an included
 * permission-error view, matching the active-session card plus the icon. inflate builds the tree
 * unattached, optionally adds it to the parent, and passes it to bind. bind looks up the four
 * children in field order and wraps the include through
 * SafetyButtonCardPermissionErrorViewBinding.bind. It throws NullPointerException with the name of
 * the first missing ID. Callers use inflate to create the card from code, or bind when the layout
 * already exists.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCardPermissionErrorViewBinding;

public final class NoonlightCardActiveStateViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView noonlightCardButtonDescription;

  @NonNull
  public final AlarmTextView noonlightCardButtonTitle;

  @NonNull
  public final RtlImageView noonlightCardIcon;

  @NonNull
  public final SafetyButtonCardPermissionErrorViewBinding permissionErrorView;

  private NoonlightCardActiveStateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView noonlightCardButtonDescription,
      @NonNull AlarmTextView noonlightCardButtonTitle, @NonNull RtlImageView noonlightCardIcon,
      @NonNull SafetyButtonCardPermissionErrorViewBinding permissionErrorView) {
    this.rootView = rootView;
    this.noonlightCardButtonDescription = noonlightCardButtonDescription;
    this.noonlightCardButtonTitle = noonlightCardButtonTitle;
    this.noonlightCardIcon = noonlightCardIcon;
    this.permissionErrorView = permissionErrorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightCardActiveStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build the root's layout parameters from it,
    // while false defers attachment to the addView call below.
    View root = inflater.inflate(R.layout.noonlight_card_active_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoonlightCardActiveStateViewBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the error code, so the return inside is reached only when
    // all four children exist.
    missingId: {
      id = R.id.noonlight_card_button_description;
      AlarmTextView noonlightCardButtonDescription = ViewBindings.findChildViewById(rootView, id);
      if (noonlightCardButtonDescription == null) {
        break missingId;
      }

      id = R.id.noonlight_card_button_title;
      AlarmTextView noonlightCardButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (noonlightCardButtonTitle == null) {
        break missingId;
      }

      // The icon is checked after both texts, so when several views are absent the message names
      // whichever missing ID comes first in this order; a layout lacking both the icon and the
      // include reports noonlight_card_icon.
      id = R.id.noonlight_card_icon;
      RtlImageView noonlightCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (noonlightCardIcon == null) {
        break missingId;
      }

      id = R.id.permission_error_view;
      View permissionErrorView = ViewBindings.findChildViewById(rootView, id);
      if (permissionErrorView == null) {
        break missingId;
      }
      SafetyButtonCardPermissionErrorViewBinding binding_permissionErrorView = SafetyButtonCardPermissionErrorViewBinding.bind(permissionErrorView);

      // The root cast assumes a ConstraintLayout root, as declared by rootView.
      return new NoonlightCardActiveStateViewBinding((ConstraintLayout) rootView,
          noonlightCardButtonDescription, noonlightCardButtonTitle, noonlightCardIcon,
          binding_permissionErrorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
