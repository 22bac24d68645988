/*
 * Binds the object-detection step layout: a ConstraintLayout root with a Guideline, an
 * AlarmButton, an included header, an image and a description text. bind takes a view inflated
 * elsewhere and resolves the five children in order. It wraps the header in its own binding and
 * builds the instance only when all five are present; otherwise it throws an exception naming the
 * first child not found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;

public final class PostInstallationStepObjectDetectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline only positions other views and draws nothing, but it is still a required id here:
   * a layout without it cannot be bound.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AlarmButton objectDetectionCreateRecordingSchedule;

  @NonNull
  public final CameraInstallationsHeaderBinding objectDetectionHeader;

  @NonNull
  public final ImageView objectDetectionImage;

  @NonNull
  public final TextView objectDetectionSkipDesc;

  /**
   * Private, so instances come only from bind after every child has passed its null check.
   */
  private PostInstallationStepObjectDetectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline,
      @NonNull AlarmButton objectDetectionCreateRecordingSchedule,
      @NonNull CameraInstallationsHeaderBinding objectDetectionHeader,
      @NonNull ImageView objectDetectionImage, @NonNull TextView objectDetectionSkipDesc) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.objectDetectionCreateRecordingSchedule = objectDetectionCreateRecordingSchedule;
    this.objectDetectionHeader = objectDetectionHeader;
    this.objectDetectionImage = objectDetectionImage;
    this.objectDetectionSkipDesc = objectDetectionSkipDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostInstallationStepObjectDetectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The guideline is checked first, so a layout without it reports R.id.guideline even if other
    // children are also missing.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.object_detection_create_recording_schedule;
      AlarmButton objectDetectionCreateRecordingSchedule = ViewBindings.findChildViewById(rootView, id);
      if (objectDetectionCreateRecordingSchedule == null) {
        break missingId;
      }

      id = R.id.object_detection_header;
      View objectDetectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (objectDetectionHeader == null) {
        break missingId;
      }
      // Wraps the found header view in its own binding type before the image and description
      // lookups.
      CameraInstallationsHeaderBinding binding_objectDetectionHeader = CameraInstallationsHeaderBinding.bind(objectDetectionHeader);

      id = R.id.object_detection_image;
      ImageView objectDetectionImage = ViewBindings.findChildViewById(rootView, id);
      if (objectDetectionImage == null) {
        break missingId;
      }

      id = R.id.object_detection_skip_desc;
      TextView objectDetectionSkipDesc = ViewBindings.findChildViewById(rootView, id);
      if (objectDetectionSkipDesc == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type fails with
      // ClassCastException.
      return new PostInstallationStepObjectDetectionBinding((ConstraintLayout) rootView, guideline,
          objectDetectionCreateRecordingSchedule, binding_objectDetectionHeader, objectDetectionImage,
          objectDetectionSkipDesc);
    }
    // Reached only through a break. For example, if only the skip description is absent, all four
    // earlier lookups succeed and the message names object_detection_skip_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
