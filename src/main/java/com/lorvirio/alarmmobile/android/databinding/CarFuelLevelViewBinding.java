/*
 * Wraps an already inflated view: a ConstraintLayout root holding one FuelLevelView with ID
 * car_fuel_level. It has no inflate method, so it is built only through bind, as
 * CarFuelLayoutBinding does for its nested view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.FuelLevelView;

public final class CarFuelLevelViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FuelLevelView carFuelLevel;

  private CarFuelLevelViewBinding(@NonNull ConstraintLayout rootView,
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
  public static CarFuelLevelViewBinding bind(@NonNull View rootView) {
    int id = R.id.car_fuel_level;
    // Searches only beneath rootView, so the FuelLevelView must be a descendant. A null result
    // ends binding at once with the resource name, and a root that is not a ConstraintLayout fails
    // at the cast below.
    FuelLevelView carFuelLevel = ViewBindings.findChildViewById(rootView, id);
    if (carFuelLevel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new CarFuelLevelViewBinding((ConstraintLayout) rootView, carFuelLevel);
  }
}
