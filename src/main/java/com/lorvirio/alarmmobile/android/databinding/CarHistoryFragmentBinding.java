/*
 * Binds an already inflated fragment view, a FrameLayout holding a RecyclerView, a placeholder
 * AlarmTextView and a ProgressBar. Only bind is offered, so the caller inflates the view elsewhere
 * and passes the root in. bind resolves the three children in order and names the first one
 * missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CarHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView carHistoryRecyclerView;

  @NonNull
  public final AlarmTextView noCarHistoryPlaceholder;

  @NonNull
  public final ProgressBar progressBar;

  private CarHistoryFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView carHistoryRecyclerView,
      @NonNull AlarmTextView noCarHistoryPlaceholder, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.carHistoryRecyclerView = carHistoryRecyclerView;
    this.noCarHistoryPlaceholder = noCarHistoryPlaceholder;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarHistoryFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups start below the root, so these IDs must belong to descendants. A view with the
      // right ID but a different type fails with ClassCastException at assignment, not at the null
      // check.
      id = R.id.car_history_recycler_view;
      RecyclerView carHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (carHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_car_history_placeholder;
      AlarmTextView noCarHistoryPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (noCarHistoryPlaceholder == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, so a wrong root type surfaces only after all three
      // children are found.
      return new CarHistoryFragmentBinding((FrameLayout) rootView, carHistoryRecyclerView,
          noCarHistoryPlaceholder, progressBar);
    }
    // id holds the failed lookup, e.g. R.id.progress_bar if only the progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
