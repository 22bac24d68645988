/*
 * Binds one enrolled device row, a ConstraintLayout root holding a device icon and a device name
 * label. inflate creates the row and passes its root to bind. bind finds the two children, reuses
 * the root itself as nearbyDevicesContainer, and throws naming the first missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class EnrolledDeviceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final AlarmTextView deviceName;

  /**
   * This is the same object as rootView, assigned by cast in bind rather than found by lookup.
   */
  @NonNull
  public final ConstraintLayout nearbyDevicesContainer;

  private EnrolledDeviceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deviceIcon, @NonNull AlarmTextView deviceName,
      @NonNull ConstraintLayout nearbyDevicesContainer) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.deviceName = deviceName;
    this.nearbyDevicesContainer = nearbyDevicesContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnrolledDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, with attachment off. A true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.enrolled_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnrolledDeviceItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // Only the two children are looked up, so only device_icon or device_name can ever be reported
    // missing.
    missingId: {
      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_name;
      AlarmTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // This container is the root, taken by cast because the child lookup searches only below
      // rootView. A non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout nearbyDevicesContainer = (ConstraintLayout) rootView;

      // The root is cast again for the root field, so the first and last constructor arguments
      // refer to one view.
      return new EnrolledDeviceItemBinding((ConstraintLayout) rootView, deviceIcon, deviceName,
          nearbyDevicesContainer);
    }
    // Example: with device_icon absent, the block breaks at the first check, id is
    // R.id.device_icon, and device_name is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
