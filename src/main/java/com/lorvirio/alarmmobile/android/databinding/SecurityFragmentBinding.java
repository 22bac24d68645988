/*
 * Inflates or binds a layout whose top view is an AlarmSwipeRefreshLayout and which has no other
 * named children. The one exposed field is the root itself, so securitySwipeRefreshLayout and
 * getRoot return the same object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;

public final class SecurityFragmentBinding implements ViewBinding {
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  @NonNull
  public final AlarmSwipeRefreshLayout securitySwipeRefreshLayout;

  private SecurityFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull AlarmSwipeRefreshLayout securitySwipeRefreshLayout) {
    this.rootView = rootView;
    this.securitySwipeRefreshLayout = securitySwipeRefreshLayout;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is added to parent only when attachToParent is true. In that case parent
    // must be non-null.
    View root = inflater.inflate(R.layout.security_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the only view bound. The cast throws
    // ClassCastException if the root is another type.
    AlarmSwipeRefreshLayout securitySwipeRefreshLayout = (AlarmSwipeRefreshLayout) rootView;

    return new SecurityFragmentBinding((AlarmSwipeRefreshLayout) rootView,
        securitySwipeRefreshLayout);
  }
}
