/*
 * Binds a safety-button card about location services: a ConstraintLayout with a message text, a
 * navigation text and a nested binding for a permission error view. inflate builds the card and
 * calls bind. bind finds the two texts and the error view's root in order, then builds the nested
 * binding from that root before creating this binding. A missing id among these three ends in an
 * exception naming it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCardPermissionErrorViewBinding;

public final class SafetyButtonCardLocationServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView locationServicesMessage;

  @NonNull
  public final AlarmTextView locationServicesNavigation;

  /**
   * This is another binding object, not a view. Its root is the view found under
   * R.id.permission_error_view.
   */
  @NonNull
  public final SafetyButtonCardPermissionErrorViewBinding permissionErrorView;

  private SafetyButtonCardLocationServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView locationServicesMessage,
      @NonNull AlarmTextView locationServicesNavigation,
      @NonNull SafetyButtonCardPermissionErrorViewBinding permissionErrorView) {
    this.rootView = rootView;
    this.locationServicesMessage = locationServicesMessage;
    this.locationServicesNavigation = locationServicesNavigation;
    this.permissionErrorView = permissionErrorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonCardLocationServicesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the card itself, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.safety_button_card_location_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyButtonCardLocationServicesBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The message is checked first, then navigation, then the error view. With the message
      // missing, id stays R.id.location_services_message and nothing else is looked up.
      id = R.id.location_services_message;
      AlarmTextView locationServicesMessage = ViewBindings.findChildViewById(rootView, id);
      if (locationServicesMessage == null) {
        break missingId;
      }

      id = R.id.location_services_navigation;
      AlarmTextView locationServicesNavigation = ViewBindings.findChildViewById(rootView, id);
      if (locationServicesNavigation == null) {
        break missingId;
      }

      id = R.id.permission_error_view;
      // This is fetched as a plain View because it only serves as the root handed to the nested
      // binding.
      View permissionErrorView = ViewBindings.findChildViewById(rootView, id);
      if (permissionErrorView == null) {
        break missingId;
      }
      // The nested bind runs only once its root exists. Nothing here catches exceptions, so any
      // failure inside it propagates out of this bind unchanged.
      SafetyButtonCardPermissionErrorViewBinding binding__error_view = SafetyButtonCardPermissionErrorViewBinding.bind(permissionErrorView);

      // The nested binding is stored in place of the raw view. The cast needs the card's root to
      // be a ConstraintLayout.
      return new SafetyButtonCardLocationServicesBinding((ConstraintLayout) rootView,
          locationServicesMessage, locationServicesNavigation, binding__error_view
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
