/*
 * Wraps a layout whose RelativeLayout root is also its only exposed view, so no child lookups or
 * resource names are needed and bind simply casts the root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IrrigationZoneIdleRingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardIrrigationStartWateringRing;

  private IrrigationZoneIdleRingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardIrrigationStartWateringRing) {
    this.rootView = rootView;
    this.cardIrrigationStartWateringRing = cardIrrigationStartWateringRing;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IrrigationZoneIdleRingBinding bind(@NonNull View rootView) {
    // A cast lets null through, so this explicit check is what keeps a null root out of the
    // instance.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // cardIrrigationStartWateringRing and rootView end up as the same object.
    RelativeLayout cardIrrigationStartWateringRing = (RelativeLayout) rootView;

    return new IrrigationZoneIdleRingBinding((RelativeLayout) rootView,
        cardIrrigationStartWateringRing);
  }
}
