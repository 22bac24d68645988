/*
 * Binds a cart menu layout whose LinearLayout root is also exposed as discoverUpsellCartContainer.
 * bind looks up the cart glyph and the quantity text by id, then reuses the root for the container
 * field. It throws a NullPointerException naming the first of the two ids that is missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CartMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cartGlyph;

  @NonNull
  public final AlarmTextView cartQuantity;

  /**
   * The same object as rootView, assigned in bind by casting the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout discoverUpsellCartContainer;

  private CartMenuLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView cartGlyph,
      @NonNull AlarmTextView cartQuantity,
      @NonNull LinearLayout discoverUpsellCartContainer) {
    this.rootView = rootView;
    this.cartGlyph = cartGlyph;
    this.cartQuantity = cartQuantity;
    this.discoverUpsellCartContainer = discoverUpsellCartContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only two ids are searched, cart_glyph then cart_quantity; findChildViewById skips the root
   * itself, so the container must come from the root directly.
   */
  @NonNull
  public static CartMenuLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.cart_glyph;
      ImageView cartGlyph = ViewBindings.findChildViewById(rootView, id);
      if (cartGlyph == null) {
        break missingId;
      }

      id = R.id.cart_quantity;
      AlarmTextView cartQuantity = ViewBindings.findChildViewById(rootView, id);
      if (cartQuantity == null) {
        break missingId;
      }

      // Cannot fail by lookup, so once both children are found the only remaining failure is a
      // root that is not a LinearLayout.
      LinearLayout discoverUpsellCartContainer = (LinearLayout) rootView;

      return new CartMenuLayoutBinding((LinearLayout) rootView, cartGlyph, cartQuantity,
          discoverUpsellCartContainer);
    }
    // Reached only when cart_glyph or cart_quantity is missing, and id names whichever failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
