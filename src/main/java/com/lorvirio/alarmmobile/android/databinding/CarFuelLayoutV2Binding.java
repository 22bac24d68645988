/*
 * Binds car_fuel_layout_v2, a ConstraintLayout whose root serves as carFuelLevelContent. It holds
 * two AlarmTextView children and a nested level view wrapped in CarFuelLevelViewV2Binding. bind
 * walks the level text, the nested view and the tank text in order, and the first one absent ends
 * the walk with an exception carrying its resource name.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CarFuelLayoutV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout carFuelLevelContent;

  @NonNull
  public final AlarmTextView carFuelLevelText;

  /**
   * Nested binding around the view with ID car_fuel_level_view, giving access to its
   * FuelLevelView.
   */
  @NonNull
  public final CarFuelLevelViewV2Binding carFuelLevelView;

  @NonNull
  public final AlarmTextView carTankText;

  private CarFuelLayoutV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout carFuelLevelContent, @NonNull AlarmTextView carFuelLevelText,
      @NonNull CarFuelLevelViewV2Binding carFuelLevelView, @NonNull AlarmTextView carTankText) {
    this.rootView = rootView;
    this.carFuelLevelContent = carFuelLevelContent;
    this.carFuelLevelText = carFuelLevelText;
    this.carFuelLevelView = carFuelLevelView;
    this.carTankText = carTankText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarFuelLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the view is added to parent only below, and only on request.
    View root = inflater.inflate(R.layout.car_fuel_layout_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarFuelLayoutV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root cast happens first, so a root that is not a ConstraintLayout fails before any
      // child is checked.
      ConstraintLayout carFuelLevelContent = (ConstraintLayout) rootView;

      id = R.id.car_fuel_level_text;
      AlarmTextView carFuelLevelText = ViewBindings.findChildViewById(rootView, id);
      if (carFuelLevelText == null) {
        break missingId;
      }

      id = R.id.car_fuel_level_view;
      View carFuelLevelView = ViewBindings.findChildViewById(rootView, id);
      if (carFuelLevelView == null) {
        break missingId;
      }
      // Hands the nested view's own children to CarFuelLevelViewV2Binding. Its missing-view
      // exception propagates directly and carries car_fuel_level's name.
      CarFuelLevelViewV2Binding binding_carFuelLevelView = CarFuelLevelViewV2Binding.bind(carFuelLevelView);

      id = R.id.car_tank_text;
      AlarmTextView carTankText = ViewBindings.findChildViewById(rootView, id);
      if (carTankText == null) {
        break missingId;
      }

      return new CarFuelLayoutV2Binding((ConstraintLayout) rootView, carFuelLevelContent,
          carFuelLevelText, binding_carFuelLevelView, carTankText);
    }
    // id here is whichever lookup broke out, e.g. R.id.car_tank_text when only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
