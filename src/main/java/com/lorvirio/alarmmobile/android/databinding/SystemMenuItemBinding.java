/*
 * Binds a menu row whose root ConstraintLayout holds a glyph image and a title text. The caller
 * can inflate the row layout first or wrap a view it already has. inflate hands its new root to
 * bind, which finds the two children in order and throws on the first one that is missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class SystemMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuItemGlyph;

  @NonNull
  public final TextView menuItemTitle;

  @NonNull
  public final ConstraintLayout systemUnitItem;

  private SystemMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView menuItemGlyph, @NonNull TextView menuItemTitle,
      @NonNull ConstraintLayout systemUnitItem) {
    this.rootView = rootView;
    this.menuItemGlyph = menuItemGlyph;
    this.menuItemTitle = menuItemTitle;
    this.systemUnitItem = systemUnitItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params can be built for it. Attaching is left to
    // the explicit addView below.
    View root = inflater.inflate(R.layout.system_menu_item, parent, false);
    if (attachToParent) {
      // The row is added at the end of parent's children before binding, so bind sees the same
      // tree whether or not it was attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemMenuItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view when the block is left.
    int id;
    missingId: {
      id = R.id.menu_item_glyph;
      ImageView menuItemGlyph = ViewBindings.findChildViewById(rootView, id);
      if (menuItemGlyph == null) {
        break missingId;
      }

      id = R.id.menu_item_title;
      TextView menuItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuItemTitle == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so the root itself serves as systemUnitItem.
      // rootView and systemUnitItem end up as the same object.
      ConstraintLayout systemUnitItem = (ConstraintLayout) rootView;

      return new SystemMenuItemBinding((ConstraintLayout) rootView, menuItemGlyph, menuItemTitle,
          systemUnitItem);
    }
    // This line is reached only by a break, so id is the first of the two ids that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
