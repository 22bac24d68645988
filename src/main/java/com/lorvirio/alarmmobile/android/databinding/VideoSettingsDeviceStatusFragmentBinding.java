/*
 * Binds a layout whose root is a RecyclerView and has no child references, so the binding carries
 * only the root view for the caller to configure.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class VideoSettingsDeviceStatusFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private VideoSettingsDeviceStatusFragmentBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSettingsDeviceStatusFragmentBinding bind(@NonNull View rootView) {
    // Rejects null with a NullPointerException naming rootView before the cast. A root that is not
    // a RecyclerView fails the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VideoSettingsDeviceStatusFragmentBinding((RecyclerView) rootView);
  }
}
