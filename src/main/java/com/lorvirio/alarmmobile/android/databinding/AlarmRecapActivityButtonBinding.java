/*
 * Binds the recap "view more" button layout: inflate builds the layout and can attach it to a
 * parent, and bind checks that the single text button is present before wrapping the
 * ConstraintLayout root.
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

public final class AlarmRecapActivityButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView viewMoreButton;

  private AlarmRecapActivityButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView viewMoreButton) {
    this.rootView = rootView;
    this.viewMoreButton = viewMoreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmRecapActivityButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent; if
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.alarm_recap_activity_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmRecapActivityButtonBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // If view_more_button is absent, the break falls through to the exception that reports its
    // resource name.
    missingId: {
      id = R.id.view_more_button;
      AlarmTextView viewMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound view is not a
      // ConstraintLayout.
      return new AlarmRecapActivityButtonBinding((ConstraintLayout) rootView, viewMoreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
