/*
 * Holds typed references to the views of one trip-history row whose root is a FrameLayout, so
 * callers read fields instead of looking views up by id. inflate creates the row from
 * R.layout.car_history_item and passes the new root to bind. bind resolves each of the six
 * required children in a fixed order and builds the holder only when all of them are present. An
 * absent child stops binding with a NullPointerException naming that child's resource, so every
 * public field is non-null once an instance exists.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.AlarmTextAlignmentWrapper;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class CarHistoryItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final RtlImageView arrowTripDetails;

  @NonNull
  public final LinearLayout historyContainer;

  @NonNull
  public final AlarmTextAlignmentWrapper historyDate;

  @NonNull
  public final AlarmTextAlignmentWrapper historyDistance;

  @NonNull
  public final AlarmTextAlignmentWrapper historyTimeDuration;

  private CarHistoryItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView alertIcon,
      @NonNull RtlImageView arrowTripDetails, @NonNull LinearLayout historyContainer,
      @NonNull AlarmTextAlignmentWrapper historyDate, @NonNull AlarmTextAlignmentWrapper historyDistance,
      @NonNull AlarmTextAlignmentWrapper historyTimeDuration) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.arrowTripDetails = arrowTripDetails;
    this.historyContainer = historyContainer;
    this.historyDate = historyDate;
    this.historyDistance = historyDistance;
    this.historyTimeDuration = historyTimeDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply the layout params, and it
    // returns the row root itself; passing true would return parent instead, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.car_history_item, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps those params and still leaves root as the value
      // handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarHistoryItemBinding bind(@NonNull View rootView) {
    // The first required child view that is absent is reported by its resource name.
    int id;
    // id is set before each lookup, so a break leaves it on the view just tried and the code after
    // this block can name exactly that view. For example, if history_date and history_distance are
    // both absent, history_date is reported because it is checked first.
    missingId: {
      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.arrow_trip_details;
      RtlImageView arrowTripDetails = ViewBindings.findChildViewById(rootView, id);
      if (arrowTripDetails == null) {
        break missingId;
      }

      id = R.id.history_container;
      LinearLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.history_date;
      AlarmTextAlignmentWrapper historyDate = ViewBindings.findChildViewById(rootView, id);
      if (historyDate == null) {
        break missingId;
      }

      id = R.id.history_distance;
      AlarmTextAlignmentWrapper historyDistance = ViewBindings.findChildViewById(rootView, id);
      if (historyDistance == null) {
        break missingId;
      }

      id = R.id.history_time_duration;
      AlarmTextAlignmentWrapper historyTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (historyTimeDuration == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type fails here with a
      // ClassCastException rather than the missing-view error.
      return new CarHistoryItemBinding((FrameLayout) rootView, alertIcon, arrowTripDetails,
          historyContainer, historyDate, historyDistance, historyTimeDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
