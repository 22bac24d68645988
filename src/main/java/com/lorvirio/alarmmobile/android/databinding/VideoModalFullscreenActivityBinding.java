/*
 * Holds typed references for the fullscreen video modal layout: one fragment container and an
 * included toolbar bound through MainActivityToolbarBinding. Both inflate overloads end in bind,
 * and the one-argument form inflates with no parent and no attachment. bind checks the container,
 * then the toolbar root, and only then binds the toolbar's own children. A missing view throws a
 * NullPointerException naming its resource.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class VideoModalFullscreenActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fullscreenContainer;

  /**
   * Holds the toolbar's own binding object rather than the included view, so its children are
   * reached through this field.
   */
  @NonNull
  public final MainActivityToolbarBinding videoModalFullscreenToolbar;

  private VideoModalFullscreenActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fullscreenContainer,
      @NonNull MainActivityToolbarBinding videoModalFullscreenToolbar) {
    this.rootView = rootView;
    this.fullscreenContainer = fullscreenContainer;
    this.videoModalFullscreenToolbar = videoModalFullscreenToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoModalFullscreenActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the three-argument form never reaches parent.addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoModalFullscreenActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_modal_fullscreen_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoModalFullscreenActivityBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id.
    int id;
    missingId: {
      FragmentContainerView fullscreenContainer = ViewBindings.findChildViewById(rootView, R.id.fullscreen_container);
      if (fullscreenContainer == null) {
        id = R.id.fullscreen_container;
        break missingId;
      }

      // Looked up as a plain View because only its presence is tested here; its typed children are
      // resolved by the nested bind below.
      View videoModalFullscreenToolbar = ViewBindings.findChildViewById(rootView, R.id.video_modal_fullscreen_toolbar);
      if (videoModalFullscreenToolbar == null) {
        id = R.id.video_modal_fullscreen_toolbar;
        break missingId;
      }
      MainActivityToolbarBinding binding_videoModalFullscreenToolbar = MainActivityToolbarBinding.bind(videoModalFullscreenToolbar);

      return new VideoModalFullscreenActivityBinding((ConstraintLayout) rootView,
          fullscreenContainer, binding_videoModalFullscreenToolbar);
    }
    // Runs only after a break, with id holding the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
