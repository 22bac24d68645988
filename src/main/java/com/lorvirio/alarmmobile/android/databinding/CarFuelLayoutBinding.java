/*
 * Binds car_fuel_layout: a LinearLayout root with two AlarmTextView children and a nested layout
 * that gets its own CarFuelLevelViewBinding. bind resolves the texts and the nested view in order
 * and hands the nested view's children to that binding. A failure can therefore come from either
 * class, with the same NullPointerException message format.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CarFuelLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView carDetailText;

  @NonNull
  public final LinearLayout carFuelContainer;

  /**
   * A nested binding rather than a view; its getRoot is the view found under
   * car_fuel_level_container.
   */
  @NonNull
  public final CarFuelLevelViewBinding carFuelLevelContainer;

  @NonNull
  public final AlarmTextView carMoreDetailText;

  private CarFuelLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView carDetailText, @NonNull LinearLayout carFuelContainer,
      @NonNull CarFuelLevelViewBinding carFuelLevelContainer,
      @NonNull AlarmTextView carMoreDetailText) {
    this.rootView = rootView;
    this.carDetailText = carDetailText;
    this.carFuelContainer = carFuelContainer;
    this.carFuelLevelContainer = carFuelLevelContainer;
    this.carMoreDetailText = carMoreDetailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarFuelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, using parent for layout params, then attached by hand only when asked.
    View root = inflater.inflate(R.layout.car_fuel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarFuelLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.car_detail_text;
      AlarmTextView carDetailText = ViewBindings.findChildViewById(rootView, id);
      if (carDetailText == null) {
        break missingId;
      }

      // The root cast comes after the first lookup, so a missing car_detail_text is reported
      // before a root of the wrong type.
      LinearLayout carFuelContainer = (LinearLayout) rootView;

      id = R.id.car_fuel_level_container;
      View carFuelLevelContainer = ViewBindings.findChildViewById(rootView, id);
      if (carFuelLevelContainer == null) {
        break missingId;
      }
      // Runs only once the container exists. If the nested layout lacks car_fuel_level, that bind
      // throws its own NullPointerException, which passes straight through without reaching the
      // handler after the labeled block.
      CarFuelLevelViewBinding binding_carFuelLevelContainer = CarFuelLevelViewBinding.bind(carFuelLevelContainer);

      id = R.id.car_more_detail_text;
      AlarmTextView carMoreDetailText = ViewBindings.findChildViewById(rootView, id);
      if (carMoreDetailText == null) {
        break missingId;
      }

      return new CarFuelLayoutBinding((LinearLayout) rootView, carDetailText, carFuelContainer,
          binding_carFuelLevelContainer, carMoreDetailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
