/*
 * Binds the stay-logged-in screen: a ScrollView root with a title, explanatory text, a passcode
 * field, its TextInputLayout, an underline view and a login button. inflate builds the tree from
 * the layout resource and calls bind. bind resolves the six children in a fixed order and throws a
 * NullPointerException naming the first one missing, so every field of a constructed binding is
 * non-null.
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
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AmbientStayLoggedInFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ActionButton passcodeLoginButton;

  @NonNull
  public final TextInputEditText passcodeLoginPassword;

  @NonNull
  public final AlarmTextView passcodeLoginText;

  /**
   * Resolved by the id passcode_textInputLayout, whose mixed case differs from the other ids in
   * this layout, so a search for it must match that exact spelling.
   */
  @NonNull
  public final TextInputLayout passcodeTextInputLayout;

  @NonNull
  public final View passcodeUnderline;

  @NonNull
  public final AlarmTextView titleText;

  private AmbientStayLoggedInFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ActionButton passcodeLoginButton, @NonNull TextInputEditText passcodeLoginPassword,
      @NonNull AlarmTextView passcodeLoginText,
      @NonNull TextInputLayout passcodeTextInputLayout, @NonNull View passcodeUnderline,
      @NonNull AlarmTextView titleText) {
    this.rootView = rootView;
    this.passcodeLoginButton = passcodeLoginButton;
    this.passcodeLoginPassword = passcodeLoginPassword;
    this.passcodeLoginText = passcodeLoginText;
    this.passcodeTextInputLayout = passcodeTextInputLayout;
    this.passcodeUnderline = passcodeUnderline;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientStayLoggedInFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params; attachment follows under
    // the caller's flag.
    View root = inflater.inflate(R.layout.ambient_stay_logged_in_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientStayLoggedInFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each lookup stores its id before searching, so a break carries the failing id out of the
    // block. For example, if the passcode button and field are found but passcode_login_text is
    // absent, id holds R.id.passcode_login_text when the exception is built.
    missingId: {
      id = R.id.passcode_login_button;
      ActionButton passcodeLoginButton = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.title_text;
      AlarmTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException.
      return new AmbientStayLoggedInFragmentBinding((ScrollView) rootView, passcodeLoginButton,
          passcodeLoginPassword, passcodeLoginText, passcodeTextInputLayout, passcodeUnderline,
          titleText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
