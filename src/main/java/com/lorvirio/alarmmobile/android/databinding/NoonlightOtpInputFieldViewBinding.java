/*
 * Binds one input cell of the code entry view. The layout's root is itself the AlarmTextView, so
 * there are no children to find: inflate creates a cell, and bind null-checks, casts and wraps it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NoonlightOtpInputFieldViewBinding implements ViewBinding {
  @NonNull
  private final AlarmTextView rootView;

  private NoonlightOtpInputFieldViewBinding(@NonNull AlarmTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AlarmTextView getRoot() {
    return rootView;
  }

  /**
   * parent may be null, in which case the inflater has no parent to derive layout params from.
   * Passing null with attachToParent true throws NullPointerException at addView.
   */
  @NonNull
  public static NoonlightOtpInputFieldViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.noonlight_otp_input_field_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoonlightOtpInputFieldViewBinding bind(@NonNull View rootView) {
    // The only check bind makes, since the root is the sole view held.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NoonlightOtpInputFieldViewBinding((AlarmTextView) rootView);
  }
}
