/*
 * Binds a RelativeLayout root that is also exposed as the wheel card, plus one ProgressBar child.
 * bind casts the root first, then looks up the progress bar and throws, naming its id, if it is
 * absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class IrrigationZoneWateringProgressWheelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardIrrigationWateringProgressWheel;

  @NonNull
  public final ProgressBar irrigationProgressBar;

  private IrrigationZoneWateringProgressWheelBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardIrrigationWateringProgressWheel,
      @NonNull ProgressBar irrigationProgressBar) {
    this.rootView = rootView;
    this.cardIrrigationWateringProgressWheel = cardIrrigationWateringProgressWheel;
    this.irrigationProgressBar = irrigationProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IrrigationZoneWateringProgressWheelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException even when the progress bar is missing; the resulting field aliases
      // rootView.
      RelativeLayout cardIrrigationWateringProgressWheel = (RelativeLayout) rootView;

      id = R.id.irrigation_progress_bar;
      ProgressBar irrigationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (irrigationProgressBar == null) {
        break missingId;
      }

      return new IrrigationZoneWateringProgressWheelBinding((RelativeLayout) rootView,
          cardIrrigationWateringProgressWheel, irrigationProgressBar);
    }
    // Only irrigation_progress_bar can reach here, since it is the sole id assigned inside the
    // block; id is always set before any break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
