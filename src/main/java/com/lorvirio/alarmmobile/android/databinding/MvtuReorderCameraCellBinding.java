/*
 * Holds typed references to the root ConstraintLayout and two child views of the
 * mvtu_reorder_camera_cell layout, so callers reach them without repeated lookups. inflate builds
 * the view tree and hands its root to bind, which finds each required child by ID and builds the
 * instance only when both are present.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class MvtuReorderCameraCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView txtCameraDesc;

  @NonNull
  public final ShapeableImageView videoPreview;

  private MvtuReorderCameraCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView txtCameraDesc, @NonNull ShapeableImageView videoPreview) {
    this.rootView = rootView;
    this.txtCameraDesc = txtCameraDesc;
    this.videoPreview = videoPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvtuReorderCameraCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params, but returns the
    // layout's own root rather than parent, which is what bind needs; attaching is then done by
    // hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.mvtu_reorder_camera_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvtuReorderCameraCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_camera_desc;
      AlarmTextView txtCameraDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtCameraDesc == null) {
        break missingId;
      }

      id = R.id.video_preview;
      ShapeableImageView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      return new MvtuReorderCameraCellBinding((ConstraintLayout) rootView, txtCameraDesc,
          videoPreview);
    }
    // Reached only through a break, so id holds the ID of the lookup that returned null; for
    // example, it is R.id.video_preview when only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
