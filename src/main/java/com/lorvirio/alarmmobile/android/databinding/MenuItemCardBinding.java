/*
 * Binds the menu_item_card layout, whose root is itself the card, to a glyph image and a title
 * text view found inside it. inflate builds the tree, and bind fills the fields or throws naming
 * the first missing ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.card.MaterialCardView;

public final class MenuItemCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same object as rootView; it is exposed under its layout name because the card is the root.
   */
  @NonNull
  public final MaterialCardView menuCard;

  @NonNull
  public final ImageView menuItemGlyph;

  @NonNull
  public final AlarmTextView menuItemTitle;

  private MenuItemCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView menuCard, @NonNull ImageView menuItemGlyph,
      @NonNull AlarmTextView menuItemTitle) {
    this.rootView = rootView;
    this.menuCard = menuCard;
    this.menuItemGlyph = menuItemGlyph;
    this.menuItemTitle = menuItemTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemCardBinding bind(@NonNull View rootView) {
    // Taken by a cast rather than a lookup because the child search only looks below the root. A
    // root that is not a MaterialCardView throws ClassCastException before any child is searched.
    MaterialCardView menuCard = (MaterialCardView) rootView;

    int id;
    missingId: {
      // The glyph is checked before the title, so when both are missing the error names
      // menu_item_glyph.
      id = R.id.menu_item_glyph;
      ImageView menuItemGlyph = ViewBindings.findChildViewById(rootView, id);
      if (menuItemGlyph == null) {
        break missingId;
      }

      id = R.id.menu_item_title;
      AlarmTextView menuItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuItemTitle == null) {
        break missingId;
      }

      return new MenuItemCardBinding((MaterialCardView) rootView, menuCard, menuItemGlyph,
          menuItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
