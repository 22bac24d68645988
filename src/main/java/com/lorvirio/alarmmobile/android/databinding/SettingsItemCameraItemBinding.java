/*
 * Binds the settings_item_camera_item row: a ConstraintLayout root with a TextView for the camera
 * name and an RtlImageView chevron. inflate builds the row detached, adds it to parent only when
 * attachToParent is true, and always finishes through bind. bind resolves the name first and the
 * chevron second. If either lookup returns null, bind throws with that view's resource name
 * instead of returning a partly filled binding. getRoot returns the same ConstraintLayout that
 * bind received.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class SettingsItemCameraItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView settingsItemCameraName;

  @NonNull
  public final RtlImageView settingsItemChevron;

  private SettingsItemCameraItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView settingsItemCameraName, @NonNull RtlImageView settingsItemChevron) {
    this.rootView = rootView;
    this.settingsItemCameraName = settingsItemCameraName;
    this.settingsItemChevron = settingsItemChevron;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With false here the inflater does not attach the row; attachment happens only through the
    // explicit addView, and only once.
    View root = inflater.inflate(R.layout.settings_item_camera_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemCameraItemBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with id holding that view's id.
    int id;
    // The check order decides which id the error names: if both views are absent, the message
    // names settings_item_camera_name, because it is looked up first.
    missingId: {
      id = R.id.settings_item_camera_name;
      TextView settingsItemCameraName = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemCameraName == null) {
        break missingId;
      }

      id = R.id.settings_item_chevron;
      RtlImageView settingsItemChevron = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemChevron == null) {
        break missingId;
      }

      // This cast relies on the layout's root element being a ConstraintLayout.
      return new SettingsItemCameraItemBinding((ConstraintLayout) rootView, settingsItemCameraName,
          settingsItemChevron);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
