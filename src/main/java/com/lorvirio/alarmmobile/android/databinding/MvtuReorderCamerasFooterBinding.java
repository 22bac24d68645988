/*
 * Wraps the root ConstraintLayout of the mvtu_reorder_cameras_footer layout and exposes no child
 * views; inflate builds the tree and bind wraps its root.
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

public final class MvtuReorderCamerasFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MvtuReorderCamerasFooterBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvtuReorderCamerasFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mvtu_reorder_cameras_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvtuReorderCamerasFooterBinding bind(@NonNull View rootView) {
    // This is the only check, since there is no child lookup: a null root is reported by name, and
    // a root that is not a ConstraintLayout fails with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MvtuReorderCamerasFooterBinding((ConstraintLayout) rootView);
  }
}
