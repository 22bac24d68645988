/*
 * Binds a layout holding a value text, two description texts and a nested solar chart, read from
 * the scaled layout resource. inflate creates the view and hands it to bind. bind resolves the
 * three text views and wraps the view under solar_chart_layout in its own SolarChartLayoutBinding.
 * Any missing id aborts with a NullPointerException naming it.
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

public final class SolarChartWithDescriptionLayoutScaledBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView firstDescription;

  @NonNull
  public final AlarmTextView secondDescription;

  /**
   * Holds the nested binding, whose getRoot is the chart view found by id rather than this
   * layout's root.
   */
  @NonNull
  public final SolarChartLayoutBinding solarChartLayout;

  @NonNull
  public final AlarmTextView value;

  private SolarChartWithDescriptionLayoutScaledBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView firstDescription, @NonNull AlarmTextView secondDescription,
      @NonNull SolarChartLayoutBinding solarChartLayout, @NonNull AlarmTextView value) {
    this.rootView = rootView;
    this.firstDescription = firstDescription;
    this.secondDescription = secondDescription;
    this.solarChartLayout = solarChartLayout;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolarChartWithDescriptionLayoutScaledBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the new root instead of the parent; the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.solar_chart_with_description_layout_scaled, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolarChartWithDescriptionLayoutScaledBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_description;
      AlarmTextView firstDescription = ViewBindings.findChildViewById(rootView, id);
      if (firstDescription == null) {
        break missingId;
      }

      id = R.id.second_description;
      AlarmTextView secondDescription = ViewBindings.findChildViewById(rootView, id);
      if (secondDescription == null) {
        break missingId;
      }

      id = R.id.solar_chart_layout;
      View solarChartLayout = ViewBindings.findChildViewById(rootView, id);
      if (solarChartLayout == null) {
        break missingId;
      }
      // Nested failures throw from inside SolarChartLayoutBinding.bind and bypass the labeled
      // block, so their message names the inner id, such as chart_group, not solar_chart_layout.
      SolarChartLayoutBinding binding_solarChartLayout = SolarChartLayoutBinding.bind(solarChartLayout);

      id = R.id.value;
      AlarmTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new SolarChartWithDescriptionLayoutScaledBinding((ConstraintLayout) rootView,
          firstDescription, secondDescription, binding_solarChartLayout, value);
    }
    // id is the first of the four direct lookups that returned null, for example R.id.value when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
