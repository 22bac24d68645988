/*
 * Holds typed references for a name-editing fragment layout: a LinearLayout root with first-name
 * and last-name BrandedEditText fields and an AlarmTextView label for each. The layout is inflated
 * outside this class and handed to bind, which looks up the four children and stores them as final
 * fields. bind throws a NullPointerException naming the first child it cannot find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

public final class NoonlightEditNameFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandedEditText firstNameField;

  @NonNull
  public final AlarmTextView firstNameLabel;

  @NonNull
  public final BrandedEditText lastNameField;

  @NonNull
  public final AlarmTextView lastNameLabel;

  private NoonlightEditNameFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull BrandedEditText firstNameField, @NonNull AlarmTextView firstNameLabel,
      @NonNull BrandedEditText lastNameField, @NonNull AlarmTextView lastNameLabel) {
    this.rootView = rootView;
    this.firstNameField = firstNameField;
    this.firstNameLabel = firstNameLabel;
    this.lastNameField = lastNameField;
    this.lastNameLabel = lastNameLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightEditNameFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order is first field, first label, last field, last label. The first child that cannot
      // be found decides which id is reported, and no later lookup runs.
      id = R.id.first_name_field;
      BrandedEditText firstNameField = ViewBindings.findChildViewById(rootView, id);
      if (firstNameField == null) {
        break missingId;
      }

      id = R.id.first_name_label;
      AlarmTextView firstNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLabel == null) {
        break missingId;
      }

      id = R.id.last_name_field;
      BrandedEditText lastNameField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameField == null) {
        break missingId;
      }

      id = R.id.last_name_label;
      AlarmTextView lastNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLabel == null) {
        break missingId;
      }

      // The root is cast only here, once all four children exist. A root that is not a
      // LinearLayout then throws ClassCastException.
      return new NoonlightEditNameFragmentBinding((LinearLayout) rootView, firstNameField,
          firstNameLabel, lastNameField, lastNameLabel);
    }
    // Example: if every child is found except the last-name label, id stays at
    // R.id.last_name_label and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
