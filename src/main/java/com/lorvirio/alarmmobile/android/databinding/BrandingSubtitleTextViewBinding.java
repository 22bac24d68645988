/*
 * Wraps a layout whose only view is a ToolbarTextView used as the branding subtitle. The root and
 * brandingSubtitleTextView are the same object, so bind needs no id lookups.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.commonui.view.ToolbarTextView;

public final class BrandingSubtitleTextViewBinding implements ViewBinding {
  @NonNull
  private final ToolbarTextView rootView;

  @NonNull
  public final ToolbarTextView brandingSubtitleTextView;

  private BrandingSubtitleTextViewBinding(@NonNull ToolbarTextView rootView,
      @NonNull ToolbarTextView brandingSubtitleTextView) {
    this.rootView = rootView;
    this.brandingSubtitleTextView = brandingSubtitleTextView;
  }

  @Override
  @NonNull
  public ToolbarTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandingSubtitleTextViewBinding bind(@NonNull View rootView) {
    // The null check comes first, so a null root fails with a message naming the parameter rather
    // than inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast rather than searched because the root is the subtitle view; a root of any other type
    // throws ClassCastException here.
    ToolbarTextView brandingSubtitleTextView = (ToolbarTextView) rootView;

    return new BrandingSubtitleTextViewBinding((ToolbarTextView) rootView,
        brandingSubtitleTextView);
  }
}
