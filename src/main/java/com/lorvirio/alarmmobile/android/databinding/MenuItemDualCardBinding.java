/*
 * Binds the menu_item_dual_card layout: a card root wrapping one child with ID content. The views
 * inside that child are bound by SlidingMenuItemDualBinding and exposed as the nested content
 * field.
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
import com.google.android.material.card.MaterialCardView;

public final class MenuItemDualCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Nested binding for the included sub-layout, so its views are reached as content followed by
   * the field name.
   */
  @NonNull
  public final SlidingMenuItemDualBinding content;

  @NonNull
  public final MaterialCardView menuCard;

  private MenuItemDualCardBinding(@NonNull MaterialCardView rootView,
      @NonNull SlidingMenuItemDualBinding content, @NonNull MaterialCardView menuCard) {
    this.rootView = rootView;
    this.content = content;
    this.menuCard = menuCard;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemDualCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_item_dual_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemDualCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only content is looked up at this level; any checks on its children happen inside
      // SlidingMenuItemDualBinding.bind.
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      SlidingMenuItemDualBinding binding_content = SlidingMenuItemDualBinding.bind(content);

      // Cast after the content lookup, so a missing content view is reported before a wrong root
      // type. rootView and menuCard end up as the same object.
      MaterialCardView menuCard = (MaterialCardView) rootView;

      return new MenuItemDualCardBinding((MaterialCardView) rootView, binding_content, menuCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
