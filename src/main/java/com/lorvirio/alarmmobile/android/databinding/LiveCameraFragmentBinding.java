/*
 * Binds the live camera screen's views: a video overlay spinner, a preload spinner with its
 * container, a RecyclerView pager and a fullscreen button. inflate builds the view from
 * live_camera_fragment, adds it to a parent if asked, and passes the new root to bind. bind finds
 * each view by id in a fixed order and returns a binding only when all five are present. Otherwise
 * it throws with the resource name of the first missing id. Fields are final and set once, so a
 * binding keeps pointing at the view tree it was built from.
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
import com.lorvirio.alarmmobile.android.tv.view.FixedAspectRatioFrameLayout;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

/**
 * A view binding class for the live_camera_fragment layout file.
 */
public final class LiveCameraFragmentBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LazyVideoSpinner generalVideoOverlay;

  @NonNull
  public final BrandedProgressBar preloadSpinner;

  @NonNull
  public final FixedAspectRatioFrameLayout preloadSpinnerContainer;

  @NonNull
  public final RecyclerView recyclerViewPager;

  @NonNull
  public final TintableImageView videoCameraFullscreenButton;

  private LiveCameraFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LazyVideoSpinner generalVideoOverlay, @NonNull BrandedProgressBar preloadSpinner,
      @NonNull FixedAspectRatioFrameLayout preloadSpinnerContainer,
      @NonNull RecyclerView recyclerViewPager,
      @NonNull TintableImageView videoCameraFullscreenButton) {
    this.rootView = rootView;
    this.generalVideoOverlay = generalVideoOverlay;
    this.preloadSpinner = preloadSpinner;
    this.preloadSpinnerContainer = preloadSpinnerContainer;
    this.recyclerViewPager = recyclerViewPager;
    this.videoCameraFullscreenButton = videoCameraFullscreenButton;
  }

  /**
   * Narrowed to ConstraintLayout, so callers get the concrete root type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added to it
   * directly.
   */
  @NonNull
  public static LiveCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns this layout's root and not the parent. The parent
    // still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.live_camera_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The fresh root goes through the same checks as any view passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static LiveCameraFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that could not be found.
    int id;
    missingId: {
      id = R.id.general_video_overlay;
      LazyVideoSpinner generalVideoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (generalVideoOverlay == null) {
        break missingId;
      }

      id = R.id.preload_spinner;
      BrandedProgressBar preloadSpinner = ViewBindings.findChildViewById(rootView, id);
      if (preloadSpinner == null) {
        break missingId;
      }

      id = R.id.preload_spinner_container;
      // A view with this id but a different class throws ClassCastException at this assignment
      // instead of taking the missing-id path.
      FixedAspectRatioFrameLayout preloadSpinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (preloadSpinnerContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view_pager;
      RecyclerView recyclerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPager == null) {
        break missingId;
      }

      id = R.id.video_camera_fullscreen_button;
      TintableImageView videoCameraFullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraFullscreenButton == null) {
        break missingId;
      }

      // Reached only after all five lookups return views. The root cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new LiveCameraFragmentBinding((ConstraintLayout) rootView, generalVideoOverlay,
          preloadSpinner, preloadSpinnerContainer, recyclerViewPager, videoCameraFullscreenButton);
    }
    // If recycler_view_pager is absent, id still holds R.id.recycler_view_pager, so the message
    // names that entry and not a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
