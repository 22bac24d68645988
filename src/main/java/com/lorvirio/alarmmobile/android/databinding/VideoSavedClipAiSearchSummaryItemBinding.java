/*
 * Wraps a layout whose root is a ComposeView and which needs no child lookups, so the binding
 * holds only the root. inflate loads the resource, and bind casts the given view to ComposeView.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

/**
 * Provides direct references to the Views in the layout associated with a corresponding
 * XML layout resource.
 */
public final class VideoSavedClipAiSearchSummaryItemBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  private VideoSavedClipAiSearchSummaryItemBinding(@NonNull ComposeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSavedClipAiSearchSummaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_saved_clip_ai_search_summary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSavedClipAiSearchSummaryItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this check turns a null argument
    // into a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with a ClassCastException.
    return new VideoSavedClipAiSearchSummaryItemBinding((ComposeView) rootView);
  }
}
