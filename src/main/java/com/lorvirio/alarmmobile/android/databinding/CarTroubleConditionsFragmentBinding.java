/*
 * Binds a fragment layout whose root is an AlarmSwipeRefreshLayout holding a RecyclerView. There
 * is no inflate method, so the caller passes an already inflated root to bind, which finds the
 * list by id and wraps both views. The root doubles as the refresh view, so rootView and
 * carTroubleConditionsRefreshView refer to the same object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;

public final class CarTroubleConditionsFragmentBinding implements ViewBinding {
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView carTroubleConditionsRecyclerView;

  @NonNull
  public final AlarmSwipeRefreshLayout carTroubleConditionsRefreshView;

  private CarTroubleConditionsFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull RecyclerView carTroubleConditionsRecyclerView,
      @NonNull AlarmSwipeRefreshLayout carTroubleConditionsRefreshView) {
    this.rootView = rootView;
    this.carTroubleConditionsRecyclerView = carTroubleConditionsRecyclerView;
    this.carTroubleConditionsRefreshView = carTroubleConditionsRefreshView;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarTroubleConditionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Only the RecyclerView is looked up. If it is absent, control leaves the block with id still
    // set to its id.
    missingId: {
      id = R.id.car_trouble_conditions_recycler_view;
      RecyclerView carTroubleConditionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (carTroubleConditionsRecyclerView == null) {
        break missingId;
      }

      // The refresh view is the root itself rather than a child, so it needs no lookup and cannot
      // be absent. This cast and the one below both require the root to be an
      // AlarmSwipeRefreshLayout.
      AlarmSwipeRefreshLayout carTroubleConditionsRefreshView = (AlarmSwipeRefreshLayout) rootView;

      return new CarTroubleConditionsFragmentBinding((AlarmSwipeRefreshLayout) rootView,
          carTroubleConditionsRecyclerView, carTroubleConditionsRefreshView);
    }
    // The failing id's resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
