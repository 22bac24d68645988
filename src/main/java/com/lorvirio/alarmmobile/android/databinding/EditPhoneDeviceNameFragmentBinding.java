/*
 * Binds the edit phone device name fragment layout, a ConstraintLayout holding a TextInputLayout
 * and a BrandedEditText. The class has only bind, so callers pass a view that is already inflated.
 * bind finds both children and throws naming the first id that is missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class EditPhoneDeviceNameFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedEditText deviceNameEditText;

  /**
   * This is a Material TextInputLayout, looked up separately from the edit text, so each is
   * checked on its own.
   */
  @NonNull
  public final TextInputLayout deviceNameTextInputLayout;

  private EditPhoneDeviceNameFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedEditText deviceNameEditText,
      @NonNull TextInputLayout deviceNameTextInputLayout) {
    this.rootView = rootView;
    this.deviceNameEditText = deviceNameEditText;
    this.deviceNameTextInputLayout = deviceNameTextInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the root of the matching layout. Its children are searched, and the root
   * itself is cast to ConstraintLayout.
   */
  @NonNull
  public static EditPhoneDeviceNameFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.device_name_edit_text;
      BrandedEditText deviceNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameEditText == null) {
        break missingId;
      }

      id = R.id.device_name_text_input_layout;
      TextInputLayout deviceNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTextInputLayout == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, otherwise it throws ClassCastException.
      return new EditPhoneDeviceNameFragmentBinding((ConstraintLayout) rootView, deviceNameEditText,
          deviceNameTextInputLayout);
    }
    // Example: a missing device_name_text_input_layout leaves id at that value, so its resource
    // name is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
