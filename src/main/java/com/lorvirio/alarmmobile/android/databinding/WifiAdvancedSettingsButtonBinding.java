/*
 * Wraps a view that is itself an AlarmButton, so the root and showAdvancedDetails are the same
 * object, and bind does no child lookup.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.commonui.view.AlarmButton;

public final class WifiAdvancedSettingsButtonBinding implements ViewBinding {
  @NonNull private final AlarmButton rootView;

  @NonNull public final AlarmButton showAdvancedDetails;

  private WifiAdvancedSettingsButtonBinding(@NonNull AlarmButton rootView,
      @NonNull AlarmButton showAdvancedDetails) {
    this.rootView = rootView;
    this.showAdvancedDetails = showAdvancedDetails;
  }

  @Override
  @NonNull
  public AlarmButton getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiAdvancedSettingsButtonBinding bind(@NonNull View rootView) {
    // A null view fails here with a message naming the parameter, before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The button is the root itself; a view of any other type fails this cast with
    // ClassCastException.
    AlarmButton showAdvancedDetails = (AlarmButton) rootView;

    return new WifiAdvancedSettingsButtonBinding((AlarmButton) rootView, showAdvancedDetails);
  }
}
