/*
 * Inflates and binds one check-in row, exposing its date and description text views. inflate
 * creates the row and hands its root to bind. bind finds both children beneath that root and
 * throws NullPointerException naming the first one absent, so a returned instance always has both
 * fields set.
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

public final class SafetyButtonCheckInItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView checkInItemDate;

  @NonNull
  public final AlarmTextView checkInItemDescription;

  private SafetyButtonCheckInItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView checkInItemDate, @NonNull AlarmTextView checkInItemDescription) {
    this.rootView = rootView;
    this.checkInItemDate = checkInItemDate;
    this.checkInItemDescription = checkInItemDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonCheckInItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row gets layout params from parent without being attached here; attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.safety_button_check_in_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyButtonCheckInItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The date is checked first, so if both views are missing, only the date's ID appears in the
    // message.
    missingId: {
      id = R.id.check_in_item_date;
      AlarmTextView checkInItemDate = ViewBindings.findChildViewById(rootView, id);
      if (checkInItemDate == null) {
        break missingId;
      }

      id = R.id.check_in_item_description;
      AlarmTextView checkInItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (checkInItemDescription == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new SafetyButtonCheckInItemBinding((ConstraintLayout) rootView, checkInItemDate,
          checkInItemDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
