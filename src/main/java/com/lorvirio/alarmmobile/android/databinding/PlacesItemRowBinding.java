/*
 * Gives typed access to the views of the places_item_row layout. inflate builds the row without
 * attaching it, adds it to the parent when asked, and calls bind, which looks up five required
 * children in order and throws, naming the first one missing. itemLayout is not looked up at all:
 * it is the root itself, so it and getRoot return the same object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class PlacesItemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RtlImageView editArrow;

  @NonNull
  public final TextView fenceName;

  @NonNull
  public final TextView fenceRadius;

  @NonNull
  public final ImageView geoFenceIcon;

  /**
   * Same object as rootView, set from the root cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final Button mockButton;

  private PlacesItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RtlImageView editArrow, @NonNull TextView fenceName, @NonNull TextView fenceRadius,
      @NonNull ImageView geoFenceIcon, @NonNull ConstraintLayout itemLayout,
      @NonNull Button mockButton) {
    this.rootView = rootView;
    this.editArrow = editArrow;
    this.fenceName = fenceName;
    this.fenceRadius = fenceRadius;
    this.geoFenceIcon = geoFenceIcon;
    this.itemLayout = itemLayout;
    this.mockButton = mockButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike the fragment binding, parent is non-null here, so attachToParent can be true without a
   * null parent.
   */
  @NonNull
  public static PlacesItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the row root while parent still supplies layout
    // params; addView below attaches the row when asked.
    View root = inflater.inflate(R.layout.places_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlacesItemRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id names the last required lookup, so each break reaches the throw with the id of the
    // missing view.
    missingId: {
      id = R.id.edit_arrow;
      RtlImageView editArrow = ViewBindings.findChildViewById(rootView, id);
      if (editArrow == null) {
        break missingId;
      }

      id = R.id.fence_name;
      TextView fenceName = ViewBindings.findChildViewById(rootView, id);
      if (fenceName == null) {
        break missingId;
      }

      id = R.id.fence_radius;
      TextView fenceRadius = ViewBindings.findChildViewById(rootView, id);
      if (fenceRadius == null) {
        break missingId;
      }

      id = R.id.geo_fence_icon;
      ImageView geoFenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (geoFenceIcon == null) {
        break missingId;
      }

      // No lookup or check is needed, and id is not changed, because the root fills this role; the
      // cast fails with a ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.mock_button;
      Button mockButton = ViewBindings.findChildViewById(rootView, id);
      if (mockButton == null) {
        break missingId;
      }

      return new PlacesItemRowBinding((ConstraintLayout) rootView, editArrow, fenceName,
          fenceRadius, geoFenceIcon, itemLayout, mockButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
