/*
 * Binds a layout rooted at a ConstraintLayout with a plain View called anchor, a chevron_down
 * image, two TextViews for the group name and its header, and a TextView for the selected item.
 * inflate creates the tree and delegates to bind. bind finds the five children before it
 * constructs the object. Callers reach the views through the public fields of the binding for that
 * tree.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class VideoSpinnerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class carrying the anchor ID satisfies the lookup.
   */
  @NonNull
  public final View anchor;

  @NonNull
  public final ImageView chevronDown;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView groupNameHeader;

  @NonNull
  public final TextView selectedItem;

  private VideoSpinnerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View anchor,
      @NonNull ImageView chevronDown, @NonNull TextView groupName,
      @NonNull TextView groupNameHeader, @NonNull TextView selectedItem) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.chevronDown = chevronDown;
    this.groupName = groupName;
    this.groupNameHeader = groupNameHeader;
    this.selectedItem = selectedItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The flag decides only whether parent.addView runs, since inflation itself never attaches. A
   * true flag with a null parent throws NullPointerException.
   */
  @NonNull
  public static VideoSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run anchor, chevron_down, group_name, group_name_header, then selected_item. The first
   * absent view is the one named in the exception, even if later ones are absent too.
   */
  @NonNull
  public static VideoSpinnerLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.anchor;
      View anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.chevron_down;
      ImageView chevronDown = ViewBindings.findChildViewById(rootView, id);
      if (chevronDown == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_name_header;
      TextView groupNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (groupNameHeader == null) {
        break missingId;
      }

      id = R.id.selected_item;
      TextView selectedItem = ViewBindings.findChildViewById(rootView, id);
      if (selectedItem == null) {
        break missingId;
      }

      // The ConstraintLayout cast is checked last, after all five children are found.
      return new VideoSpinnerLayoutBinding((ConstraintLayout) rootView, anchor, chevronDown,
          groupName, groupNameHeader, selectedItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
