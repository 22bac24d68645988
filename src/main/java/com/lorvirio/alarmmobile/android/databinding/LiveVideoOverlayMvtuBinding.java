/*
 * Gives typed access to the ConstraintLayout root of its overlay layout and to nothing else, since
 * no child views are looked up. inflate creates the view without attaching it, adds it to the
 * parent only on request and passes it to bind.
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

public final class LiveVideoOverlayMvtuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LiveVideoOverlayMvtuBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoOverlayMvtuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; attaching is done separately, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.live_video_overlay_mvtu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoOverlayMvtuBinding bind(@NonNull View rootView) {
    // An explicit null check stands in for the per-ID checks that other bindings perform.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with a ClassCastException if the root of the layout is some other view class.
    return new LiveVideoOverlayMvtuBinding((ConstraintLayout) rootView);
  }
}
