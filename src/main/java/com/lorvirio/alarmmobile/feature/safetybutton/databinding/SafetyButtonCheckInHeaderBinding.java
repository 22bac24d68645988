/*
 * Inflates the check-ins header layout and binds its single text view. With only one required
 * child, bind checks that child directly and throws at once if it is absent, instead of tracking
 * the current ID across several lookups.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.safetybutton.R;

public final class SafetyButtonCheckInHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView checkInsHeader;

  private SafetyButtonCheckInHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView checkInsHeader) {
    this.rootView = rootView;
    this.checkInsHeader = checkInsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonCheckInHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; it must be non-null when attachToParent is true, because
    // addView is called on it below.
    View root = inflater.inflate(R.layout.safety_button_check_in_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyButtonCheckInHeaderBinding bind(@NonNull View rootView) {
    // The search covers the root's descendants but not the root, so a root that itself carries
    // this ID still fails the check.
    int id = R.id.check_ins_header;
    AlarmTextView checkInsHeader = ViewBindings.findChildViewById(rootView, id);
    if (checkInsHeader == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new SafetyButtonCheckInHeaderBinding((ConstraintLayout) rootView, checkInsHeader);
  }
}
