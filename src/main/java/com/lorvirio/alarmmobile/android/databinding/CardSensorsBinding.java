/*
 * Binds a layout whose root is itself a SensorStatusView, keeping just that root with no child
 * lookups.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CardSensorsBinding implements ViewBinding {
  @NonNull
  private final com.lorvirio.alarmmobile.android.feature.security.view.SensorStatusView rootView;

  private CardSensorsBinding(
      @NonNull com.lorvirio.alarmmobile.android.feature.security.view.SensorStatusView rootView) {
    this.rootView = rootView;
  }

  @Override
  public @NonNull com.lorvirio.alarmmobile.android.feature.security.view.SensorStatusView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSensorsBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly with the message rootView; any other view that is not a
    // SensorStatusView fails in the cast below with ClassCastException.
    if (rootView == null) {
      throw new java.lang.NullPointerException("rootView");
    }

    return new CardSensorsBinding(
        (com.lorvirio.alarmmobile.android.feature.security.view.SensorStatusView) rootView);
  }
}
