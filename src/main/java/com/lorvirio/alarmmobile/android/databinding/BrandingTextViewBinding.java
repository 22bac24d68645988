/*
 * Wraps a layout whose only view is the ToolbarTextView that shows the branding text. The root and
 * brandingTextView are the same object, so bind checks the root for null and casts it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.commonui.view.ToolbarTextView;

public final class BrandingTextViewBinding implements ViewBinding {
  @NonNull
  private final ToolbarTextView rootView;

  @NonNull
  public final ToolbarTextView brandingTextView;

  private BrandingTextViewBinding(@NonNull ToolbarTextView rootView,
      @NonNull ToolbarTextView brandingTextView) {
    this.rootView = rootView;
    this.brandingTextView = brandingTextView;
  }

  @Override
  @NonNull
  public ToolbarTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandingTextViewBinding bind(@NonNull View rootView) {
    // This is the only validation bind performs; there are no child ids to check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ToolbarTextView throws ClassCastException here.
    ToolbarTextView brandingTextView = (ToolbarTextView) rootView;

    return new BrandingTextViewBinding((ToolbarTextView) rootView, brandingTextView);
  }
}
