/*
 * Binds a layout that consists only of a FrameLayout root, so the one public field and the root
 * are the same view and no child lookups take place.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CardNoonlightFragmentBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.FrameLayout noonlightCard;

  private CardNoonlightFragmentBinding(
      @NonNull android.widget.FrameLayout rootView,
      @NonNull android.widget.FrameLayout noonlightCard) {
    this.rootView = rootView;
    this.noonlightCard = noonlightCard;
  }

  @Override
  public @NonNull android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardNoonlightFragmentBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView; a non-null view of another type fails at
    // the cast that follows.
    if (rootView == null) {
      throw new java.lang.NullPointerException("rootView");
    }

    android.widget.FrameLayout noonlightCard = (android.widget.FrameLayout) rootView;
    return new CardNoonlightFragmentBinding(noonlightCard, noonlightCard);
  }
}
