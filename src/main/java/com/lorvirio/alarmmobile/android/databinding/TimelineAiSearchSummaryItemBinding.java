/*
 * Wraps a layout whose root is a ComposeView; there are no child views to find, so bind only
 * checks and casts the root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class TimelineAiSearchSummaryItemBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  private TimelineAiSearchSummaryItemBinding(@NonNull ComposeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineAiSearchSummaryItemBinding bind(@NonNull View rootView) {
    // NonNull is not checked at runtime, so a null root is caught here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TimelineAiSearchSummaryItemBinding((ComposeView) rootView);
  }
}
