/*
 * Binds an error screen rooted at a ConstraintLayout. It combines three included sub-layouts (a
 * button action bar, a location-permission error view from the safety button feature module, and a
 * country error view) with one plain container view. bind resolves each child in order and passes
 * each included view to its own binding's bind before moving on. It throws naming the first id it
 * cannot find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCardPermissionErrorViewBinding;

public final class NotInSupportedCountryErrorFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NoonlightButtonActionBarBinding actionBarButtons;

  /**
   * This binding class comes from another module's generated package, so a change to that layout's
   * ids shows up as an exception when this bind calls into it.
   */
  @NonNull
  public final SafetyButtonCardPermissionErrorViewBinding locationServicesErrorView;

  @NonNull
  public final NoonlightNotInSupportedCountryErrorViewBinding notInSupportedCountryErrorView;

  /**
   * Held as a plain View rather than a nested binding, so only the container itself is reachable
   * through this field, not its children.
   */
  @NonNull
  public final View notInUsErrorMessageContainer;

  private NotInSupportedCountryErrorFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoonlightButtonActionBarBinding actionBarButtons,
      @NonNull SafetyButtonCardPermissionErrorViewBinding locationServicesErrorView,
      @NonNull NoonlightNotInSupportedCountryErrorViewBinding notInSupportedCountryErrorView,
      @NonNull View notInUsErrorMessageContainer) {
    this.rootView = rootView;
    this.actionBarButtons = actionBarButtons;
    this.locationServicesErrorView = locationServicesErrorView;
    this.notInSupportedCountryErrorView = notInSupportedCountryErrorView;
    this.notInUsErrorMessageContainer = notInUsErrorMessageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotInSupportedCountryErrorFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_bar_buttons;
      View actionBarButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionBarButtons == null) {
        break missingId;
      }
      // Each nested bind runs right after its own lookup. A missing id inside the action bar
      // layout therefore throws before the later outer lookups are tried.
      NoonlightButtonActionBarBinding binding_actionBarButtons = NoonlightButtonActionBarBinding.bind(actionBarButtons);

      id = R.id.location_services_error_view;
      View locationServicesErrorView = ViewBindings.findChildViewById(rootView, id);
      if (locationServicesErrorView == null) {
        break missingId;
      }
      SafetyButtonCardPermissionErrorViewBinding binding_locationServicesErrorView = SafetyButtonCardPermissionErrorViewBinding.bind(locationServicesErrorView);

      id = R.id.not_in_supported_country_error_view;
      View notInSupportedCountryErrorView = ViewBindings.findChildViewById(rootView, id);
      if (notInSupportedCountryErrorView == null) {
        break missingId;
      }
      NoonlightNotInSupportedCountryErrorViewBinding binding_notInSupportedCountryErrorView = NoonlightNotInSupportedCountryErrorViewBinding.bind(notInSupportedCountryErrorView);

      // Checked last, so reaching this lookup means all three included layouts have already bound
      // successfully.
      id = R.id.not_in_us_error_message_container;
      View notInUsErrorMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (notInUsErrorMessageContainer == null) {
        break missingId;
      }

      return new NotInSupportedCountryErrorFragmentBinding((ConstraintLayout) rootView,
          binding_actionBarButtons, binding_locationServicesErrorView,
          binding_notInSupportedCountryErrorView, notInUsErrorMessageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
