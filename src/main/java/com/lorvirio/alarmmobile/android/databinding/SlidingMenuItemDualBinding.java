/*
 * Maps a two-glyph menu row layout onto four typed child views held under a ConstraintLayout root.
 * bind is the only way to build an instance, and there is no inflate here, so the caller must
 * already hold an inflated view from the matching layout. bind checks the four ids in order and
 * throws on the first one absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SlidingMenuItemDualBinding implements ViewBinding {
  /**
   * Returned from getRoot. bind casts the given view to ConstraintLayout after the lookups, so any
   * other root class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuItemGlyph;

  @NonNull
  public final AlarmTextView menuItemTitle;

  @NonNull
  public final FrameLayout secondaryMenuItemContainer;

  @NonNull
  public final ImageView secondaryMenuItemGlyph;

  private SlidingMenuItemDualBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView menuItemGlyph, @NonNull AlarmTextView menuItemTitle,
      @NonNull FrameLayout secondaryMenuItemContainer, @NonNull ImageView secondaryMenuItemGlyph) {
    this.rootView = rootView;
    this.menuItemGlyph = menuItemGlyph;
    this.menuItemTitle = menuItemTitle;
    this.secondaryMenuItemContainer = secondaryMenuItemContainer;
    this.secondaryMenuItemGlyph = secondaryMenuItemGlyph;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The caller supplies the already inflated root. Nothing here attaches it to a parent or
   * inflates anything.
   */
  @NonNull
  public static SlidingMenuItemDualBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, break leaves the block while id still holds the failing id, so the
    // message below names that view.
    missingId: {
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

      id = R.id.secondary_menu_item_container;
      FrameLayout secondaryMenuItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryMenuItemContainer == null) {
        break missingId;
      }

      id = R.id.secondary_menu_item_glyph;
      ImageView secondaryMenuItemGlyph = ViewBindings.findChildViewById(rootView, id);
      if (secondaryMenuItemGlyph == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new SlidingMenuItemDualBinding((ConstraintLayout) rootView, menuItemGlyph,
          menuItemTitle, secondaryMenuItemContainer, secondaryMenuItemGlyph);
    }
    // getResourceName gives the id's readable package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
