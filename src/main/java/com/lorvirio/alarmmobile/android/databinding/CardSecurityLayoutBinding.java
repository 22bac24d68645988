/*
 * Binds a LinearLayout-rooted security card layout that exposes no child views, so the binding
 * carries only the root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CardSecurityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CardSecurityLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSecurityLayoutBinding bind(@NonNull View rootView) {
    // A null root is rejected with the message rootView; a view that is not a LinearLayout fails
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CardSecurityLayoutBinding((LinearLayout) rootView);
  }
}
