/*
 * Binds one row of the location-sharing steps list: a ConstraintLayout with a plain dot view, a
 * number text and a step text. Besides bind, it offers inflate, which builds the row from its
 * layout and then runs bind, so a row can be created under a given parent. Both paths fail with a
 * NullPointerException naming the first missing child id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NoonlightLocationSharingStepRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class under step_dot satisfies the lookup.
   */
  @NonNull
  public final View stepDot;

  @NonNull
  public final AlarmTextView stepNumber;

  @NonNull
  public final AlarmTextView stepText;

  private NoonlightLocationSharingStepRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull View stepDot, @NonNull AlarmTextView stepNumber, @NonNull AlarmTextView stepText) {
    this.rootView = rootView;
    this.stepDot = stepDot;
    this.stepNumber = stepNumber;
    this.stepText = stepText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach set to false, so the parent's layout params apply to the root without
   * adding it yet. When attachToParent is true, the add happens before bind; otherwise bind runs
   * on the detached root.
   */
  @NonNull
  public static NoonlightLocationSharingStepRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.noonlight_location_sharing_step_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true and a child is missing, the row has already been added to the
    // parent before bind throws, and it stays there.
    return bind(root);
  }

  @NonNull
  public static NoonlightLocationSharingStepRowBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.step_dot;
      View stepDot = ViewBindings.findChildViewById(rootView, id);
      if (stepDot == null) {
        break missingId;
      }

      id = R.id.step_number;
      AlarmTextView stepNumber = ViewBindings.findChildViewById(rootView, id);
      if (stepNumber == null) {
        break missingId;
      }

      id = R.id.step_text;
      AlarmTextView stepText = ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      return new NoonlightLocationSharingStepRowBinding((ConstraintLayout) rootView, stepDot,
          stepNumber, stepText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
