/*
 * Binds the three views of a timezone list row (a main label, a secondary label and a check icon)
 * under a ConstraintLayout root. inflate creates the row unattached, optionally adds it to the
 * parent, then calls bind. bind fails fast with an exception that names the first child it cannot
 * find.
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

public final class ActivityHistoryTimezoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView textLabel;

  @NonNull
  public final AlarmTextView textSecondaryLabel;

  @NonNull
  public final ImageView timezoneCheckIcon;

  private ActivityHistoryTimezoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView textLabel, @NonNull AlarmTextView textSecondaryLabel,
      @NonNull ImageView timezoneCheckIcon) {
    this.rootView = rootView;
    this.textLabel = textLabel;
    this.textSecondaryLabel = textSecondaryLabel;
    this.timezoneCheckIcon = timezoneCheckIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryTimezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and is never attached here. It must be non-null
    // when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_history_timezone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryTimezoneBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: text_label, then text_secondary_label, then timezone_check_icon.
    // A break leaves id at the id that failed.
    missingId: {
      id = R.id.text_label;
      AlarmTextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.text_secondary_label;
      AlarmTextView textSecondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (textSecondaryLabel == null) {
        break missingId;
      }

      id = R.id.timezone_check_icon;
      ImageView timezoneCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (timezoneCheckIcon == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException after all three children were found.
      return new ActivityHistoryTimezoneBinding((ConstraintLayout) rootView, textLabel,
          textSecondaryLabel, timezoneCheckIcon);
    }
    // Only reached through a break, so id is always the id of an absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
