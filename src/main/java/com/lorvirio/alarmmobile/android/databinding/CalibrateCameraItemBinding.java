/*
 * Wraps a LinearLayout item that holds two TextViews, a camera name and a calibration date, and
 * exposes them as final fields. inflate builds the view tree from R.layout.calibrate_camera_item
 * and always finishes through bind. bind finds both children by id and fails with a
 * NullPointerException naming the first id that is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class CalibrateCameraItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calibrateCameraItemCameraCalibrationDate;

  @NonNull
  public final TextView calibrateCameraItemCameraName;

  private CalibrateCameraItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calibrateCameraItemCameraCalibrationDate,
      @NonNull TextView calibrateCameraItemCameraName) {
    this.rootView = rootView;
    this.calibrateCameraItemCameraCalibrationDate = calibrateCameraItemCameraCalibrationDate;
    this.calibrateCameraItemCameraName = calibrateCameraItemCameraName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalibrateCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets parent supply layout parameters for the new
    // root, and inflate then returns that root rather than parent. Adding it afterwards keeps bind
    // working on the item's own root in both cases.
    View root = inflater.inflate(R.layout.calibrate_camera_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalibrateCameraItemBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.calibrate_camera_item_camera_calibration_date;
      TextView calibrateCameraItemCameraCalibrationDate = ViewBindings.findChildViewById(rootView, id);
      if (calibrateCameraItemCameraCalibrationDate == null) {
        break missingId;
      }

      id = R.id.calibrate_camera_item_camera_name;
      TextView calibrateCameraItemCameraName = ViewBindings.findChildViewById(rootView, id);
      if (calibrateCameraItemCameraName == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root that is not a LinearLayout raises
      // ClassCastException rather than the missing-view error.
      return new CalibrateCameraItemBinding((LinearLayout) rootView,
          calibrateCameraItemCameraCalibrationDate, calibrateCameraItemCameraName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
