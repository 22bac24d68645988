/*
 * Gives typed access to a header layout that has a baseline view and two AlarmTextViews, one for a
 * date and one for trip number and time. There are two inflate overloads: the short one forwards
 * to the long one with no parent and no attaching, and the long one inflates the layout and hands
 * its root to bind. bind resolves the three children by id in a fixed order and fails on the first
 * one it cannot find.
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

public final class CarTripDetailsHeaderTextLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View baseLineView;

  @NonNull
  public final AlarmTextView dateTextView;

  @NonNull
  public final AlarmTextView tripNumberTimeTextView;

  private CarTripDetailsHeaderTextLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View baseLineView, @NonNull AlarmTextView dateTextView,
      @NonNull AlarmTextView tripNumberTimeTextView) {
    this.rootView = rootView;
    this.baseLineView = baseLineView;
    this.dateTextView = dateTextView;
    this.tripNumberTimeTextView = tripNumberTimeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarTripDetailsHeaderTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the inflated root gets no layout params from a
    // parent and is not added anywhere. The caller must place it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarTripDetailsHeaderTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, so the root is returned instead of
    // the parent. Attaching is done by the explicit addView, which needs a non-null parent when
    // the flag is true.
    View root = inflater.inflate(R.layout.car_trip_details_header_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarTripDetailsHeaderTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the id that failed. Order
    // matters: if base_line_view is absent, the later ids are never checked.
    missingId: {
      id = R.id.base_line_view;
      View baseLineView = ViewBindings.findChildViewById(rootView, id);
      if (baseLineView == null) {
        break missingId;
      }

      id = R.id.date_text_view;
      AlarmTextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.trip_number_time_text_view;
      AlarmTextView tripNumberTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (tripNumberTimeTextView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new CarTripDetailsHeaderTextLayoutBinding((ConstraintLayout) rootView, baseLineView,
          dateTextView, tripNumberTimeTextView);
    }
    // The failing id is resolved to its resource name so the message identifies which view could
    // not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
