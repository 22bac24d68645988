/*
 * Binds car_history_header, a ConstraintLayout with nine required children: two icons, two plain
 * views, a date AlarmTextView, three AlarmTextAlignmentWrapper views and a RecyclerView. inflate
 * creates the tree detached and hands it to bind. bind checks each child in field order, stops at
 * the first missing one and throws a NullPointerException carrying that resource name. The root is
 * cast only after all nine succeed.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.AlarmTextAlignmentWrapper;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CarHistoryHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * alertIcon and headerDate use the same IDs as in CarHistoryCollapsedBinding. Each binding
   * searches only its own root, so they do not clash.
   */
  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final ImageView arrowCollapse;

  /**
   * Declared as plain View, so its widget type is unconstrained.
   */
  @NonNull
  public final View fillerView;

  @NonNull
  public final View header;

  @NonNull
  public final AlarmTextView headerDate;

  @NonNull
  public final AlarmTextAlignmentWrapper headerDateIcon;

  @NonNull
  public final AlarmTextAlignmentWrapper headerDistanceIcon;

  @NonNull
  public final AlarmTextAlignmentWrapper headerDurationIcon;

  /**
   * Resolved last, so a missing one is reported only when the earlier eight exist.
   */
  @NonNull
  public final RecyclerView indicatorsRecycler;

  private CarHistoryHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alertIcon, @NonNull ImageView arrowCollapse, @NonNull View fillerView,
      @NonNull View header, @NonNull AlarmTextView headerDate,
      @NonNull AlarmTextAlignmentWrapper headerDateIcon,
      @NonNull AlarmTextAlignmentWrapper headerDistanceIcon,
      @NonNull AlarmTextAlignmentWrapper headerDurationIcon,
      @NonNull RecyclerView indicatorsRecycler) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.arrowCollapse = arrowCollapse;
    this.fillerView = fillerView;
    this.header = header;
    this.headerDate = headerDate;
    this.headerDateIcon = headerDateIcon;
    this.headerDistanceIcon = headerDistanceIcon;
    this.headerDurationIcon = headerDurationIcon;
    this.indicatorsRecycler = indicatorsRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The view joins parent through addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.car_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarHistoryHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step first stores its ID in id so the code after the block can name it. The first
      // null breaks out, and later lookups never run.
      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.arrow_collapse;
      ImageView arrowCollapse = ViewBindings.findChildViewById(rootView, id);
      if (arrowCollapse == null) {
        break missingId;
      }

      id = R.id.filler_view;
      View fillerView = ViewBindings.findChildViewById(rootView, id);
      if (fillerView == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_date;
      AlarmTextView headerDate = ViewBindings.findChildViewById(rootView, id);
      if (headerDate == null) {
        break missingId;
      }

      id = R.id.header_date_icon;
      // The generic return is cast to AlarmTextAlignmentWrapper on assignment. A view with this ID
      // but another type throws ClassCastException before the null check can report anything.
      AlarmTextAlignmentWrapper headerDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerDateIcon == null) {
        break missingId;
      }

      id = R.id.header_distance_icon;
      AlarmTextAlignmentWrapper headerDistanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerDistanceIcon == null) {
        break missingId;
      }

      id = R.id.header_duration_icon;
      AlarmTextAlignmentWrapper headerDurationIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerDurationIcon == null) {
        break missingId;
      }

      id = R.id.indicators_recycler;
      RecyclerView indicatorsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (indicatorsRecycler == null) {
        break missingId;
      }

      return new CarHistoryHeaderBinding((ConstraintLayout) rootView, alertIcon, arrowCollapse,
          fillerView, header, headerDate, headerDateIcon, headerDistanceIcon, headerDurationIcon,
          indicatorsRecycler);
    }
    // Example: if everything is found except header_distance_icon, id stays at
    // R.id.header_distance_icon, so the message names it and not header_duration_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
