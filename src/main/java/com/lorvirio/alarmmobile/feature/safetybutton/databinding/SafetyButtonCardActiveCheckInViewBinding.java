/*
 * Inflates the active check-in card and binds its title, its description and an embedded
 * permission error block. The error block is not kept as a raw view: bind finds its root by ID and
 * passes it to SafetyButtonCardPermissionErrorViewBinding.bind, so callers reach its children
 * through the nested binding's fields. A failure at either level stops construction with a
 * NullPointerException, so a returned instance has every field populated, including the nested
 * one.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.safetybutton.R;

public final class SafetyButtonCardActiveCheckInViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the view with ID permission_error_view, not that view itself.
   */
  @NonNull
  public final SafetyButtonCardPermissionErrorViewBinding permissionErrorView;

  @NonNull
  public final AlarmTextView safetyButtonCardButtonDescription;

  @NonNull
  public final AlarmTextView safetyButtonCardButtonTitle;

  private SafetyButtonCardActiveCheckInViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SafetyButtonCardPermissionErrorViewBinding permissionErrorView,
      @NonNull AlarmTextView safetyButtonCardButtonDescription,
      @NonNull AlarmTextView safetyButtonCardButtonTitle) {
    this.rootView = rootView;
    this.permissionErrorView = permissionErrorView;
    this.safetyButtonCardButtonDescription = safetyButtonCardButtonDescription;
    this.safetyButtonCardButtonTitle = safetyButtonCardButtonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonCardActiveCheckInViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; it must be non-null when attachToParent is true,
    // because it is dereferenced below.
    View root = inflater.inflate(R.layout.safety_button_card_active_check_in_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyButtonCardActiveCheckInViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The error block is checked first, so a missing child inside it is reported before this
      // card's description or title is looked up.
      id = R.id.permission_error_view;
      View permissionErrorView = ViewBindings.findChildViewById(rootView, id);
      if (permissionErrorView == null) {
        break missingId;
      }
      // This nested bind throws its own exception naming a child inside the error block. It also
      // needs that block's root to be a ConstraintLayout.
      SafetyButtonCardPermissionErrorViewBinding binding_permissionErrorView = SafetyButtonCardPermissionErrorViewBinding.bind(permissionErrorView);

      id = R.id.safety_button_card_button_description;
      AlarmTextView safetyButtonCardButtonDescription = ViewBindings.findChildViewById(rootView, id);
      if (safetyButtonCardButtonDescription == null) {
        break missingId;
      }

      id = R.id.safety_button_card_button_title;
      AlarmTextView safetyButtonCardButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (safetyButtonCardButtonTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new SafetyButtonCardActiveCheckInViewBinding((ConstraintLayout) rootView,
          binding_permissionErrorView, safetyButtonCardButtonDescription, safetyButtonCardButtonTitle
              );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
