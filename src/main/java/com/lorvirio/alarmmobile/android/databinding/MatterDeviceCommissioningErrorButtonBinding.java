/*
 * Wraps a layout whose root is itself an AlarmButton, so the root and the one named view are the
 * same object and no child lookup is needed. inflate builds the view and bind only casts it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;

public final class MatterDeviceCommissioningErrorButtonBinding implements ViewBinding {
  @NonNull
  private final AlarmButton rootView;

  /**
   * Refers to the same object as rootView; both come from one cast in bind.
   */
  @NonNull
  public final AlarmButton deviceCommissioningErrorButton;

  private MatterDeviceCommissioningErrorButtonBinding(@NonNull AlarmButton rootView,
      @NonNull AlarmButton deviceCommissioningErrorButton) {
    this.rootView = rootView;
    this.deviceCommissioningErrorButton = deviceCommissioningErrorButton;
  }

  @Override
  @NonNull
  public AlarmButton getRoot() {
    return rootView;
  }

  @NonNull
  public static MatterDeviceCommissioningErrorButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand, so bind receives the button itself; attachToParent true
    // with a null parent throws from addView.
    View root = inflater.inflate(R.layout.matter_device_commissioning_error_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatterDeviceCommissioningErrorButtonBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this explicit check throws a named exception for
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AlarmButton deviceCommissioningErrorButton = (AlarmButton) rootView;

    return new MatterDeviceCommissioningErrorButtonBinding((AlarmButton) rootView,
        deviceCommissioningErrorButton);
  }
}
