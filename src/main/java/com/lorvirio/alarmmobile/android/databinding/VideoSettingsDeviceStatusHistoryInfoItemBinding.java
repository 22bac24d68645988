/*
 * Binds a row layout rooted at a LinearLayout that has no named children. inflate builds the view
 * from its layout resource and passes it to bind, which only checks the root and wraps it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

public final class VideoSettingsDeviceStatusHistoryInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private VideoSettingsDeviceStatusHistoryInfoItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSettingsDeviceStatusHistoryInfoItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching the view, so the view is
    // added at most once, below, and only when asked.
    View root = inflater.inflate(R.layout.video_settings_device_status_history_info_item, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSettingsDeviceStatusHistoryInfoItemBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming rootView, before the cast to LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VideoSettingsDeviceStatusHistoryInfoItemBinding((LinearLayout) rootView);
  }
}
