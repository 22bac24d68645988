/*
 * Binds the dashboard screen layout: a LinearLayout root containing two CardView panels, a sticky
 * footer image, the dashboard's recycler view and its swipe-refresh layout. Only bind is offered,
 * so the caller inflates the view elsewhere and passes in the root. bind resolves the five
 * children by id in alphabetical order and returns a binding holding all of them, or throws on the
 * first one missing. After that the fields are fixed, and no lookup is repeated.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.DashboardRecyclerView;
import com.lorvirio.alarmmobile.android.view.DashboardSwipeRefreshLayout;

public final class DashboardFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cancelVerifyMainLayout;

  @NonNull
  public final ImageView dashboardFooterImageSticky;

  @NonNull
  public final DashboardRecyclerView dashboardRecyclerView;

  @NonNull
  public final DashboardSwipeRefreshLayout dashboardSwipeRefreshView;

  @NonNull
  public final CardView standalonePanicMessagesLayout;

  /**
   * Argument order matches the field order; the two CardView parameters share a type, so swapping
   * them would compile but mix up the panels.
   */
  private DashboardFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cancelVerifyMainLayout, @NonNull ImageView dashboardFooterImageSticky,
      @NonNull DashboardRecyclerView dashboardRecyclerView,
      @NonNull DashboardSwipeRefreshLayout dashboardSwipeRefreshView,
      @NonNull CardView standalonePanicMessagesLayout) {
    this.rootView = rootView;
    this.cancelVerifyMainLayout = cancelVerifyMainLayout;
    this.dashboardFooterImageSticky = dashboardFooterImageSticky;
    this.dashboardRecyclerView = dashboardRecyclerView;
    this.dashboardSwipeRefreshView = dashboardSwipeRefreshView;
    this.standalonePanicMessagesLayout = standalonePanicMessagesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.cancel_verify_main_layout;
      CardView cancelVerifyMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelVerifyMainLayout == null) {
        break missingId;
      }

      id = R.id.dashboard_footer_image_sticky;
      ImageView dashboardFooterImageSticky = ViewBindings.findChildViewById(rootView, id);
      if (dashboardFooterImageSticky == null) {
        break missingId;
      }

      id = R.id.dashboard_recycler_view;
      // The lookup searches the root's descendants, not only its direct children, so this view is
      // found even when it sits inside another container.
      DashboardRecyclerView dashboardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dashboardRecyclerView == null) {
        break missingId;
      }

      id = R.id.dashboard_swipe_refresh_view;
      DashboardSwipeRefreshLayout dashboardSwipeRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (dashboardSwipeRefreshView == null) {
        break missingId;
      }

      id = R.id.standalone_panic_messages_layout;
      // Checked last, so its id shows up in the error only when the other four views were all
      // found.
      CardView standalonePanicMessagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (standalonePanicMessagesLayout == null) {
        break missingId;
      }

      return new DashboardFragmentBinding((LinearLayout) rootView, cancelVerifyMainLayout,
          dashboardFooterImageSticky, dashboardRecyclerView, dashboardSwipeRefreshView,
          standalonePanicMessagesLayout);
    }
    // Only a break reaches this. For example, if cancel_verify_main_layout is absent, the first
    // lookup fails and its resource name is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
