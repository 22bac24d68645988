/*
 * Binds one recent-event row, a ConstraintLayout with a glyph image and name, status and time
 * texts, to typed fields. inflate builds the row from its layout resource and hands it to bind.
 * bind can also be called alone on a row inflated elsewhere, and resolves the four children in
 * order or throws, naming the first missing one.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class RecentEventItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alarmAssessmentEventGlyph;

  @NonNull
  public final TextView alarmAssessmentEventName;

  @NonNull
  public final TextView alarmAssessmentEventStatus;

  @NonNull
  public final TextView alarmAssessmentEventTime;

  private RecentEventItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alarmAssessmentEventGlyph, @NonNull TextView alarmAssessmentEventName,
      @NonNull TextView alarmAssessmentEventStatus, @NonNull TextView alarmAssessmentEventTime) {
    this.rootView = rootView;
    this.alarmAssessmentEventGlyph = alarmAssessmentEventGlyph;
    this.alarmAssessmentEventName = alarmAssessmentEventName;
    this.alarmAssessmentEventStatus = alarmAssessmentEventStatus;
    this.alarmAssessmentEventTime = alarmAssessmentEventTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that its layout params apply to the row. attachToRoot is false so
    // that inflate returns the row itself rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.recent_event_item, parent, false);
    if (attachToParent) {
      // Adding the row afterwards gives the same attached result while root still points at the
      // row.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentEventItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checked in field order. With the glyph and name present but the status missing, the block
      // exits with id equal to R.id.alarm_assessment_event_status and the time lookup is skipped.
      id = R.id.alarm_assessment_event_glyph;
      ImageView alarmAssessmentEventGlyph = ViewBindings.findChildViewById(rootView, id);
      if (alarmAssessmentEventGlyph == null) {
        break missingId;
      }

      id = R.id.alarm_assessment_event_name;
      TextView alarmAssessmentEventName = ViewBindings.findChildViewById(rootView, id);
      if (alarmAssessmentEventName == null) {
        break missingId;
      }

      id = R.id.alarm_assessment_event_status;
      TextView alarmAssessmentEventStatus = ViewBindings.findChildViewById(rootView, id);
      if (alarmAssessmentEventStatus == null) {
        break missingId;
      }

      id = R.id.alarm_assessment_event_time;
      TextView alarmAssessmentEventTime = ViewBindings.findChildViewById(rootView, id);
      if (alarmAssessmentEventTime == null) {
        break missingId;
      }

      // The cast assumes the row's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all four children were found.
      return new RecentEventItemBinding((ConstraintLayout) rootView, alarmAssessmentEventGlyph,
          alarmAssessmentEventName, alarmAssessmentEventStatus, alarmAssessmentEventTime);
    }
    // The thrown message carries the resolved resource name of the id that failed, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
