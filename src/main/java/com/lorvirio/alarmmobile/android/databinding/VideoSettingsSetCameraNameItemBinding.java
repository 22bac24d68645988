/*
 * Binds a layout rooted at a LinearLayoutCompat that holds one BrandedEditText for the camera
 * name. inflate builds the view tree and passes it to bind. bind finds the edit text and throws if
 * it is absent, so both entry points end in the same check.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

public final class VideoSettingsSetCameraNameItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BrandedEditText setCameraNameDeviceNameEditText;

  private VideoSettingsSetCameraNameItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BrandedEditText setCameraNameDeviceNameEditText) {
    this.rootView = rootView;
    this.setCameraNameDeviceNameEditText = setCameraNameDeviceNameEditText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * The tree is always inflated with attachToParent false and, when requested, added by hand
   * afterwards. A true flag therefore requires a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static VideoSettingsSetCameraNameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent still lets the inflater use it for the root's layout parameters, even though
    // the view is not attached here.
    View root = inflater.inflate(R.layout.video_settings_set_camera_name_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSettingsSetCameraNameItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.set_camera_name_device_name_edit_text;
      BrandedEditText setCameraNameDeviceNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (setCameraNameDeviceNameEditText == null) {
        break missingId;
      }

      return new VideoSettingsSetCameraNameItemBinding((LinearLayoutCompat) rootView,
          setCameraNameDeviceNameEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
