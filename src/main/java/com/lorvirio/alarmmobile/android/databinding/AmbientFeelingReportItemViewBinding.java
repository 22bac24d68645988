/*
 * Binds a row made of a ConstraintLayout with an AmbientFeelingImageView for a status icon, an
 * AlarmTextView for its time and a vertical Guideline. inflate creates the row from
 * R.layout.ambient_feeling_report_item_view and passes it to bind, and bind can also be called
 * directly on a row built elsewhere. The Guideline is looked up and required like the visible
 * children, so a layout without it fails to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.ambient.core.widgets.AmbientFeelingImageView;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AmbientFeelingReportItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AmbientFeelingImageView feelingStatusIcon;

  @NonNull
  public final AlarmTextView feelingStatusTime;

  /**
   * Held as a field although it is only a layout helper; bind throws if the layout lacks
   * vertical_guide_line.
   */
  @NonNull
  public final Guideline verticalGuideLine;

  private AmbientFeelingReportItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AmbientFeelingImageView feelingStatusIcon,
      @NonNull AlarmTextView feelingStatusTime, @NonNull Guideline verticalGuideLine) {
    this.rootView = rootView;
    this.feelingStatusIcon = feelingStatusIcon;
    this.feelingStatusTime = feelingStatusTime;
    this.verticalGuideLine = verticalGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientFeelingReportItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching waits for addView below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ambient_feeling_report_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientFeelingReportItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search so a break leaves id naming the first missing view;
    // icon, time and guideline are checked in that order.
    missingId: {
      id = R.id.feeling_status_icon;
      AmbientFeelingImageView feelingStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (feelingStatusIcon == null) {
        break missingId;
      }

      id = R.id.feeling_status_time;
      AlarmTextView feelingStatusTime = ViewBindings.findChildViewById(rootView, id);
      if (feelingStatusTime == null) {
        break missingId;
      }

      id = R.id.vertical_guide_line;
      Guideline verticalGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new AmbientFeelingReportItemViewBinding((ConstraintLayout) rootView, feelingStatusIcon,
          feelingStatusTime, verticalGuideLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
