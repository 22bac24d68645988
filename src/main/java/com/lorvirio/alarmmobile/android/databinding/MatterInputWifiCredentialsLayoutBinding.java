/*
 * Looks up nine views inside a ConstraintLayout: a title, SSID and password fields each with a
 * label and an error text, a TextInputLayout for the password, and a next button. There is no
 * inflate method. bind is called on a view already in a tree;
 * MatterInputWifiCredentialsFragmentBinding calls it with the root of an included layout. bind
 * checks each ID in order and throws a NullPointerException naming the first missing one, so a
 * returned binding has every field set.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class MatterInputWifiCredentialsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView inputWifiCredentialsTitle;

  @NonNull
  public final ActionButton nextButton;

  @NonNull
  public final BrandedEditText passwordInput;

  @NonNull
  public final AlarmTextView passwordInputErrorText;

  @NonNull
  public final AlarmTextView passwordInputLabel;

  /**
   * Looked up separately from passwordInput; the code here does not check how the two views are
   * nested.
   */
  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final BrandedEditText ssidInput;

  @NonNull
  public final AlarmTextView ssidInputErrorText;

  @NonNull
  public final AlarmTextView ssidInputLabel;

  private MatterInputWifiCredentialsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView inputWifiCredentialsTitle, @NonNull ActionButton nextButton,
      @NonNull BrandedEditText passwordInput, @NonNull AlarmTextView passwordInputErrorText,
      @NonNull AlarmTextView passwordInputLabel, @NonNull TextInputLayout passwordInputLayout,
      @NonNull BrandedEditText ssidInput, @NonNull AlarmTextView ssidInputErrorText,
      @NonNull AlarmTextView ssidInputLabel) {
    this.rootView = rootView;
    this.inputWifiCredentialsTitle = inputWifiCredentialsTitle;
    this.nextButton = nextButton;
    this.passwordInput = passwordInput;
    this.passwordInputErrorText = passwordInputErrorText;
    this.passwordInputLabel = passwordInputLabel;
    this.passwordInputLayout = passwordInputLayout;
    this.ssidInput = ssidInput;
    this.ssidInputErrorText = ssidInputErrorText;
    this.ssidInputLabel = ssidInputLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Searches only under the rootView passed in, so every lookup stays within this included layout.
   */
  @NonNull
  public static MatterInputWifiCredentialsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.input_wifi_credentials_title;
      AlarmTextView inputWifiCredentialsTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputWifiCredentialsTitle == null) {
        break missingId;
      }

      // R.id.next_button is also used by the pairing-code binding; each lookup resolves only
      // within its own root, so the two do not collide.
      id = R.id.next_button;
      ActionButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.password_input;
      BrandedEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_input_error_text;
      AlarmTextView passwordInputErrorText = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputErrorText == null) {
        break missingId;
      }

      id = R.id.password_input_label;
      AlarmTextView passwordInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLabel == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      // A view with this ID that is not a TextInputLayout fails the typed assignment with
      // ClassCastException, not the missing-view error.
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.ssid_input;
      BrandedEditText ssidInput = ViewBindings.findChildViewById(rootView, id);
      if (ssidInput == null) {
        break missingId;
      }

      id = R.id.ssid_input_error_text;
      AlarmTextView ssidInputErrorText = ViewBindings.findChildViewById(rootView, id);
      if (ssidInputErrorText == null) {
        break missingId;
      }

      id = R.id.ssid_input_label;
      AlarmTextView ssidInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (ssidInputLabel == null) {
        break missingId;
      }

      // All nine checks have passed here; the root cast is the last step that can fail.
      return new MatterInputWifiCredentialsLayoutBinding((ConstraintLayout) rootView,
          inputWifiCredentialsTitle, nextButton, passwordInput, passwordInputErrorText,
          passwordInputLabel, passwordInputLayout, ssidInput, ssidInputErrorText, ssidInputLabel);
    }
    // Example: if ssid_input is present but ssid_input_error_text is not, id holds
    // R.id.ssid_input_error_text and getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
