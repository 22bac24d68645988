/*
 * Binds a movable list row: a ConstraintLayout root with an add/remove icon and its FrameLayout
 * button, a drag handle, a title and a type icon. inflate creates the row and calls bind. bind
 * resolves all five children by ID in a fixed order and throws on the first one missing, so a
 * returned binding never holds a null child.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class MovableListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addRemoveIcon;

  @NonNull
  public final FrameLayout addRemoveIconButton;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final AlarmTextView title;

  @NonNull
  public final ImageView typeIcon;

  private MovableListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addRemoveIcon, @NonNull FrameLayout addRemoveIconButton,
      @NonNull ImageView dragHandle, @NonNull AlarmTextView title, @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.addRemoveIcon = addRemoveIcon;
    this.addRemoveIconButton = addRemoveIconButton;
    this.dragHandle = dragHandle;
    this.title = title;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the row matching layout params. Adding it is left to the
    // caller's flag and requires a non-null parent.
    View root = inflater.inflate(R.layout.movable_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovableListItemBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup, control breaks out of this block to the throw below, with id holding
    // the last ID tried. For instance, a layout lacking drag_handle fails after add_remove_icon
    // and add_remove_icon_button were found, and the message names drag_handle.
    missingId: {
      id = R.id.add_remove_icon;
      ImageView addRemoveIcon = ViewBindings.findChildViewById(rootView, id);
      if (addRemoveIcon == null) {
        break missingId;
      }

      id = R.id.add_remove_icon_button;
      FrameLayout addRemoveIconButton = ViewBindings.findChildViewById(rootView, id);
      if (addRemoveIconButton == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      // findChildViewById searches below the root, not the root itself, so a view with the title
      // ID must exist somewhere under the root.
      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type_icon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another root type throws
      // ClassCastException instead of returning a binding.
      return new MovableListItemBinding((ConstraintLayout) rootView, addRemoveIcon,
          addRemoveIconButton, dragHandle, title, typeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
