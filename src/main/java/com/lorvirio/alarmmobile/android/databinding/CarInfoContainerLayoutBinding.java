/*
 * Binds a ConstraintLayout that groups four car status views: battery, engine, fuel and location.
 * It offers only bind, which takes an already inflated view, looks up the four children in that
 * order and returns a holder once all are found. If one is absent, binding stops at it and a
 * NullPointerException carries its resource name, so callers never get a partly filled instance.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarBatteryView;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarEngineView;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarFuelView;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarLocationView;

public final class CarInfoContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CarBatteryView carBatteryValue;

  @NonNull
  public final CarEngineView carEngineStatus;

  @NonNull
  public final CarFuelView carFuel;

  @NonNull
  public final CarLocationView carLocationStatus;

  private CarInfoContainerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CarBatteryView carBatteryValue, @NonNull CarEngineView carEngineStatus,
      @NonNull CarFuelView carFuel, @NonNull CarLocationView carLocationStatus) {
    this.rootView = rootView;
    this.carBatteryValue = carBatteryValue;
    this.carEngineStatus = carEngineStatus;
    this.carFuel = carFuel;
    this.carLocationStatus = carLocationStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarInfoContainerLayoutBinding bind(@NonNull View rootView) {
    // The first required child view that is absent is reported by its resource name.
    int id;
    // Each lookup first stores its id, so a break leaves id on the view that failed. For example,
    // with car_fuel absent, the battery and engine lookups pass and id becomes car_fuel. The
    // message then names car_fuel, and car_location_status is never searched.
    missingId: {
      id = R.id.car_battery_value;
      CarBatteryView carBatteryValue = ViewBindings.findChildViewById(rootView, id);
      if (carBatteryValue == null) {
        break missingId;
      }

      id = R.id.car_engine_status;
      CarEngineView carEngineStatus = ViewBindings.findChildViewById(rootView, id);
      if (carEngineStatus == null) {
        break missingId;
      }

      id = R.id.car_fuel;
      CarFuelView carFuel = ViewBindings.findChildViewById(rootView, id);
      if (carFuel == null) {
        break missingId;
      }

      id = R.id.car_location_status;
      CarLocationView carLocationStatus = ViewBindings.findChildViewById(rootView, id);
      if (carLocationStatus == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other type throws a
      // ClassCastException here rather than the missing-view error.
      return new CarInfoContainerLayoutBinding((ConstraintLayout) rootView, carBatteryValue,
          carEngineStatus, carFuel, carLocationStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
