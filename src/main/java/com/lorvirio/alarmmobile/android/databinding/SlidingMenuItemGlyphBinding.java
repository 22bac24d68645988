/*
 * Maps a single-glyph menu row layout onto three typed views under a LinearLayout root. Only bind
 * builds an instance, from a view the caller has already inflated. It checks each id in order and
 * throws on the first one absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class SlidingMenuItemGlyphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   * menuItemHighlight is typed the same way.
   */
  @NonNull
  public final View menuItemDivider;

  @NonNull
  public final ImageView menuItemGlyph;

  @NonNull
  public final View menuItemHighlight;

  private SlidingMenuItemGlyphBinding(@NonNull LinearLayout rootView,
      @NonNull View menuItemDivider, @NonNull ImageView menuItemGlyph,
      @NonNull View menuItemHighlight) {
    this.rootView = rootView;
    this.menuItemDivider = menuItemDivider;
    this.menuItemGlyph = menuItemGlyph;
    this.menuItemHighlight = menuItemHighlight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingMenuItemGlyphBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to the failing lookup's id. If the divider and
    // highlight were both missing, only menu_item_divider would be reported.
    missingId: {
      id = R.id.menu_item_divider;
      View menuItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuItemDivider == null) {
        break missingId;
      }

      id = R.id.menu_item_glyph;
      ImageView menuItemGlyph = ViewBindings.findChildViewById(rootView, id);
      if (menuItemGlyph == null) {
        break missingId;
      }

      id = R.id.menu_item_highlight;
      View menuItemHighlight = ViewBindings.findChildViewById(rootView, id);
      if (menuItemHighlight == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all three lookups, so a wrongly typed
      // root throws ClassCastException.
      return new SlidingMenuItemGlyphBinding((LinearLayout) rootView, menuItemDivider, menuItemGlyph,
          menuItemHighlight);
    }
    // Converts the failing id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
