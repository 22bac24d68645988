/*
 * Binds a LinearLayout holding a siren image, a progress bar and an info text, and also exposes
 * that LinearLayout as a container field. A caller passes an already inflated view to bind. bind
 * casts the root, finds the three children in order, and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

public final class CameraSirenViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind sets both from one cast.
   */
  @NonNull
  public final LinearLayout containerCameraSiren;

  @NonNull
  public final TintableImageView ivCameraSiren;

  @NonNull
  public final ProgressBar pbCameraSiren;

  @NonNull
  public final AlarmTextView tvCameraSirenInfo;

  private CameraSirenViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerCameraSiren, @NonNull TintableImageView ivCameraSiren,
      @NonNull ProgressBar pbCameraSiren, @NonNull AlarmTextView tvCameraSirenInfo) {
    this.rootView = rootView;
    this.containerCameraSiren = containerCameraSiren;
    this.ivCameraSiren = ivCameraSiren;
    this.pbCameraSiren = pbCameraSiren;
    this.tvCameraSirenInfo = tvCameraSirenInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSirenViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before any child is
      // checked.
      LinearLayout containerCameraSiren = (LinearLayout) rootView;

      id = R.id.iv_camera_siren;
      TintableImageView ivCameraSiren = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSiren == null) {
        break missingId;
      }

      // If both the progress bar and the info text are absent, id holds pb_camera_siren at the
      // break, so only that id is reported.
      id = R.id.pb_camera_siren;
      ProgressBar pbCameraSiren = ViewBindings.findChildViewById(rootView, id);
      if (pbCameraSiren == null) {
        break missingId;
      }

      id = R.id.tv_camera_siren_info;
      AlarmTextView tvCameraSirenInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraSirenInfo == null) {
        break missingId;
      }

      // Reached only with all three children non-null, matching the @NonNull fields.
      return new CameraSirenViewBinding((LinearLayout) rootView, containerCameraSiren,
          ivCameraSiren, pbCameraSiren, tvCameraSirenInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
