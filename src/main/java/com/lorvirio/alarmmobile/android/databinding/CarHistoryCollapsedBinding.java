/*
 * Binds car_history_collapsed, a ConstraintLayout holding two icons, a date AlarmTextView and two
 * plain views. bind resolves all five children in field order and, only once all exist, casts the
 * root and builds the binding. The first absent ID stops the sequence and is named in a
 * NullPointerException.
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
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CarHistoryCollapsedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final ImageView arrowExpand;

  /**
   * Typed as plain View, so any widget with this ID satisfies the lookup.
   */
  @NonNull
  public final View headerCollapsed;

  @NonNull
  public final AlarmTextView headerDate;

  /**
   * Also a plain View, with no narrower type checked.
   */
  @NonNull
  public final View tripDivider;

  private CarHistoryCollapsedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alertIcon, @NonNull ImageView arrowExpand, @NonNull View headerCollapsed,
      @NonNull AlarmTextView headerDate, @NonNull View tripDivider) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.arrowExpand = arrowExpand;
    this.headerCollapsed = headerCollapsed;
    this.headerDate = headerDate;
    this.tripDivider = tripDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarHistoryCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created detached. When attachToParent is true, parent must be non-null for
    // addView to succeed.
    View root = inflater.inflate(R.layout.car_history_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarHistoryCollapsedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is never looked up, as findChildViewById skips it. It is cast only in the final
      // constructor call, after every child check has passed.
      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.arrow_expand;
      ImageView arrowExpand = ViewBindings.findChildViewById(rootView, id);
      if (arrowExpand == null) {
        break missingId;
      }

      id = R.id.header_collapsed;
      View headerCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (headerCollapsed == null) {
        break missingId;
      }

      id = R.id.header_date;
      AlarmTextView headerDate = ViewBindings.findChildViewById(rootView, id);
      if (headerDate == null) {
        break missingId;
      }

      id = R.id.trip_divider;
      View tripDivider = ViewBindings.findChildViewById(rootView, id);
      if (tripDivider == null) {
        break missingId;
      }

      return new CarHistoryCollapsedBinding((ConstraintLayout) rootView, alertIcon, arrowExpand,
          headerCollapsed, headerDate, tripDivider);
    }
    // Example: if alert_icon and arrow_expand resolve but header_collapsed does not, id still
    // equals R.id.header_collapsed here, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
