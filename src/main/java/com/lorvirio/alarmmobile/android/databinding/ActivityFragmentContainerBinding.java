/*
 * Binds the activity_fragment_container layout: a ConstraintLayout with a FragmentContainerView
 * and a ViewStub. The one-argument inflate delegates to the three-argument form with no parent.
 * That form inflates the layout, optionally attaches it, and passes the root to bind. bind finds
 * fragment_container, then livechat_button_layout, and throws naming the first id that is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class ActivityFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Holds the stub as found at bind time; once a ViewStub is inflated it removes itself from its
   * parent, so this field does not point to the inflated content.
   */
  @NonNull
  public final ViewStub livechatButtonLayout;

  private ActivityFragmentContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ViewStub livechatButtonLayout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.livechatButtonLayout = livechatButtonLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root comes back detached and without layout params from
    // any parent, ready for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than parent; when
    // requested, the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentContainerBinding bind(@NonNull View rootView) {
    int id;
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

      return new ActivityFragmentContainerBinding((ConstraintLayout) rootView, fragmentContainer,
          livechatButtonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
