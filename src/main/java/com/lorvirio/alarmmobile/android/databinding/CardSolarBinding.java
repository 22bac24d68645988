/*
 * Binds a solar card layout that has a LinearLayout root and no referenced children, so bind only
 * checks and casts the root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CardSolarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CardSolarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSolarBinding bind(@NonNull View rootView) {
    // An explicit null check; a non-null root of the wrong type fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CardSolarBinding((LinearLayout) rootView);
  }
}
