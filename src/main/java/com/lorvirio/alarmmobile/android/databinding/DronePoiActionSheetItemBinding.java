/*
 * Gives typed access to one row of the drone POI action sheet: a poi_name text view and a
 * selection check image. inflate creates the row and passes its root to bind. bind looks up both
 * children and returns a binding only when both exist, otherwise it throws an exception that names
 * the missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class DronePoiActionSheetItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView poiName;

  @NonNull
  public final ImageView selectionCheck;

  /**
   * The constructor is private, so callers must go through bind and never get a half-filled
   * binding.
   */
  private DronePoiActionSheetItemBinding(@NonNull FrameLayout rootView, @NonNull TextView poiName,
      @NonNull ImageView selectionCheck) {
    this.rootView = rootView;
    this.poiName = poiName;
    this.selectionCheck = selectionCheck;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DronePoiActionSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the row. attachToParent then decides, and a
    // true value needs a non-null parent.
    View root = inflater.inflate(R.layout.drone_poi_action_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DronePoiActionSheetItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // poi_name is checked before selection_check, so if both are missing, only poi_name is
    // reported.
    missingId: {
      id = R.id.poi_name;
      TextView poiName = ViewBindings.findChildViewById(rootView, id);
      if (poiName == null) {
        break missingId;
      }

      id = R.id.selection_check;
      ImageView selectionCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectionCheck == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root, otherwise it throws ClassCastException.
      return new DronePoiActionSheetItemBinding((FrameLayout) rootView, poiName, selectionCheck);
    }
    // The resource name comes back as package:type/entry, for example ending in
    // id/selection_check, and is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
