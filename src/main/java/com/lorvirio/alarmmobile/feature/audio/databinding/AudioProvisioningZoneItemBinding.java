/*
 * Binds one zone row, a LinearLayout holding a device glyph, a name text and a status glyph, to
 * typed fields. inflate builds a fresh row from the layout and passes it to bind. bind checks the
 * three ids in order and throws, naming the first one missing.
 */
package com.lorvirio.alarmmobile.feature.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.audio.R;

public final class AudioProvisioningZoneItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView audioZoneDeviceGlyph;

  @NonNull
  public final AlarmTextView audioZoneName;

  @NonNull
  public final ImageView audioZoneStatusGlyph;

  /**
   * Private, so rows are bound only through bind, after all three lookups have succeeded.
   */
  private AudioProvisioningZoneItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView audioZoneDeviceGlyph, @NonNull AlarmTextView audioZoneName,
      @NonNull ImageView audioZoneStatusGlyph) {
    this.rootView = rootView;
    this.audioZoneDeviceGlyph = audioZoneDeviceGlyph;
    this.audioZoneName = audioZoneName;
    this.audioZoneStatusGlyph = audioZoneStatusGlyph;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioProvisioningZoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand so the row root, not the parent, reaches bind. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.audio_provisioning_zone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioProvisioningZoneItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // If the device glyph and name are found but the status glyph is not, id is left as
    // R.id.audio_zone_status_glyph when the break reaches the throw.
    missingId: {
      id = R.id.audio_zone_device_glyph;
      ImageView audioZoneDeviceGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioZoneDeviceGlyph == null) {
        break missingId;
      }

      id = R.id.audio_zone_name;
      AlarmTextView audioZoneName = ViewBindings.findChildViewById(rootView, id);
      if (audioZoneName == null) {
        break missingId;
      }

      id = R.id.audio_zone_status_glyph;
      ImageView audioZoneStatusGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioZoneStatusGlyph == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new AudioProvisioningZoneItemBinding((LinearLayout) rootView, audioZoneDeviceGlyph,
          audioZoneName, audioZoneStatusGlyph);
    }
    // The resource name in package:type/entry form makes the message identify which row view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
