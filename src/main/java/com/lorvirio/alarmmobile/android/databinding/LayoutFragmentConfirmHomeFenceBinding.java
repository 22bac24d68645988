/*
 * Wraps the layout_fragment_confirm_home_fence layout, whose root is itself a
 * ConfirmHomeFenceCustomView, so there are no children to look up. inflate builds that view and
 * passes it to bind, which checks it for null and casts it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.ConfirmHomeFenceCustomView;

public final class LayoutFragmentConfirmHomeFenceBinding implements ViewBinding {
  @NonNull
  private final ConfirmHomeFenceCustomView rootView;

  @NonNull
  public final ConfirmHomeFenceCustomView confirmHomeFence;

  private LayoutFragmentConfirmHomeFenceBinding(@NonNull ConfirmHomeFenceCustomView rootView,
      @NonNull ConfirmHomeFenceCustomView confirmHomeFence) {
    this.rootView = rootView;
    this.confirmHomeFence = confirmHomeFence;
  }

  @Override
  @NonNull
  public ConfirmHomeFenceCustomView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentConfirmHomeFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fragment_confirm_home_fence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentConfirmHomeFenceBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would produce a binding
    // holding null references.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here; rootView and confirmHomeFence end
    // up as the same object.
    ConfirmHomeFenceCustomView confirmHomeFence = (ConfirmHomeFenceCustomView) rootView;

    return new LayoutFragmentConfirmHomeFenceBinding((ConfirmHomeFenceCustomView) rootView,
        confirmHomeFence);
  }
}
