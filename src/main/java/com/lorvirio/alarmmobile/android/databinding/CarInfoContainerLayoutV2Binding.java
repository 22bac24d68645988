/*
 * Binds a second ConstraintLayout variant of the car status panel. It holds an arming status view,
 * separate fuel and engine views, a combined engine-and-location view and a LinearLayout
 * container. bind, the only factory, looks up the five children in a fixed order and builds the
 * holder only when every one is found. The first absent child ends binding with a
 * NullPointerException naming its resource. car_engine_status is also an id in
 * CarInfoContainerLayoutBinding, but here it must resolve to a CarEngineViewV2.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarArmingStatusView;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarEngineAndLocationView;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarEngineViewV2;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarFuelViewV2;

public final class CarInfoContainerLayoutV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CarFuelViewV2 carArmDisarmedFuel;

  @NonNull
  public final LinearLayout carContainerLayout;

  @NonNull
  public final CarEngineAndLocationView carEngineLocationValue;

  @NonNull
  public final CarEngineViewV2 carEngineStatus;

  @NonNull
  public final CarArmingStatusView carStatus;

  private CarInfoContainerLayoutV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull CarFuelViewV2 carArmDisarmedFuel, @NonNull LinearLayout carContainerLayout,
      @NonNull CarEngineAndLocationView carEngineLocationValue,
      @NonNull CarEngineViewV2 carEngineStatus, @NonNull CarArmingStatusView carStatus) {
    this.rootView = rootView;
    this.carArmDisarmedFuel = carArmDisarmedFuel;
    this.carContainerLayout = carContainerLayout;
    this.carEngineLocationValue = carEngineLocationValue;
    this.carEngineStatus = carEngineStatus;
    this.carStatus = carStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarInfoContainerLayoutV2Binding bind(@NonNull View rootView) {
    // The first required child view that is absent is reported by its resource name.
    int id;
    // A break leaves id at the view that failed, so the message names it. For example, if
    // car_engine_location_value is missing, the first two checks pass, and car_engine_status and
    // car_status are never looked up.
    missingId: {
      id = R.id.car_arm_disarmed_fuel;
      CarFuelViewV2 carArmDisarmedFuel = ViewBindings.findChildViewById(rootView, id);
      if (carArmDisarmedFuel == null) {
        break missingId;
      }

      id = R.id.car_container_layout;
      LinearLayout carContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (carContainerLayout == null) {
        break missingId;
      }

      id = R.id.car_engine_location_value;
      // The generic lookup result is cast to the declared type on assignment, so a view with this
      // id but of another class throws a ClassCastException instead of counting as missing.
      CarEngineAndLocationView carEngineLocationValue = ViewBindings.findChildViewById(rootView, id);
      if (carEngineLocationValue == null) {
        break missingId;
      }

      id = R.id.car_engine_status;
      CarEngineViewV2 carEngineStatus = ViewBindings.findChildViewById(rootView, id);
      if (carEngineStatus == null) {
        break missingId;
      }

      id = R.id.car_status;
      CarArmingStatusView carStatus = ViewBindings.findChildViewById(rootView, id);
      if (carStatus == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a ConstraintLayout for the
      // cast.
      return new CarInfoContainerLayoutV2Binding((ConstraintLayout) rootView, carArmDisarmedFuel,
          carContainerLayout, carEngineLocationValue, carEngineStatus, carStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
