/*
 * Binds a layout whose root is itself the swipe-refresh container to typed fields for an
 * empty-state text, a RecyclerView list and a ViewSwitcher. There is only bind, so the caller
 * inflates the view tree elsewhere and passes its root in. bind checks the three children in field
 * order, stops at the first absent ID and throws with that resource's name. Otherwise it returns
 * an instance holding every view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NoiseMonitorsFragmentBinding implements ViewBinding {
  /**
   * Same object as noiseSwipeRefreshLayout: both are filled from the one root view passed to bind.
   */
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  @NonNull
  public final AlarmTextView noMonitorsFoundText;

  @NonNull
  public final RecyclerView noiseMonitorsRecyclerView;

  @NonNull
  public final AlarmSwipeRefreshLayout noiseSwipeRefreshLayout;

  @NonNull
  public final ViewSwitcher noiseViewSwitcher;

  private NoiseMonitorsFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull AlarmTextView noMonitorsFoundText, @NonNull RecyclerView noiseMonitorsRecyclerView,
      @NonNull AlarmSwipeRefreshLayout noiseSwipeRefreshLayout,
      @NonNull ViewSwitcher noiseViewSwitcher) {
    this.rootView = rootView;
    this.noMonitorsFoundText = noMonitorsFoundText;
    this.noiseMonitorsRecyclerView = noiseMonitorsRecyclerView;
    this.noiseSwipeRefreshLayout = noiseSwipeRefreshLayout;
    this.noiseViewSwitcher = noiseViewSwitcher;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoiseMonitorsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_monitors_found_text;
      AlarmTextView noMonitorsFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noMonitorsFoundText == null) {
        break missingId;
      }

      id = R.id.noise_monitors_recycler_view;
      RecyclerView noiseMonitorsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (noiseMonitorsRecyclerView == null) {
        break missingId;
      }

      // The swipe layout is the root itself, so no lookup or null check is needed, and id is left
      // unchanged because this step cannot take the missing-view path.
      AlarmSwipeRefreshLayout noiseSwipeRefreshLayout = (AlarmSwipeRefreshLayout) rootView;

      id = R.id.noise_view_switcher;
      ViewSwitcher noiseViewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (noiseViewSwitcher == null) {
        break missingId;
      }

      return new NoiseMonitorsFragmentBinding((AlarmSwipeRefreshLayout) rootView,
          noMonitorsFoundText, noiseMonitorsRecyclerView, noiseSwipeRefreshLayout,
          noiseViewSwitcher);
    }
    // getResourceName turns the numeric ID into its full resource name in package:type/entry form,
    // so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
