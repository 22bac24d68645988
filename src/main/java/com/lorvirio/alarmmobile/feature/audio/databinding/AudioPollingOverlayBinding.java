/*
 * Wraps the polling overlay's FrameLayout root in a ViewBinding that exposes no child fields.
 */
package com.lorvirio.alarmmobile.feature.audio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AudioPollingOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AudioPollingOverlayBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioPollingOverlayBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly; the cast below then throws a ClassCastException for any root
    // that is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AudioPollingOverlayBinding((FrameLayout) rootView);
  }
}
