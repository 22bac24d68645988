/*
 * Wraps a layout whose whole tree is a single RecyclerView, so there are no child lookups and the
 * binding only keeps and returns that root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class VideoSettingsSignalStrengthFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private VideoSettingsSignalStrengthFragmentBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSettingsSignalStrengthFragmentBinding bind(@NonNull View rootView) {
    // With no children to look up, this check is the only validation. A root that is not a
    // RecyclerView fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VideoSettingsSignalStrengthFragmentBinding((RecyclerView) rootView);
  }
}
