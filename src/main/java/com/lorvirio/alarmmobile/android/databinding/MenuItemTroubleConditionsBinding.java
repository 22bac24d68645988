/*
 * Binds the menu_item_trouble_conditions layout, a FrameLayout root holding a number text and a
 * trouble image. It adds a one-argument inflate that inflates without a parent. bind reuses the
 * root as menuItemTroubleConditions and requires both children.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class MenuItemTroubleConditionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, exposed under the layout root's own name.
   */
  @NonNull
  public final FrameLayout menuItemTroubleConditions;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final ImageView troubleImage;

  private MenuItemTroubleConditionsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout menuItemTroubleConditions, @NonNull TextView numberText,
      @NonNull ImageView troubleImage) {
    this.rootView = rootView;
    this.menuItemTroubleConditions = menuItemTroubleConditions;
    this.numberText = numberText;
    this.troubleImage = troubleImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout parameters from the root's layout_
   * attributes. Passing false keeps the addView branch from running with a null parent.
   */
  @NonNull
  public static MenuItemTroubleConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemTroubleConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_item_trouble_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemTroubleConditionsBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a FrameLayout fails at once with
    // ClassCastException.
    FrameLayout menuItemTroubleConditions = (FrameLayout) rootView;

    int id;
    missingId: {
      // These IDs use camelCase names, so a failure message shows numberText or troubleImage
      // exactly as written; numberText is checked first.
      id = R.id.numberText;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.troubleImage;
      ImageView troubleImage = ViewBindings.findChildViewById(rootView, id);
      if (troubleImage == null) {
        break missingId;
      }

      return new MenuItemTroubleConditionsBinding((FrameLayout) rootView,
          menuItemTroubleConditions, numberText, troubleImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
