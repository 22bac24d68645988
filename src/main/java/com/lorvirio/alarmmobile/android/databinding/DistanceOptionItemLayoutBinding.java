/*
 * Binds a distance option row: a ConstraintLayout root with one required text view. inflate builds
 * distance_option_item_layout, adds it to the parent only when asked, and hands the root to bind.
 * bind throws a NullPointerException naming distance_text if that child is absent.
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

public final class DistanceOptionItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView distanceText;

  private DistanceOptionItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView distanceText) {
    this.rootView = rootView;
    this.distanceText = distanceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistanceOptionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.distance_option_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when attachToParent is true the returned binding wraps a
    // view that is already in the parent.
    return bind(root);
  }

  @NonNull
  public static DistanceOptionItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.distance_text;
      AlarmTextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws a ClassCastException here after
      // the text view was found.
      return new DistanceOptionItemLayoutBinding((ConstraintLayout) rootView, distanceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
