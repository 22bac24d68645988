/*
 * Binds a setpoint control made of a down arrow, an up arrow and the value text, all under a
 * ConstraintLayout root. bind finds the three children by id, in the order down, up, value, and
 * passes them to the private constructor only once all are found. Otherwise the failing id is
 * turned into its resource name and thrown in a NullPointerException. The binding holds plain view
 * references and attaches no listeners, so code holding it has to wire the arrows to the value.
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

public final class CardThermostatPageSetpointControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardThermostatPageSetpointDownArrow;

  @NonNull
  public final ImageView cardThermostatPageSetpointUpArrow;

  @NonNull
  public final AlarmTextView cardThermostatPageSetpointValue;

  private CardThermostatPageSetpointControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardThermostatPageSetpointDownArrow,
      @NonNull ImageView cardThermostatPageSetpointUpArrow,
      @NonNull AlarmTextView cardThermostatPageSetpointValue) {
    this.rootView = rootView;
    this.cardThermostatPageSetpointDownArrow = cardThermostatPageSetpointDownArrow;
    this.cardThermostatPageSetpointUpArrow = cardThermostatPageSetpointUpArrow;
    this.cardThermostatPageSetpointValue = cardThermostatPageSetpointValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardThermostatPageSetpointControllerBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Labeled block: any break skips the return and falls through to the throw, so the constructor
    // runs only when all three lookups succeed.
    missingId: {
      id = R.id.card_thermostat_page_setpoint_down_arrow;
      ImageView cardThermostatPageSetpointDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageSetpointDownArrow == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_setpoint_up_arrow;
      ImageView cardThermostatPageSetpointUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageSetpointUpArrow == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_setpoint_value;
      // findChildViewById is generic, so the cast to AlarmTextView happens at this assignment; a
      // view of another class under this id throws ClassCastException here instead of reaching the
      // null check.
      AlarmTextView cardThermostatPageSetpointValue = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageSetpointValue == null) {
        break missingId;
      }

      // Arguments are passed in constructor order, down arrow before up arrow; swapping two
      // ImageView arguments would still compile.
      return new CardThermostatPageSetpointControllerBinding((ConstraintLayout) rootView,
          cardThermostatPageSetpointDownArrow, cardThermostatPageSetpointUpArrow,
          cardThermostatPageSetpointValue);
    }
    // For example, if the value text were missing, both arrows would already be found and id would
    // equal R.id.card_thermostat_page_setpoint_value at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
