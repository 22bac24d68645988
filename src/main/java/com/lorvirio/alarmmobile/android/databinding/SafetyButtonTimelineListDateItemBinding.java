/*
 * Binds one list row, a ConstraintLayout holding a single text view under timeline_date. inflate
 * creates the row from its layout and passes it to bind, which finds that one child by id and
 * builds the instance; bind can also be called on an existing row view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SafetyButtonTimelineListDateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView timelineDate;

  private SafetyButtonTimelineListDateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView timelineDate) {
    this.rootView = rootView;
    this.timelineDate = timelineDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A true attachToParent needs a non-null parent, since the row is then added to it with addView;
   * the binding itself never holds the parent.
   */
  @NonNull
  public static SafetyButtonTimelineListDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.safety_button_timeline_list_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyButtonTimelineListDateItemBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, control breaks out to the error below.
    int id;
    missingId: {
      id = R.id.timeline_date;
      AlarmTextView timelineDate = ViewBindings.findChildViewById(rootView, id);
      if (timelineDate == null) {
        break missingId;
      }

      return new SafetyButtonTimelineListDateItemBinding((ConstraintLayout) rootView, timelineDate);
    }
    // id can only be R.id.timeline_date here, so the message always names that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
