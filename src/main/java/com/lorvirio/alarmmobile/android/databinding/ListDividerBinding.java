/*
 * Wraps the root view of the list_divider layout, which exposes no child views. bind only rejects
 * null and stores the view for getRoot.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the list_divider layout file.
 */
public final class ListDividerBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  private ListDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDividerBinding bind(@NonNull View rootView) {
    // Fails with the parameter name as the message instead of building a binding around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListDividerBinding(rootView);
  }
}
