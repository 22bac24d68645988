/*
 * Binds a status card rooted at a MaterialCardView and exposes its status text, icon, request
 * button and update-time text as final fields. Callers get an instance only through bind, which
 * checks that all four children exist under the given root before it constructs the binding. Every
 * public field of a returned instance is therefore non-null.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.card.MaterialCardView;

public final class VideoSettingsDeviceStatusCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AlarmTextView deviceStatus;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AlarmButton requestButton;

  @NonNull
  public final AlarmTextView updateTime;

  private VideoSettingsDeviceStatusCardBinding(@NonNull MaterialCardView rootView,
      @NonNull AlarmTextView deviceStatus, @NonNull ImageView icon,
      @NonNull AlarmButton requestButton, @NonNull AlarmTextView updateTime) {
    this.rootView = rootView;
    this.deviceStatus = deviceStatus;
    this.icon = icon;
    this.requestButton = requestButton;
    this.updateTime = updateTime;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSettingsDeviceStatusCardBinding bind(@NonNull View rootView) {
    // Lookups run in the order device_status, icon, request_button, update_time. Each failed check
    // breaks out of the labeled block with id still set to the lookup that failed.
    int id;
    missingId: {
      id = R.id.device_status;
      AlarmTextView deviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.request_button;
      AlarmButton requestButton = ViewBindings.findChildViewById(rootView, id);
      if (requestButton == null) {
        break missingId;
      }

      id = R.id.update_time;
      AlarmTextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      // The root must itself be a MaterialCardView, or this cast throws ClassCastException instead
      // of the missing-view error below.
      return new VideoSettingsDeviceStatusCardBinding((MaterialCardView) rootView, deviceStatus,
          icon, requestButton, updateTime);
    }
    // Reached only through a break. getResourceName converts the numeric id to its resource name,
    // so the NullPointerException message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
