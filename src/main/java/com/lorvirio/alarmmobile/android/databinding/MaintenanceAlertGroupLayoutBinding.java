/*
 * Connects the maintenance alert group layout, whose root is a ConstraintLayout, to three typed
 * child views: an overdue pill text, its glyph and a RecyclerView list. inflate creates the view
 * tree and passes it to bind. bind looks each child up by id and throws, naming the first one it
 * cannot find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class MaintenanceAlertGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView distanceOverduePill;

  @NonNull
  public final RecyclerView maintenanceDueList;

  @NonNull
  public final ImageView overduePillGlyph;

  private MaintenanceAlertGroupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView distanceOverduePill, @NonNull RecyclerView maintenanceDueList,
      @NonNull ImageView overduePillGlyph) {
    this.rootView = rootView;
    this.distanceOverduePill = distanceOverduePill;
    this.maintenanceDueList = maintenanceDueList;
    this.overduePillGlyph = overduePillGlyph;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaintenanceAlertGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent to build the root's layout params, which
    // is why parent is required even when attachToParent is false; attaching is then done
    // explicitly below.
    View root = inflater.inflate(R.layout.maintenance_alert_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when attachToParent is true and a child is missing, the
    // exception is thrown after the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static MaintenanceAlertGroupLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, leaving id set to that child's
    // resource id for the error message.
    missingId: {
      id = R.id.distance_overdue_pill;
      AlarmTextView distanceOverduePill = ViewBindings.findChildViewById(rootView, id);
      if (distanceOverduePill == null) {
        break missingId;
      }

      id = R.id.maintenance_due_list;
      RecyclerView maintenanceDueList = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceDueList == null) {
        break missingId;
      }

      id = R.id.overdue_pill_glyph;
      ImageView overduePillGlyph = ViewBindings.findChildViewById(rootView, id);
      if (overduePillGlyph == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new MaintenanceAlertGroupLayoutBinding((ConstraintLayout) rootView,
          distanceOverduePill, maintenanceDueList, overduePillGlyph);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
