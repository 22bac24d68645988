/*
 * Binds a screen layout whose root is itself a RecyclerView. There are no child fields, so getRoot
 * is the only view the binding exposes.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class VideoSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private VideoSettingsFragmentBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSettingsFragmentBinding bind(@NonNull View rootView) {
    // Rejects null with a NullPointerException naming rootView. A root that is not a RecyclerView
    // fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VideoSettingsFragmentBinding((RecyclerView) rootView);
  }
}
