/*
 * Holds typed references to the five child views of the wellness_pager_page layout so callers can
 * reach them without repeated lookups. inflate builds the layout from its resource and hands the
 * new root to bind. bind looks up each child by ID in the order the fields are declared, and
 * builds the holder only when all five are found. A missing child stops the lookup there and
 * raises a NullPointerException naming that child's resource. The root must be a FrameLayout,
 * because bind casts it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class WellnessPagerPageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to FrameLayout only after every lookup
   * succeeds, so a root of another type fails with ClassCastException at that point.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final RelativeLayout averageLayout;

  @NonNull public final FrameLayout chartContainer;

  @NonNull public final AlarmTextView wellnessAverageText;

  @NonNull public final AlarmTextView wellnessNoDataText;

  @NonNull public final AlarmTextView wellnessPageTitle;

  private WellnessPagerPageBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout averageLayout, @NonNull FrameLayout chartContainer,
      @NonNull AlarmTextView wellnessAverageText, @NonNull AlarmTextView wellnessNoDataText,
      @NonNull AlarmTextView wellnessPageTitle) {
    this.rootView = rootView;
    this.averageLayout = averageLayout;
    this.chartContainer = chartContainer;
    this.wellnessAverageText = wellnessAverageText;
    this.wellnessNoDataText = wellnessNoDataText;
    this.wellnessPageTitle = wellnessPageTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WellnessPagerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take its layout parameters from parent without being
    // attached yet; attaching, when asked, is done separately below.
    View root = inflater.inflate(R.layout.wellness_pager_page, parent, false);
    // A true attachToParent needs a non-null parent, since the root is added to it directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WellnessPagerPageBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out and reports its ID.
    int id;
    // id is overwritten before each lookup, so after a break it still holds the ID that just
    // failed; the return inside the block is reached only when all five views are non-null.
    missingId: {
      id = R.id.average_layout;
      RelativeLayout averageLayout = ViewBindings.findChildViewById(rootView, id);
      if (averageLayout == null) {
        break missingId;
      }

      id = R.id.chart_container;
      FrameLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.wellness_average_text;
      AlarmTextView wellnessAverageText = ViewBindings.findChildViewById(rootView, id);
      if (wellnessAverageText == null) {
        break missingId;
      }

      id = R.id.wellness_no_data_text;
      AlarmTextView wellnessNoDataText = ViewBindings.findChildViewById(rootView, id);
      if (wellnessNoDataText == null) {
        break missingId;
      }

      id = R.id.wellness_page_title;
      AlarmTextView wellnessPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (wellnessPageTitle == null) {
        break missingId;
      }

      return new WellnessPagerPageBinding((FrameLayout) rootView, averageLayout, chartContainer,
          wellnessAverageText, wellnessNoDataText, wellnessPageTitle);
    }
    // getResourceName turns the numeric ID into a name in the package:type/entry form, such as one
    // ending in id/chart_container, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
