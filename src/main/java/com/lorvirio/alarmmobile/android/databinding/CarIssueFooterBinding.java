/*
 * Wraps a footer layout that has no views referenced by id, so the binding holds just its root.
 * inflate builds it from R.layout.car_issue_footer, and bind only rejects a null root before
 * wrapping it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

public final class CarIssueFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CarIssueFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CarIssueFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.car_issue_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarIssueFooterBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so this explicit test is what turns a null root into an
    // exception with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CarIssueFooterBinding(rootView);
  }
}
