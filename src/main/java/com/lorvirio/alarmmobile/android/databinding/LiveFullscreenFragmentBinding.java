/*
 * Binds the fullscreen live view: a video overlay spinner, a RecyclerView pager, and a close
 * button that is itself bound through VideoFullscreenCloseButtonBinding. inflate builds the view
 * from live_fullscreen_fragment and hands the root to bind. bind finds the three views in order
 * and throws with the resource name of the first one missing. The close button's binding is built
 * only after its root view is found, so the nested bind runs last.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.common.view.LazyVideoSpinner;

/**
 * A view binding class for the live_fullscreen_fragment layout file.
 */
public final class LiveFullscreenFragmentBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LazyVideoSpinner generalVideoOverlay;

  @NonNull
  public final RecyclerView recyclerViewPager;

  /**
   * Holds a nested binding rather than a view, so the close button's parts are reached through
   * this field's own members.
   */
  @NonNull
  public final VideoFullscreenCloseButtonBinding videoCloseFullscreenButton;

  private LiveFullscreenFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LazyVideoSpinner generalVideoOverlay, @NonNull RecyclerView recyclerViewPager,
      @NonNull VideoFullscreenCloseButtonBinding videoCloseFullscreenButton) {
    this.rootView = rootView;
    this.generalVideoOverlay = generalVideoOverlay;
    this.recyclerViewPager = recyclerViewPager;
    this.videoCloseFullscreenButton = videoCloseFullscreenButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached so the call returns this layout's root. Attaching happens afterwards only
   * when asked, and then parent must be non-null.
   */
  @NonNull
  public static LiveFullscreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_fullscreen_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFullscreenFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that could not be found.
    int id;
    missingId: {
      id = R.id.general_video_overlay;
      LazyVideoSpinner generalVideoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (generalVideoOverlay == null) {
        break missingId;
      }

      id = R.id.recycler_view_pager;
      RecyclerView recyclerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPager == null) {
        break missingId;
      }

      id = R.id.video_close_fullscreen_button;
      // Looked up as a plain View, because only its presence is checked here. Its typed parts come
      // from the nested binding.
      View videoCloseFullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCloseFullscreenButton == null) {
        break missingId;
      }
      // Anything the nested bind throws propagates from this call. It is not caught or reported
      // under this layout's missing id.
      VideoFullscreenCloseButtonBinding binding_videoCloseFullscreenButton = VideoFullscreenCloseButtonBinding.bind(videoCloseFullscreenButton);

      return new LiveFullscreenFragmentBinding((ConstraintLayout) rootView, generalVideoOverlay,
          recyclerViewPager, binding_videoCloseFullscreenButton);
    }
    // id holds the first absent id. For example, a missing close button gives a name ending in
    // id/video_close_fullscreen_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
