/*
 * Binds a ConstraintLayout with a TextView for a location time and two views typed only as View
 * for a tooltip border and body. inflate builds it from R.layout.ambient_info_window_adapter and
 * passes it to bind, which resolves all three children and throws naming the first missing one.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class AmbientInfoWindowAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView locationTime;

  /**
   * Typed as plain View, so any widget class in the layout satisfies it, and callers get only the
   * View API for both tooltip fields.
   */
  @NonNull
  public final View tooltipBorder;

  @NonNull
  public final View tooltipView;

  private AmbientInfoWindowAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView locationTime, @NonNull View tooltipBorder, @NonNull View tooltipView) {
    this.rootView = rootView;
    this.locationTime = locationTime;
    this.tooltipBorder = tooltipBorder;
    this.tooltipView = tooltipView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientInfoWindowAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ambient_info_window_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientInfoWindowAdapterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that after a break it names the missing view; location time,
    // border and body are checked in that order.
    missingId: {
      id = R.id.location_time;
      TextView locationTime = ViewBindings.findChildViewById(rootView, id);
      if (locationTime == null) {
        break missingId;
      }

      id = R.id.tooltip_border;
      View tooltipBorder = ViewBindings.findChildViewById(rootView, id);
      if (tooltipBorder == null) {
        break missingId;
      }

      id = R.id.tooltip_view;
      View tooltipView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new AmbientInfoWindowAdapterBinding((ConstraintLayout) rootView, locationTime,
          tooltipBorder, tooltipView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
