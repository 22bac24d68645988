/*
 * Binds the menu_item_section_header_card layout, a card root holding a single title text view.
 * bind casts the root to the card type and looks up the title, throwing with the ID name if the
 * title is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.card.MaterialCardView;

public final class MenuItemSectionHeaderCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * An alias of rootView; both fields refer to the one card object.
   */
  @NonNull
  public final MaterialCardView menuCard;

  @NonNull
  public final AlarmTextView menuItemTitle;

  private MenuItemSectionHeaderCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView menuCard, @NonNull AlarmTextView menuItemTitle) {
    this.rootView = rootView;
    this.menuCard = menuCard;
    this.menuItemTitle = menuItemTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemSectionHeaderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_item_section_header_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemSectionHeaderCardBinding bind(@NonNull View rootView) {
    // The cast runs first, outside the labeled block, so a root of another type fails with
    // ClassCastException before the title lookup, unlike MenuFragmentBinding, which casts only at
    // construction.
    MaterialCardView menuCard = (MaterialCardView) rootView;

    int id;
    missingId: {
      // This is the only lookup, so a failure message can only name menu_item_title.
      id = R.id.menu_item_title;
      AlarmTextView menuItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuItemTitle == null) {
        break missingId;
      }

      return new MenuItemSectionHeaderCardBinding((MaterialCardView) rootView, menuCard,
          menuItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
