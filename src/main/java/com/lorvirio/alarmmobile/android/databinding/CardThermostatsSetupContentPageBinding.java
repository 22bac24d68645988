/*
 * Wraps a setup card page whose LinearLayout root must contain one ActionButton child with the
 * thermostat_setup_button id. bind returns the binding when that child is found and otherwise
 * throws a NullPointerException naming the id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;

public final class CardThermostatsSetupContentPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionButton thermostatSetupButton;

  private CardThermostatsSetupContentPageBinding(@NonNull LinearLayout rootView,
      @NonNull ActionButton thermostatSetupButton) {
    this.rootView = rootView;
    this.thermostatSetupButton = thermostatSetupButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardThermostatsSetupContentPageBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // With a single lookup, id can only hold R.id.thermostat_setup_button when the error path
    // runs, so the message always names that button.
    missingId: {
      id = R.id.thermostat_setup_button;
      ActionButton thermostatSetupButton = ViewBindings.findChildViewById(rootView, id);
      if (thermostatSetupButton == null) {
        break missingId;
      }

      return new CardThermostatsSetupContentPageBinding((LinearLayout) rootView,
          thermostatSetupButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
