/*
 * Binds a layout whose root is itself a PhoneNumberInputView, with no child views to look up; bind
 * only checks and casts the root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.feature.noonlight.core.view.PhoneNumberInputView;

public final class NoonlightEnterPhoneNumberViewBinding implements ViewBinding {
  @NonNull
  private final PhoneNumberInputView rootView;

  private NoonlightEnterPhoneNumberViewBinding(@NonNull PhoneNumberInputView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PhoneNumberInputView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightEnterPhoneNumberViewBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because there is no child lookup that would otherwise fail.
    // A non-null root of another class throws ClassCastException at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NoonlightEnterPhoneNumberViewBinding((PhoneNumberInputView) rootView);
  }
}
