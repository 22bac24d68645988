/*
 * Gives typed access to the phone number input layout: an edit field, its label, an error text, a
 * prefix spinner and that spinner's icon. inflate builds the view tree from
 * phone_number_input_layout and delegates to bind. bind looks up each of the five children in a
 * fixed order and then calls the private constructor. Every field here is a plain view, so unlike
 * the bindings with includes, no nested binding is made. Binding fails with a NullPointerException
 * naming the first child it cannot find.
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
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.StateAwareSpinner;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class PhoneNumberInputLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedEditText enterPhoneNumberField;

  @NonNull
  public final AlarmTextView enterPhoneNumberLabel;

  @NonNull
  public final AlarmTextView phoneNumberError;

  @NonNull
  public final StateAwareSpinner prefixSpinner;

  @NonNull
  public final RtlImageView prefixSpinnerIcon;

  private PhoneNumberInputLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedEditText enterPhoneNumberField,
      @NonNull AlarmTextView enterPhoneNumberLabel, @NonNull AlarmTextView phoneNumberError,
      @NonNull StateAwareSpinner prefixSpinner, @NonNull RtlImageView prefixSpinnerIcon) {
    this.rootView = rootView;
    this.enterPhoneNumberField = enterPhoneNumberField;
    this.enterPhoneNumberLabel = enterPhoneNumberLabel;
    this.phoneNumberError = phoneNumberError;
    this.prefixSpinner = prefixSpinner;
    this.prefixSpinnerIcon = prefixSpinnerIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view this layout's own root, not the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.phone_number_input_layout, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberInputLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Lookups run in this order. If both the field and the label were missing, only the field's id
    // would be reported.
    missingId: {
      id = R.id.enter_phone_number_field;
      // findChildViewById is generic, so its result is assigned as BrandedEditText directly. A
      // view of another class under this id fails with ClassCastException here rather than
      // returning null.
      BrandedEditText enterPhoneNumberField = ViewBindings.findChildViewById(rootView, id);
      if (enterPhoneNumberField == null) {
        break missingId;
      }

      id = R.id.enter_phone_number_label;
      AlarmTextView enterPhoneNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (enterPhoneNumberLabel == null) {
        break missingId;
      }

      id = R.id.phone_number_error;
      AlarmTextView phoneNumberError = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberError == null) {
        break missingId;
      }

      id = R.id.prefix_spinner;
      StateAwareSpinner prefixSpinner = ViewBindings.findChildViewById(rootView, id);
      if (prefixSpinner == null) {
        break missingId;
      }

      id = R.id.prefix_spinner_icon;
      RtlImageView prefixSpinnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (prefixSpinnerIcon == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root is cast to ConstraintLayout, the
      // type this binding's getRoot promises.
      return new PhoneNumberInputLayoutBinding((ConstraintLayout) rootView, enterPhoneNumberField,
          enterPhoneNumberLabel, phoneNumberError, prefixSpinner, prefixSpinnerIcon);
    }
    // Example: if prefix_spinner is absent, id was last set to R.id.prefix_spinner, so the message
    // ends with that name in the package:id/prefix_spinner form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
