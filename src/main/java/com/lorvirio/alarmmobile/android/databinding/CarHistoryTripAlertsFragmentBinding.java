/*
 * Gives typed access to an alert list and its title inside a LinearLayout-rooted screen. bind is
 * the only factory and takes a view that was already inflated elsewhere. It checks the
 * RecyclerView first and then the title, and throws a NullPointerException naming the first one
 * that is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CarHistoryTripAlertsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView alertsRecyclerView;

  @NonNull
  public final AlarmTextView tripAlertsTitle;

  private CarHistoryTripAlertsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView alertsRecyclerView, @NonNull AlarmTextView tripAlertsTitle) {
    this.rootView = rootView;
    this.alertsRecyclerView = alertsRecyclerView;
    this.tripAlertsTitle = tripAlertsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarHistoryTripAlertsFragmentBinding bind(@NonNull View rootView) {
    // The first required child view that is absent is reported by its resource name.
    int id;
    // Each lookup first stores its id, so a break leaves id on the failing view; the code after
    // the block puts that view's resource name in the message.
    missingId: {
      id = R.id.alerts_recycler_view;
      RecyclerView alertsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (alertsRecyclerView == null) {
        break missingId;
      }

      id = R.id.trip_alerts_title;
      AlarmTextView tripAlertsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tripAlertsTitle == null) {
        break missingId;
      }

      // Reached only when both children were found; the cast needs the root to be a LinearLayout.
      return new CarHistoryTripAlertsFragmentBinding((LinearLayout) rootView, alertsRecyclerView,
          tripAlertsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
