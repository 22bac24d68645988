/*
 * Binds the timezone picker screen: apply and cancel buttons, a RecyclerView for the timezone
 * list, and a progress spinner under a ConstraintLayout root. No inflate method is offered, so the
 * caller must already own an inflated view and pass it to bind. bind checks each required child in
 * order and throws on the first one that is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class ActivityHistoryTimezoneFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton activityHistoryTimezonesApplyButton;

  @NonNull
  public final AlarmButton activityHistoryTimezonesCancelButton;

  /**
   * List of timezones; its rows would use the row layout bound by ActivityHistoryTimezoneBinding.
   */
  @NonNull
  public final RecyclerView timezonesRecyclerView;

  @NonNull
  public final BrandedProgressBar timezonesSpinner;

  private ActivityHistoryTimezoneFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton activityHistoryTimezonesApplyButton,
      @NonNull AlarmButton activityHistoryTimezonesCancelButton,
      @NonNull RecyclerView timezonesRecyclerView, @NonNull BrandedProgressBar timezonesSpinner) {
    this.rootView = rootView;
    this.activityHistoryTimezonesApplyButton = activityHistoryTimezonesApplyButton;
    this.activityHistoryTimezonesCancelButton = activityHistoryTimezonesCancelButton;
    this.timezonesRecyclerView = timezonesRecyclerView;
    this.timezonesSpinner = timezonesSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only entry point, and it needs a view built from the matching layout. Any other view fails
   * on the first id it lacks, starting with the apply button.
   */
  @NonNull
  public static ActivityHistoryTimezoneFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups run in a fixed order. For example, if only the spinner is missing, the first
    // three succeed and the break leaves id set to timezones_spinner for the message.
    missingId: {
      id = R.id.activity_history_timezones_apply_button;
      ActionButton activityHistoryTimezonesApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryTimezonesApplyButton == null) {
        break missingId;
      }

      id = R.id.activity_history_timezones_cancel_button;
      AlarmButton activityHistoryTimezonesCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryTimezonesCancelButton == null) {
        break missingId;
      }

      id = R.id.timezones_recycler_view;
      RecyclerView timezonesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timezonesRecyclerView == null) {
        break missingId;
      }

      id = R.id.timezones_spinner;
      BrandedProgressBar timezonesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (timezonesSpinner == null) {
        break missingId;
      }

      // Every reference is non-null at this point, and the root is cast to ConstraintLayout.
      return new ActivityHistoryTimezoneFragmentBinding((ConstraintLayout) rootView,
          activityHistoryTimezonesApplyButton, activityHistoryTimezonesCancelButton,
          timezonesRecyclerView, timezonesSpinner);
    }
    // Converts the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
