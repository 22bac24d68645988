/*
 * Wraps a layout whose root is itself the AppCompatEditText and exposes that one view under two
 * fields.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

public final class ViewEnterMacBinding implements ViewBinding {
  @NonNull
  private final AppCompatEditText rootView;

  /**
   * This is the same object as rootView; no child is searched for.
   */
  @NonNull
  public final AppCompatEditText etEnterMac;

  private ViewEnterMacBinding(@NonNull AppCompatEditText rootView,
      @NonNull AppCompatEditText etEnterMac) {
    this.rootView = rootView;
    this.etEnterMac = etEnterMac;
  }

  @Override
  @NonNull
  public AppCompatEditText getRoot() {
    return rootView;
  }

  /**
   * Casting null would succeed and store null in both fields, so the explicit check is what
   * rejects a null root. A root of any other type throws ClassCastException at the cast.
   */
  @NonNull
  public static ViewEnterMacBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatEditText etEnterMac = (AppCompatEditText) rootView;
    return new ViewEnterMacBinding((AppCompatEditText) rootView, etEnterMac);
  }
}
