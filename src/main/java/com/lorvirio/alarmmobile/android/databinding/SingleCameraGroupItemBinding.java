/*
 * Binds the single_camera_group_item row, a LinearLayout root with an ImageView icon and an
 * AlarmTextView name. inflate creates the row detached, attaches it only when asked, and then
 * calls bind. bind looks up camera_icon first and camera_name second. If either is missing, bind
 * throws a NullPointerException with that resource name, so a returned binding always has both
 * views.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SingleCameraGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final AlarmTextView cameraName;

  private SingleCameraGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cameraIcon, @NonNull AlarmTextView cameraName) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.cameraName = cameraName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleCameraGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attachment is left to the addView below.
    View root = inflater.inflate(R.layout.single_camera_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleCameraGroupItemBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with id holding that view's id.
    int id;
    // The label gives both failed lookups one shared exit to the throw.
    missingId: {
      id = R.id.camera_icon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      // This id replaces the icon's id only after the icon has been found, so a failure here names
      // camera_name.
      id = R.id.camera_name;
      AlarmTextView cameraName = ViewBindings.findChildViewById(rootView, id);
      if (cameraName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SingleCameraGroupItemBinding((LinearLayout) rootView, cameraIcon, cameraName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
