/*
 * Wraps a layout whose root is a LinearLayout with no bound children, offering inflate to build it
 * and bind to wrap an existing view.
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

public final class VideoSettingsSignalStrengthHistoryInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private VideoSettingsSignalStrengthHistoryInfoItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true,
   * which needs a non-null parent. The result then goes through bind.
   */
  @NonNull
  public static VideoSettingsSignalStrengthHistoryInfoItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_settings_signal_strength_history_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSettingsSignalStrengthHistoryInfoItemBinding bind(@NonNull View rootView) {
    // This is the only check besides the cast to LinearLayout, since there are no child IDs to
    // look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VideoSettingsSignalStrengthHistoryInfoItemBinding((LinearLayout) rootView);
  }
}
