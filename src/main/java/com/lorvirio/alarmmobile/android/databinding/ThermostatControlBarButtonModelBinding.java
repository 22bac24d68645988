/*
 * Binds an already inflated thermostat control bar button layout to its icon, name text and status
 * text. There is no inflate method, so the caller creates or obtains the view and passes its root
 * to bind. bind looks up the three children in order and builds an immutable binding, or throws an
 * exception naming the first ID it could not find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class ThermostatControlBarButtonModelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardThermostatControlBarButtonIcon;

  @NonNull
  public final AlarmTextView cardThermostatControlBarButtonName;

  @NonNull
  public final AlarmTextView cardThermostatControlBarButtonStatus;

  private ThermostatControlBarButtonModelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardThermostatControlBarButtonIcon,
      @NonNull AlarmTextView cardThermostatControlBarButtonName,
      @NonNull AlarmTextView cardThermostatControlBarButtonStatus) {
    this.rootView = rootView;
    this.cardThermostatControlBarButtonIcon = cardThermostatControlBarButtonIcon;
    this.cardThermostatControlBarButtonName = cardThermostatControlBarButtonName;
    this.cardThermostatControlBarButtonStatus = cardThermostatControlBarButtonStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout whose descendants include all three IDs; the caller keeps
   * ownership of the view tree and the binding only holds references into it.
   */
  @NonNull
  public static ThermostatControlBarButtonModelBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id set to the ID just tried. If the
    // icon and name are found but the status text is not, the error names
    // card_thermostat_control_bar_button_status.
    missingId: {
      id = R.id.card_thermostat_control_bar_button_icon;
      ImageView cardThermostatControlBarButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatControlBarButtonIcon == null) {
        break missingId;
      }

      id = R.id.card_thermostat_control_bar_button_name;
      AlarmTextView cardThermostatControlBarButtonName = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatControlBarButtonName == null) {
        break missingId;
      }

      id = R.id.card_thermostat_control_bar_button_status;
      AlarmTextView cardThermostatControlBarButtonStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatControlBarButtonStatus == null) {
        break missingId;
      }

      // The cast runs only after all three children are found; a root that is not a
      // ConstraintLayout throws ClassCastException here instead of a missing-view error.
      return new ThermostatControlBarButtonModelBinding((ConstraintLayout) rootView,
          cardThermostatControlBarButtonIcon, cardThermostatControlBarButtonName,
          cardThermostatControlBarButtonStatus);
    }
    // The numeric ID is turned into its resource name, so the message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
