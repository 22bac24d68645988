/*
 * Binds a CoordinatorLayout-rooted screen holding a fragment container and a ViewStub. The
 * one-argument inflate delegates to the three-argument form with no parent and no attachment. That
 * form inflates the layout resource and passes its root to bind, which checks both ids in order
 * and throws naming the first missing one.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class LandscapeFullscreenActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView landscapeFullscreenContainer;

  /**
   * The field is the ViewStub itself; bind does not inflate it, so whatever it expands to is not
   * part of this binding.
   */
  @NonNull
  public final ViewStub livechatButtonLayout;

  private LandscapeFullscreenActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView landscapeFullscreenContainer,
      @NonNull ViewStub livechatButtonLayout) {
    this.rootView = rootView;
    this.landscapeFullscreenContainer = landscapeFullscreenContainer;
    this.livechatButtonLayout = livechatButtonLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandscapeFullscreenActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, attachToParent is false, so the addView branch that needs a parent is
    // never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandscapeFullscreenActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as this layout's root; passing attachToParent
    // through would make inflate return parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.landscape_fullscreen_activity, parent, false);
    // Passing true with a null parent fails here with a NullPointerException, so attaching
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandscapeFullscreenActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.landscape_fullscreen_container;
      FragmentContainerView landscapeFullscreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (landscapeFullscreenContainer == null) {
        break missingId;
      }

      id = R.id.livechat_button_layout;
      // The stub is looked up as ViewStub, so a view with this id of any other class makes the
      // assignment throw ClassCastException.
      ViewStub livechatButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (livechatButtonLayout == null) {
        break missingId;
      }

      return new LandscapeFullscreenActivityBinding((CoordinatorLayout) rootView,
          landscapeFullscreenContainer, livechatButtonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
