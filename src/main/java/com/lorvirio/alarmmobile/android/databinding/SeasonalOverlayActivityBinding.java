/*
 * Binds the seasonal overlay activity layout: a CoordinatorLayout root holding a FrameLayout and a
 * Toolbar. inflate inflates the layout detached, adds it to the parent only when asked, and passes
 * the root to bind. bind looks up the FrameLayout and the Toolbar by id, reuses the root as
 * seasonalOverlayContainer, and throws an exception naming the first id it cannot find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class SeasonalOverlayActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * This is the same object as the root view, so getRoot and this field both return the one
   * CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout seasonalOverlayContainer;

  @NonNull
  public final Toolbar toolbar;

  private SeasonalOverlayActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull CoordinatorLayout seasonalOverlayContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.seasonalOverlayContainer = seasonalOverlayContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeasonalOverlayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout parameters for the root, so
    // the caller sets them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeasonalOverlayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand below keeps the returned view as the
    // CoordinatorLayout root that bind casts.
    View root = inflater.inflate(R.layout.seasonal_overlay_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeasonalOverlayActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The root is reused here without a lookup; a root that is not a CoordinatorLayout throws
      // ClassCastException at this cast.
      CoordinatorLayout seasonalOverlayContainer = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      // The Toolbar is looked up after the FrameLayout, so when both are absent the message names
      // frame_layout.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SeasonalOverlayActivityBinding((CoordinatorLayout) rootView, frameLayout,
          seasonalOverlayContainer, toolbar);
    }
    // For example, if only the toolbar is missing, frame_layout has been found, id holds
    // R.id.toolbar, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
