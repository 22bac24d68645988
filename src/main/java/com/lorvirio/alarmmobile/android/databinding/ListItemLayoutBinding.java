/*
 * Gives typed access to the five child views of a list item built from list_item_layout. inflate
 * creates the item and passes its root to bind. bind finds the border, details, icon, name and
 * selected icon in that order, then either returns a binding holding all of them or throws naming
 * the first missing id. bind casts the root to ConstraintLayout, so the layout's root must be of
 * that type.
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
import com.lorvirio.alarmmobile.core.view.RtlImageView;

/**
 * A view binding class for the list_item_layout layout file.
 */
public final class ListItemLayoutBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View itemBorder;

  @NonNull
  public final AlarmTextView itemDetails;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final AlarmTextView itemName;

  @NonNull
  public final RtlImageView selectedIcon;

  private ListItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View itemBorder,
      @NonNull AlarmTextView itemDetails, @NonNull ImageView itemIcon,
      @NonNull AlarmTextView itemName, @NonNull RtlImageView selectedIcon) {
    this.rootView = rootView;
    this.itemBorder = itemBorder;
    this.itemDetails = itemDetails;
    this.itemIcon = itemIcon;
    this.itemName = itemName;
    this.selectedIcon = selectedIcon;
  }

  /**
   * Returns the ConstraintLayout root, so callers can change constraints without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parentless overload exists here; to inflate detached, pass null with attachToParent false,
   * because attaching calls parent.addView.
   */
  @NonNull
  public static ListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item's root rather than the parent, while
    // parent still supplies matching layout parameters.
    View root = inflater.inflate(R.layout.list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that could not be found.
    int id;
    missingId: {
      id = R.id.item_border;
      View itemBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemBorder == null) {
        break missingId;
      }

      id = R.id.item_details;
      AlarmTextView itemDetails = ViewBindings.findChildViewById(rootView, id);
      if (itemDetails == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_name;
      AlarmTextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.selected_icon;
      RtlImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      // Runs only when all five lookups succeeded. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ListItemLayoutBinding((ConstraintLayout) rootView, itemBorder, itemDetails,
          itemIcon, itemName, selectedIcon);
    }
    // Turns the id left by the failed step into its resource name. For example, an absent icon
    // yields a name ending in id/item_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
