/*
 * Holds typed references to an indicator row made of an icon, a description and a value, laid out
 * in a ConstraintLayout together with a Barrier. inflate builds the row from
 * R.layout.car_indicator_item_layout and passes its root to bind. bind checks the four children in
 * field order, starting with the Barrier, and returns a holder only when all are found. The first
 * missing child is named in a NullPointerException, so no public field can be null.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * Binds one indicator row under a ConstraintLayout. The Barrier is required like any other child,
 * so a layout without R.id.barrier fails bind even though a Barrier is never drawn.
 */
public final class CarIndicatorItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AlarmTextView indicatorDescription;

  @NonNull
  public final ImageView indicatorIcon;

  @NonNull
  public final AlarmTextView indicatorValue;

  private CarIndicatorItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull AlarmTextView indicatorDescription,
      @NonNull ImageView indicatorIcon, @NonNull AlarmTextView indicatorValue) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.indicatorDescription = indicatorDescription;
    this.indicatorIcon = indicatorIcon;
    this.indicatorValue = indicatorValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarIndicatorItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the row root while the parent still supplies layout
    // params; attaching is done just below, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.car_indicator_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarIndicatorItemLayoutBinding bind(@NonNull View rootView) {
    // The first required child view that is absent is reported by its resource name.
    int id;
    // The Barrier is checked first, so a layout missing both it and indicator_icon reports barrier
    // in the exception message.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.indicator_description;
      AlarmTextView indicatorDescription = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDescription == null) {
        break missingId;
      }

      id = R.id.indicator_icon;
      ImageView indicatorIcon = ViewBindings.findChildViewById(rootView, id);
      if (indicatorIcon == null) {
        break missingId;
      }

      id = R.id.indicator_value;
      AlarmTextView indicatorValue = ViewBindings.findChildViewById(rootView, id);
      if (indicatorValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, matching the type getRoot returns.
      return new CarIndicatorItemLayoutBinding((ConstraintLayout) rootView, barrier,
          indicatorDescription, indicatorIcon, indicatorValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
