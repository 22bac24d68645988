/*
 * Binds a device-details card: a MaterialCardView root holding a ShapeableImageView, three
 * AlarmTextViews, an edit ImageView and a separator. Only bind is offered, taking a view the
 * caller has already inflated; it looks up all six children by id in field order, builds the
 * binding once every one is found, and otherwise throws a NullPointerException naming the first
 * missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class VideoSettingsDeviceDetailsCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ShapeableImageView cameraImage;

  @NonNull
  public final AlarmTextView cameraName;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final AlarmTextView mac;

  @NonNull
  public final AlarmTextView model;

  /**
   * Typed as plain View, so any view class with the separator id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  /**
   * Private, so instances come only from bind, and every field is non-null.
   */
  private VideoSettingsDeviceDetailsCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ShapeableImageView cameraImage, @NonNull AlarmTextView cameraName,
      @NonNull ImageView editIcon, @NonNull AlarmTextView mac, @NonNull AlarmTextView model,
      @NonNull View separator) {
    this.rootView = rootView;
    this.cameraImage = cameraImage;
    this.cameraName = cameraName;
    this.editIcon = editIcon;
    this.mac = mac;
    this.model = model;
    this.separator = separator;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSettingsDeviceDetailsCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.camera_image;
      // The lookup result is cast to ShapeableImageView on assignment; an ordinary ImageView with
      // this id would throw a ClassCastException rather than the missing-view error.
      ShapeableImageView cameraImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.camera_name;
      AlarmTextView cameraName = ViewBindings.findChildViewById(rootView, id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.mac;
      AlarmTextView mac = ViewBindings.findChildViewById(rootView, id);
      if (mac == null) {
        break missingId;
      }

      id = R.id.model;
      AlarmTextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Runs only when no break occurred; the root must itself be a MaterialCardView for the cast
      // to succeed.
      return new VideoSettingsDeviceDetailsCardBinding((MaterialCardView) rootView, cameraImage,
          cameraName, editIcon, mac, model, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
