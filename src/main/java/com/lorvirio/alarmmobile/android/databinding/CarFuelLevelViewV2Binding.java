/*
 * Gives typed access to the single FuelLevelView inside a ConstraintLayout root. It has no
 * inflate, so CarFuelLayoutV2Binding creates it by passing the view found under
 * car_fuel_level_view to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.FuelLevelView;

public final class CarFuelLevelViewV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FuelLevelView carFuelLevel;

  private CarFuelLevelViewV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FuelLevelView carFuelLevel) {
    this.rootView = rootView;
    this.carFuelLevel = carFuelLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarFuelLevelViewV2Binding bind(@NonNull View rootView) {
    int id = R.id.car_fuel_level;
    // Looks for the same ID as CarFuelLevelViewBinding does, but within this root only. With a
    // single lookup there is no labeled block, so absence throws straight away and the message
    // names the ID.
    FuelLevelView carFuelLevel = ViewBindings.findChildViewById(rootView, id);
    if (carFuelLevel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new CarFuelLevelViewV2Binding((ConstraintLayout) rootView, carFuelLevel);
  }
}
