/*
 * Binds a screen layout whose FrameLayout root holds a BrandedProgressBar, a RecyclerView and an
 * AlarmSwipeRefreshLayout. bind is the only factory: it takes the already inflated root, finds the
 * three views by id in field order, and returns a binding holding them plus the root. A missing
 * view ends the search with a NullPointerException naming its id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class VideoSettingsDeviceOverviewFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BrandedProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final AlarmSwipeRefreshLayout swipeRefresh;

  private VideoSettingsDeviceOverviewFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull BrandedProgressBar progressBar, @NonNull RecyclerView recycler,
      @NonNull AlarmSwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * All fields are non-null once bind returns, so callers can use the progress bar, list and
   * refresh layout without null checks.
   */
  @NonNull
  public static VideoSettingsDeviceOverviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_bar;
      BrandedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      AlarmSwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a FrameLayout; another class throws a
      // ClassCastException even after every lookup has succeeded.
      return new VideoSettingsDeviceOverviewFragmentBinding((FrameLayout) rootView, progressBar,
          recycler, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
