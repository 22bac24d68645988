/*
 * Inflates or binds a layout with no ID-bearing views of interest, so the binding holds only its
 * ConstraintLayout root. inflate builds the view detached, optionally adds it to the parent and
 * then delegates to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

public final class LiveVideoOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LiveVideoOverlayBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies parent for layout params but attaches only through addView below; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.live_video_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoOverlayBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, a null root is the only condition checked explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts the root, so a root that is not a ConstraintLayout throws a ClassCastException here.
    return new LiveVideoOverlayBinding((ConstraintLayout) rootView);
  }
}
