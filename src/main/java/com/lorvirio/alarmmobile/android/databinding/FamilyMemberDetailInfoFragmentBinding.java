/*
 * Binds the family member detail screen: a swipe-refresh root with a ComposeView for a location
 * tile, a scroll view and a tiles RecyclerView. bind checks three children in order and throws
 * with the resource name of the first one missing. The swipeRefreshLayout field is the root
 * itself, cast rather than looked up, so it and getRoot share one object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;

public final class FamilyMemberDetailInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  @NonNull
  public final ComposeView locationTileComposeView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Not a child: bind fills it with the root itself, so calls on either reference act on the same
   * view.
   */
  @NonNull
  public final AlarmSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView tilesRecyclerView;

  private FamilyMemberDetailInfoFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull ComposeView locationTileComposeView, @NonNull ScrollView scrollView,
      @NonNull AlarmSwipeRefreshLayout swipeRefreshLayout,
      @NonNull RecyclerView tilesRecyclerView) {
    this.rootView = rootView;
    this.locationTileComposeView = locationTileComposeView;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tilesRecyclerView = tilesRecyclerView;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyMemberDetailInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.location_tile_compose_view;
      ComposeView locationTileComposeView = ViewBindings.findChildViewById(rootView, id);
      if (locationTileComposeView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // This cast sits between two lookups. A wrong root type therefore throws ClassCastException
      // only after the compose view and scroll view are found, and before tiles_recycler_view is
      // checked.
      AlarmSwipeRefreshLayout swipeRefreshLayout = (AlarmSwipeRefreshLayout) rootView;

      id = R.id.tiles_recycler_view;
      RecyclerView tilesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tilesRecyclerView == null) {
        break missingId;
      }

      // The root is cast a second time here for the rootView field.
      return new FamilyMemberDetailInfoFragmentBinding((AlarmSwipeRefreshLayout) rootView,
          locationTileComposeView, scrollView, swipeRefreshLayout, tilesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
