/*
 * Binds a ConstraintLayout-rooted screen holding a label and a RecyclerView, so callers reach both
 * without their own lookups. bind checks connect_label first and then the recycler view; the first
 * one absent ends the lookup and is the id named in the thrown NullPointerException.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class IrrigationBrandSelectionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView connectLabel;

  @NonNull
  public final RecyclerView irrigationBrandRecyclerView;

  private IrrigationBrandSelectionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView connectLabel, @NonNull RecyclerView irrigationBrandRecyclerView) {
    this.rootView = rootView;
    this.connectLabel = connectLabel;
    this.irrigationBrandRecyclerView = irrigationBrandRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IrrigationBrandSelectionFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.connect_label;
      TextView connectLabel = ViewBindings.findChildViewById(rootView, id);
      if (connectLabel == null) {
        break missingId;
      }

      id = R.id.irrigation_brand_recycler_view;
      // findChildViewById infers its return type from the assignment, so a view with this id but
      // of another class fails here with ClassCastException.
      RecyclerView irrigationBrandRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (irrigationBrandRecyclerView == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than with the missing-view message.
      return new IrrigationBrandSelectionFragmentBinding((ConstraintLayout) rootView, connectLabel,
          irrigationBrandRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
