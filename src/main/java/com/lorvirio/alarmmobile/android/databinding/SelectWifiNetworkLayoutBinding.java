/*
 * Wraps an already inflated layout whose root is a ConstraintLayout and exposes its list view and
 * swipe-to-refresh container as final fields. Callers pass that root to bind, which looks up each
 * child by id and either returns a binding holding all of them or throws naming the first id it
 * could not find. No inflate method exists here, so the layout must be inflated elsewhere first.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;

public final class SelectWifiNetworkLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AlarmSwipeRefreshLayout swipeToRefreshLayout;

  private SelectWifiNetworkLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull AlarmSwipeRefreshLayout swipeToRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeToRefreshLayout = swipeToRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectWifiNetworkLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Any failed lookup breaks out of this block to the error path below, so the return is reached
    // only when both views were found. If both are missing, only recycler_view is named, because
    // it is looked up first.
    missingId: {
      id = R.id.recycler_view;
      // findChildViewById searches only the descendants of rootView, so the root itself is never
      // matched even if it carries this id.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh_layout;
      AlarmSwipeRefreshLayout swipeToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefreshLayout == null) {
        break missingId;
      }

      return new SelectWifiNetworkLayoutBinding((ConstraintLayout) rootView, recyclerView,
          swipeToRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
