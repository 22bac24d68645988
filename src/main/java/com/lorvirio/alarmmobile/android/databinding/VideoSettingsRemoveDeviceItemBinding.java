/*
 * Binds a layout whose only referenced view is its LinearLayout root. inflate builds the tree and
 * optionally attaches it, and bind null-checks the root and wraps it.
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

public final class VideoSettingsRemoveDeviceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private VideoSettingsRemoveDeviceItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSettingsRemoveDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_settings_remove_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSettingsRemoveDeviceItemBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming the parameter before the cast. A
    // non-null root that is not a LinearLayout throws ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VideoSettingsRemoveDeviceItemBinding((LinearLayout) rootView);
  }
}
