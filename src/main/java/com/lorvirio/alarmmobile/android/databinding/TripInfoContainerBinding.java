/*
 * Binds the trip info container, a ConstraintLayout root holding start and end time texts, a
 * duration, an alerts row, barriers, dividers and an indicators RecyclerView. Only bind is
 * provided, so the caller must supply an already inflated root. bind checks sixteen ids in
 * alphabetical order; for end_image_view and start_image_view it passes the found view to
 * CarTripFinishImageViewBinding.bind and CarTripStartImageViewBinding.bind and keeps those nested
 * bindings instead of the raw views. The first absent id ends binding with a NullPointerException
 * naming it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class TripInfoContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView alerts;

  /**
   * A ConstraintLayout found by id under the root; it is a separate object from rootView.
   */
  @NonNull
  public final ConstraintLayout alertsContainer;

  @NonNull
  public final LinearLayout blueDivider;

  @NonNull
  public final AlarmTextView duration;

  /**
   * Holds a nested binding built from the view at end_image_view rather than the view itself;
   * startImageView works the same way.
   */
  @NonNull
  public final CarTripFinishImageViewBinding endImageView;

  @NonNull
  public final AlarmTextView endTime;

  /**
   * The four barriers are required like every other view here, so a layout without any one of them
   * makes bind throw.
   */
  @NonNull
  public final Barrier endTimeBarrierEnd;

  @NonNull
  public final Barrier endTimeBarrierStart;

  @NonNull
  public final LinearLayout frameConstraint;

  @NonNull
  public final ImageView imgAlerts;

  @NonNull
  public final RtlImageView imgArrowRightAlert;

  @NonNull
  public final CarTripStartImageViewBinding startImageView;

  @NonNull
  public final AlarmTextView startTime;

  @NonNull
  public final Barrier startTimeBarrierEnd;

  @NonNull
  public final Barrier startTimeBarrierStart;

  /**
   * Required like the other children; bind only finds it and sets up neither an adapter nor a
   * layout manager.
   */
  @NonNull
  public final RecyclerView viewTripIndicatorsRecycler;

  /**
   * Takes seventeen arguments in the same order as the lookups in bind, with the root first.
   */
  private TripInfoContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView alerts, @NonNull ConstraintLayout alertsContainer,
      @NonNull LinearLayout blueDivider, @NonNull AlarmTextView duration,
      @NonNull CarTripFinishImageViewBinding endImageView, @NonNull AlarmTextView endTime,
      @NonNull Barrier endTimeBarrierEnd, @NonNull Barrier endTimeBarrierStart,
      @NonNull LinearLayout frameConstraint, @NonNull ImageView imgAlerts,
      @NonNull RtlImageView imgArrowRightAlert, @NonNull CarTripStartImageViewBinding startImageView,
      @NonNull AlarmTextView startTime, @NonNull Barrier startTimeBarrierEnd,
      @NonNull Barrier startTimeBarrierStart,
      @NonNull RecyclerView viewTripIndicatorsRecycler) {
    this.rootView = rootView;
    this.alerts = alerts;
    this.alertsContainer = alertsContainer;
    this.blueDivider = blueDivider;
    this.duration = duration;
    this.endImageView = endImageView;
    this.endTime = endTime;
    this.endTimeBarrierEnd = endTimeBarrierEnd;
    this.endTimeBarrierStart = endTimeBarrierStart;
    this.frameConstraint = frameConstraint;
    this.imgAlerts = imgAlerts;
    this.imgArrowRightAlert = imgArrowRightAlert;
    this.startImageView = startImageView;
    this.startTime = startTime;
    this.startTimeBarrierEnd = startTimeBarrierEnd;
    this.startTimeBarrierStart = startTimeBarrierStart;
    this.viewTripIndicatorsRecycler = viewTripIndicatorsRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripInfoContainerBinding bind(@NonNull View rootView) {
    // Each required lookup breaks out with its id when the view is missing.
    int id;
    // Lookups run alphabetically by id, so with several views missing the one reported is the
    // alphabetically first; with duration and alerts both absent, alerts is named.
    missingId: {
      id = R.id.alerts;
      AlarmTextView alerts = ViewBindings.findChildViewById(rootView, id);
      if (alerts == null) {
        break missingId;
      }

      id = R.id.alerts_container;
      ConstraintLayout alertsContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertsContainer == null) {
        break missingId;
      }

      id = R.id.blue_divider;
      LinearLayout blueDivider = ViewBindings.findChildViewById(rootView, id);
      if (blueDivider == null) {
        break missingId;
      }

      id = R.id.duration;
      AlarmTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.end_image_view;
      View endImageView = ViewBindings.findChildViewById(rootView, id);
      if (endImageView == null) {
        break missingId;
      }
      // The nested bind runs right after its root is found and before end_time is checked, so
      // anything it throws comes before any later lookup.
      CarTripFinishImageViewBinding binding_endImageView = CarTripFinishImageViewBinding.bind(endImageView);

      id = R.id.end_time;
      AlarmTextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.end_time_barrier_end;
      Barrier endTimeBarrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (endTimeBarrierEnd == null) {
        break missingId;
      }

      id = R.id.end_time_barrier_start;
      Barrier endTimeBarrierStart = ViewBindings.findChildViewById(rootView, id);
      if (endTimeBarrierStart == null) {
        break missingId;
      }

      id = R.id.frame_constraint;
      LinearLayout frameConstraint = ViewBindings.findChildViewById(rootView, id);
      if (frameConstraint == null) {
        break missingId;
      }

      id = R.id.img_alerts;
      ImageView imgAlerts = ViewBindings.findChildViewById(rootView, id);
      if (imgAlerts == null) {
        break missingId;
      }

      id = R.id.img_arrow_right_alert;
      RtlImageView imgArrowRightAlert = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowRightAlert == null) {
        break missingId;
      }

      id = R.id.start_image_view;
      View startImageView = ViewBindings.findChildViewById(rootView, id);
      if (startImageView == null) {
        break missingId;
      }
      // Built at the same point in the order as the end image binding, right after
      // start_image_view is found and before start_time is checked.
      CarTripStartImageViewBinding binding_startImageView = CarTripStartImageViewBinding.bind(startImageView);

      id = R.id.start_time;
      AlarmTextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.start_time_barrier_end;
      Barrier startTimeBarrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (startTimeBarrierEnd == null) {
        break missingId;
      }

      id = R.id.start_time_barrier_start;
      Barrier startTimeBarrierStart = ViewBindings.findChildViewById(rootView, id);
      if (startTimeBarrierStart == null) {
        break missingId;
      }

      id = R.id.view_trip_indicators_recycler;
      RecyclerView viewTripIndicatorsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (viewTripIndicatorsRecycler == null) {
        break missingId;
      }

      // The cast happens only after all sixteen lookups and both nested binds; a root that is not
      // a ConstraintLayout fails here with ClassCastException.
      return new TripInfoContainerBinding((ConstraintLayout) rootView, alerts, alertsContainer,
          blueDivider, duration, binding_endImageView, endTime, endTimeBarrierEnd,
          endTimeBarrierStart, frameConstraint, imgAlerts, imgArrowRightAlert, binding_startImageView,
          startTime, startTimeBarrierEnd, startTimeBarrierStart, viewTripIndicatorsRecycler);
    }
    // getResourceName turns the last id tried into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
