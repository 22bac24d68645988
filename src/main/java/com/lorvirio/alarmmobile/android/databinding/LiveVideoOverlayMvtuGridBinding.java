/*
 * Holds only the ConstraintLayout root of its grid overlay layout, because it binds no child
 * views. inflate produces the root detached, attaches it when asked and then hands it to bind,
 * which checks the root against null and casts it.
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

public final class LiveVideoOverlayMvtuGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LiveVideoOverlayMvtuGridBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoOverlayMvtuGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off, so the decision to attach rests only on attachToParent below.
    View root = inflater.inflate(R.layout.live_video_overlay_mvtu_grid, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoOverlayMvtuGridBinding bind(@NonNull View rootView) {
    // The only validation step, since there are no child IDs to resolve.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires the root to be a ConstraintLayout; any other class throws a ClassCastException.
    return new LiveVideoOverlayMvtuGridBinding((ConstraintLayout) rootView);
  }
}
