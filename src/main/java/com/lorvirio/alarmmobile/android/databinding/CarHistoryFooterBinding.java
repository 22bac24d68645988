/*
 * Wraps the car_history_footer layout, whose root is a plain View with no children referenced.
 * Both inflate and bind yield a binding that only exposes that root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

public final class CarHistoryFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CarHistoryFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CarHistoryFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.car_history_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarHistoryFooterBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit null check is the only failure bind can raise, and it
    // uses the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CarHistoryFooterBinding(rootView);
  }
}
