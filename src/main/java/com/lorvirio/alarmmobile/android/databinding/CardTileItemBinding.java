/*
 * Binds a tile item made of an icon container, an icon image and a title text under a
 * ConstraintLayout root. inflate builds the layout from R.layout.card_tile_item, adds it to a
 * parent if asked, and hands the new root to bind. bind resolves the three children in order and
 * either returns the binding or throws for the first one missing.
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

public final class CardTileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View tileIconContainer;

  @NonNull
  public final ImageView tileIconView;

  @NonNull
  public final AlarmTextView tileTitle;

  private CardTileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View tileIconContainer, @NonNull ImageView tileIconView,
      @NonNull AlarmTextView tileTitle) {
    this.rootView = rootView;
    this.tileIconContainer = tileIconContainer;
    this.tileIconView = tileIconView;
    this.tileTitle = tileTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the new root; with true it would return the parent, and bind would
    // then search the parent instead.
    View root = inflater.inflate(R.layout.card_tile_item, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTileItemBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.tile_icon_container;
      View tileIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (tileIconContainer == null) {
        break missingId;
      }

      id = R.id.tile_icon_view;
      ImageView tileIconView = ViewBindings.findChildViewById(rootView, id);
      if (tileIconView == null) {
        break missingId;
      }

      id = R.id.tile_title;
      AlarmTextView tileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tileTitle == null) {
        break missingId;
      }

      // Example: if tile_title is missing, the icon lookups succeed, id ends as R.id.tile_title,
      // and the break skips this return.
      return new CardTileItemBinding((ConstraintLayout) rootView, tileIconContainer, tileIconView,
          tileTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
