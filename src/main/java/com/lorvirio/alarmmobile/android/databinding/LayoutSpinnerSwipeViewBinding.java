/*
 * Gives typed access to the layout_spinner_swipe_view layout: a ConstraintLayout root holding a
 * background ImageView, a nested ConstraintLayout, a SameSelectionBrandedSpinner and an
 * AlarmRTLViewPager. inflate creates the tree and passes it to bind. bind finds the four children
 * by id in that order and throws a NullPointerException naming the first one that is missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.AlarmRTLViewPager;
import com.lorvirio.alarmmobile.android.view.SameSelectionBrandedSpinner;

public final class LayoutSpinnerSwipeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ConstraintLayout constraintLayoutPill;

  @NonNull
  public final SameSelectionBrandedSpinner spinnerDrop;

  @NonNull
  public final AlarmRTLViewPager viewPager;

  private LayoutSpinnerSwipeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull ConstraintLayout constraintLayoutPill,
      @NonNull SameSelectionBrandedSpinner spinnerDrop, @NonNull AlarmRTLViewPager viewPager) {
    this.rootView = rootView;
    this.background = background;
    this.constraintLayoutPill = constraintLayoutPill;
    this.spinnerDrop = spinnerDrop;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpinnerSwipeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added below, and only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.layout_spinner_swipe_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpinnerSwipeViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first miss, so a layout lacking both spinner_drop and view_pager
    // reports only spinner_drop.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.constraint_layout_pill;
      ConstraintLayout constraintLayoutPill = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutPill == null) {
        break missingId;
      }

      id = R.id.spinner_drop;
      SameSelectionBrandedSpinner spinnerDrop = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDrop == null) {
        break missingId;
      }

      id = R.id.view_pager;
      AlarmRTLViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a missing child is reported
      // before a root of the wrong type would throw ClassCastException.
      return new LayoutSpinnerSwipeViewBinding((ConstraintLayout) rootView, background,
          constraintLayoutPill, spinnerDrop, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
