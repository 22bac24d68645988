/*
 * Wraps a layout whose root is itself a LinearLayout with no children looked up, so binding is
 * only a null check and a cast. The same object is exposed both through getRoot() and as
 * cardAlarmsRoot.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CardAlarmsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardAlarmsRoot;

  private CardAlarmsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardAlarmsRoot) {
    this.rootView = rootView;
    this.cardAlarmsRoot = cardAlarmsRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAlarmsLayoutBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast below and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout cardAlarmsRoot = (LinearLayout) rootView;

    return new CardAlarmsLayoutBinding((LinearLayout) rootView, cardAlarmsRoot);
  }
}
