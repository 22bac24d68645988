/*
 * Binds a shades card with a LinearLayout root, a see all text view and a RecyclerView for shades.
 * bind finds the text view, then the list, and throws naming the first missing id; otherwise it
 * returns a binding around the root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CardShadesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView cardShadesSeeAll;

  @NonNull
  public final RecyclerView shadesRecyclerView;

  private CardShadesLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView cardShadesSeeAll, @NonNull RecyclerView shadesRecyclerView) {
    this.rootView = rootView;
    this.cardShadesSeeAll = cardShadesSeeAll;
    this.shadesRecyclerView = shadesRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardShadesLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives both lookups one shared error path after it, with id left at the
    // failed lookup.
    missingId: {
      id = R.id.card_shades_see_all;
      AlarmTextView cardShadesSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (cardShadesSeeAll == null) {
        break missingId;
      }

      id = R.id.shades_recycler_view;
      RecyclerView shadesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shadesRecyclerView == null) {
        break missingId;
      }

      // The root is cast only after both children are found, and it must be a LinearLayout.
      return new CardShadesLayoutBinding((LinearLayout) rootView, cardShadesSeeAll,
          shadesRecyclerView);
    }
    // If the see all text is missing, the list lookup never runs and the message names
    // card_shades_see_all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
