/*
 * Wraps one inflated drone mission action sheet row, so callers reach its four child views through
 * final fields. inflate creates the row from R.layout.drone_mission_action_sheet_item and hands
 * the root to bind. bind resolves the icon, name, mission_poi_count label and selection check in
 * that order, and throws naming the first id it cannot find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class DroneMissionActionSheetItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView missionIcon;

  @NonNull
  public final AlarmTextView missionName;

  @NonNull
  public final AlarmTextView missionPoiCount;

  @NonNull
  public final ImageView selectionCheck;

  /**
   * The constructor is private, so a binding exists only after bind has found all four views
   * non-null.
   */
  private DroneMissionActionSheetItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView missionIcon, @NonNull AlarmTextView missionName,
      @NonNull AlarmTextView missionPoiCount, @NonNull ImageView selectionCheck) {
    this.rootView = rootView;
    this.missionIcon = missionIcon;
    this.missionName = missionName;
    this.missionPoiCount = missionPoiCount;
    this.selectionCheck = selectionCheck;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DroneMissionActionSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes parent only for layout params and does not attach. The addView below
    // attaches only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.drone_mission_action_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DroneMissionActionSheetItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // A break from any check jumps past the return to the error path, with id still set to the
    // view that was not found.
    missingId: {
      id = R.id.mission_icon;
      ImageView missionIcon = ViewBindings.findChildViewById(rootView, id);
      if (missionIcon == null) {
        break missingId;
      }

      id = R.id.mission_name;
      AlarmTextView missionName = ViewBindings.findChildViewById(rootView, id);
      if (missionName == null) {
        break missingId;
      }

      id = R.id.mission_poi_count;
      AlarmTextView missionPoiCount = ViewBindings.findChildViewById(rootView, id);
      if (missionPoiCount == null) {
        break missingId;
      }

      id = R.id.selection_check;
      ImageView selectionCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectionCheck == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise the cast throws ClassCastException.
      return new DroneMissionActionSheetItemBinding((FrameLayout) rootView, missionIcon,
          missionName, missionPoiCount, selectionCheck);
    }
    // Example: if only selection_check is absent, the first three lookups pass and id holds
    // R.id.selection_check when the block is left. That is the name placed after "Missing required
    // view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
