/*
 * Binds a layout holding a value text, two description texts, a vertical Guideline and a nested
 * solar chart. inflate builds the view from its layout resource and delegates to bind. bind
 * resolves the direct fields and builds a SolarChartLayoutBinding for the nested chart view, so
 * one call yields references for the whole tree.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SolarChartWithDescriptionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView firstDescription;

  @NonNull
  public final AlarmTextView secondDescription;

  /**
   * A full binding for the included chart, not a View; its own getRoot returns the view found
   * under solar_chart_layout.
   */
  @NonNull
  public final SolarChartLayoutBinding solarChartLayout;

  @NonNull
  public final AlarmTextView value;

  @NonNull
  public final Guideline verticalGuideline;

  private SolarChartWithDescriptionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView firstDescription, @NonNull AlarmTextView secondDescription,
      @NonNull SolarChartLayoutBinding solarChartLayout, @NonNull AlarmTextView value,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.firstDescription = firstDescription;
    this.secondDescription = secondDescription;
    this.solarChartLayout = solarChartLayout;
    this.value = value;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolarChartWithDescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params for that parent type. Attachment is left
    // to the code below so that the root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.solar_chart_with_description_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolarChartWithDescriptionLayoutBinding bind(@NonNull View rootView) {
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
      // Runs before value and vertical_guideline are looked up. If the nested chart lacks one of
      // its own ids, the NullPointerException thrown by SolarChartLayoutBinding.bind escapes
      // directly and names that inner id.
      SolarChartLayoutBinding binding_solarChartLayout = SolarChartLayoutBinding.bind(solarChartLayout);

      id = R.id.value;
      AlarmTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.vertical_guideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      return new SolarChartWithDescriptionLayoutBinding((ConstraintLayout) rootView,
          firstDescription, secondDescription, binding_solarChartLayout, value, verticalGuideline);
    }
    // Reached only through a break; id then holds one of the five ids checked directly in this
    // method, never an id inside the nested chart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
