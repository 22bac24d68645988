/*
 * Binds a device list card rooted at a MaterialCardView and exposes a battery status icon, a
 * chevron, an inner ConstraintLayout container, a device image and a name text. bind resolves the
 * five children in a fixed order and stops at the first one it cannot find, then throws using that
 * view's resource name. It constructs the binding only when all five are found, so every public
 * field of a returned instance is non-null. The private constructor means instances can be created
 * only through bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class VideoSettingsDevicesItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TintableImageView batteryStatus;

  @NonNull
  public final RtlImageView videoSettingsDevicesItemChevron;

  @NonNull
  public final ConstraintLayout videoSettingsDevicesItemContainer;

  @NonNull
  public final ShapeableImageView videoSettingsDevicesItemImage;

  @NonNull
  public final AlarmTextView videoSettingsDevicesItemName;

  private VideoSettingsDevicesItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TintableImageView batteryStatus,
      @NonNull RtlImageView videoSettingsDevicesItemChevron,
      @NonNull ConstraintLayout videoSettingsDevicesItemContainer,
      @NonNull ShapeableImageView videoSettingsDevicesItemImage,
      @NonNull AlarmTextView videoSettingsDevicesItemName) {
    this.rootView = rootView;
    this.batteryStatus = batteryStatus;
    this.videoSettingsDevicesItemChevron = videoSettingsDevicesItemChevron;
    this.videoSettingsDevicesItemContainer = videoSettingsDevicesItemContainer;
    this.videoSettingsDevicesItemImage = videoSettingsDevicesItemImage;
    this.videoSettingsDevicesItemName = videoSettingsDevicesItemName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSettingsDevicesItemBinding bind(@NonNull View rootView) {
    // Each id is assigned before its search, so on a break this variable still holds the id of the
    // absent view.
    int id;
    missingId: {
      id = R.id.battery_status;
      // findChildViewById searches below the given root for this id and returns null when nothing
      // matches. That null is the signal each check below tests.
      TintableImageView batteryStatus = ViewBindings.findChildViewById(rootView, id);
      if (batteryStatus == null) {
        break missingId;
      }

      id = R.id.video_settings_devices_item_chevron;
      RtlImageView videoSettingsDevicesItemChevron = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsDevicesItemChevron == null) {
        break missingId;
      }

      id = R.id.video_settings_devices_item_container;
      // The container is looked up from the root like the other views, not from inside another
      // bound child.
      ConstraintLayout videoSettingsDevicesItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsDevicesItemContainer == null) {
        break missingId;
      }

      id = R.id.video_settings_devices_item_image;
      ShapeableImageView videoSettingsDevicesItemImage = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsDevicesItemImage == null) {
        break missingId;
      }

      id = R.id.video_settings_devices_item_name;
      AlarmTextView videoSettingsDevicesItemName = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsDevicesItemName == null) {
        break missingId;
      }

      // The cast requires the root to be a MaterialCardView and throws ClassCastException
      // otherwise.
      return new VideoSettingsDevicesItemBinding((MaterialCardView) rootView, batteryStatus,
          videoSettingsDevicesItemChevron, videoSettingsDevicesItemContainer,
          videoSettingsDevicesItemImage, videoSettingsDevicesItemName);
    }
    // Example: if battery_status and the chevron exist but the container does not, the image and
    // the name are never looked up, and the message names the container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
