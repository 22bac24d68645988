/*
 * Wraps a layout whose root is itself an AlarmButton and which has no bound child views. bind
 * rejects a null root, casts the view to AlarmButton, and getRoot returns it with that type.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.commonui.view.AlarmButton;

public final class WarningButtonBinding implements ViewBinding {
  @NonNull
  private final AlarmButton rootView;

  private WarningButtonBinding(@NonNull AlarmButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AlarmButton getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningButtonBinding bind(@NonNull View rootView) {
    // A cast of null does not throw in Java, so without this check a null root would be stored
    // silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WarningButtonBinding((AlarmButton) rootView);
  }
}
