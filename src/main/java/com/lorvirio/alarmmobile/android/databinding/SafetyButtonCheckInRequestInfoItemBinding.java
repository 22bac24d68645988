/*
 * Binds a check-in request info row: a LinearLayout with date and description texts and a bottom
 * divider. inflate builds the row and forwards it to bind. bind resolves the three children in
 * order and returns the binding, or throws with the resource name of the first id it could not
 * find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SafetyButtonCheckInRequestInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView checkInDate;

  @NonNull
  public final AlarmTextView checkInDescription;

  @NonNull
  public final View dividerBottom;

  private SafetyButtonCheckInRequestInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView checkInDate, @NonNull AlarmTextView checkInDescription,
      @NonNull View dividerBottom) {
    this.rootView = rootView;
    this.checkInDate = checkInDate;
    this.checkInDescription = checkInDescription;
    this.dividerBottom = dividerBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonCheckInRequestInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params. attachToRoot is false so that the returned view is the
    // row that bind expects.
    View root = inflater.inflate(R.layout.safety_button_check_in_request_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyButtonCheckInRequestInfoItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The date comes first, then the description, then the divider. If the date exists but the
      // description does not, id holds R.id.check_in_description and the divider is not searched.
      id = R.id.check_in_date;
      AlarmTextView checkInDate = ViewBindings.findChildViewById(rootView, id);
      if (checkInDate == null) {
        break missingId;
      }

      id = R.id.check_in_description;
      AlarmTextView checkInDescription = ViewBindings.findChildViewById(rootView, id);
      if (checkInDescription == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      // The divider is typed as plain View, so any view class under divider_bottom is accepted, as
      // long as it exists.
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // This is reached only after all three lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new SafetyButtonCheckInRequestInfoItemBinding((LinearLayout) rootView, checkInDate,
          checkInDescription, dividerBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
