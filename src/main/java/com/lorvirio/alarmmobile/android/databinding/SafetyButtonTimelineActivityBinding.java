/*
 * Binds an activity layout: a FrameLayout root holding a fragment container and a view stub. The
 * one-argument inflate delegates to the three-argument one with no parent, which inflates the
 * layout and passes it to bind; bind finds both children by id and builds the instance.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class SafetyButtonTimelineActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * A ViewStub placeholder; once inflated, the stub is replaced in the view tree, so this field
   * keeps pointing at the stub, not at the content it inflated.
   */
  @NonNull
  public final ViewStub livechatButtonLayout;

  private SafetyButtonTimelineActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ViewStub livechatButtonLayout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.livechatButtonLayout = livechatButtonLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonTimelineActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false means parent.addView is never reached, so the null parent causes no call on
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafetyButtonTimelineActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.safety_button_timeline_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyButtonTimelineActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // If the fragment container is missing, the stub is never searched and the message names
    // fragment_container.
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.livechat_button_layout;
      ViewStub livechatButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (livechatButtonLayout == null) {
        break missingId;
      }

      return new SafetyButtonTimelineActivityBinding((FrameLayout) rootView, fragmentContainer,
          livechatButtonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
