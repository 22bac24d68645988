/*
 * Binds the passcode login screen: a ScrollView root with a login button, a Material password edit
 * text, a TextInputLayout, a text view and an underline view. inflate builds the tree and calls
 * bind. bind checks the five required children in order and throws a NullPointerException naming
 * the first missing id. When all are present, it casts the root and builds the binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class PasscodeLoginFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmButton passcodeLoginButton;

  @NonNull
  public final TextInputEditText passcodeLoginPassword;

  @NonNull
  public final AlarmTextView passcodeLoginText;

  /**
   * Found independently of the edit text; bind does not check that one contains the other.
   */
  @NonNull
  public final TextInputLayout passcodeTextInputLayout;

  /**
   * Held as a plain View, so only base View behaviour is available through this field.
   */
  @NonNull
  public final View passcodeUnderline;

  private PasscodeLoginFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmButton passcodeLoginButton,
      @NonNull TextInputEditText passcodeLoginPassword, @NonNull AlarmTextView passcodeLoginText,
      @NonNull TextInputLayout passcodeTextInputLayout, @NonNull View passcodeUnderline) {
    this.rootView = rootView;
    this.passcodeLoginButton = passcodeLoginButton;
    this.passcodeLoginPassword = passcodeLoginPassword;
    this.passcodeLoginText = passcodeLoginText;
    this.passcodeTextInputLayout = passcodeTextInputLayout;
    this.passcodeUnderline = passcodeUnderline;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PasscodeLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added to parent after inflation, so parent must be
    // non-null then.
    View root = inflater.inflate(R.layout.passcode_login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasscodeLoginFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.passcode_login_button;
      AlarmButton passcodeLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (passcodeLoginButton == null) {
        break missingId;
      }

      id = R.id.passcode_login_password;
      TextInputEditText passcodeLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (passcodeLoginPassword == null) {
        break missingId;
      }

      id = R.id.passcode_login_text;
      AlarmTextView passcodeLoginText = ViewBindings.findChildViewById(rootView, id);
      if (passcodeLoginText == null) {
        break missingId;
      }

      // The resource id keeps its mixed-case name, passcode_textInputLayout, and that name is what
      // appears in the error message if the view is missing.
      id = R.id.passcode_textInputLayout;
      TextInputLayout passcodeTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passcodeTextInputLayout == null) {
        break missingId;
      }

      id = R.id.passcode_underline;
      View passcodeUnderline = ViewBindings.findChildViewById(rootView, id);
      if (passcodeUnderline == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups. A non-ScrollView root throws
      // ClassCastException instead of the missing-view exception.
      return new PasscodeLoginFragmentBinding((ScrollView) rootView, passcodeLoginButton,
          passcodeLoginPassword, passcodeLoginText, passcodeTextInputLayout, passcodeUnderline);
    }
    // id holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
