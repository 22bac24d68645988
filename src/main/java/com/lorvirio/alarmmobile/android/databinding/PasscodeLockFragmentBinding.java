/*
 * Binds the passcode lock screen: a ScrollView root holding a dots indicator, a keypad view, a
 * bounded linear layout, a login-with-username button, a logo frame and main text. bind checks six
 * children in order and stops at the first missing id with a NullPointerException naming it.
 * Otherwise it builds the binding with the root stored both privately and as scrollView. Both
 * inflate forms feed their root into bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.BoundedLinearLayout;
import com.lorvirio.alarmmobile.android.view.PasscodeDotsView;
import com.lorvirio.alarmmobile.android.view.PasscodeKeypadView;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class PasscodeLockFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PasscodeDotsView passcodeDotsIndicator;

  /**
   * A single custom view, not a nested binding, so this binding exposes none of the keypad's inner
   * keys.
   */
  @NonNull
  public final PasscodeKeypadView passcodeKeypad;

  @NonNull
  public final BoundedLinearLayout passcodeLayout;

  @NonNull
  public final Button passcodeLoginUsername;

  @NonNull
  public final FrameLayout passcodeLogo;

  @NonNull
  public final AlarmTextView passcodeMainText;

  /**
   * Same object as rootView, exposed under a public name.
   */
  @NonNull
  public final ScrollView scrollView;

  private PasscodeLockFragmentBinding(@NonNull ScrollView rootView,
      @NonNull PasscodeDotsView passcodeDotsIndicator, @NonNull PasscodeKeypadView passcodeKeypad,
      @NonNull BoundedLinearLayout passcodeLayout, @NonNull Button passcodeLoginUsername,
      @NonNull FrameLayout passcodeLogo, @NonNull AlarmTextView passcodeMainText,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.passcodeDotsIndicator = passcodeDotsIndicator;
    this.passcodeKeypad = passcodeKeypad;
    this.passcodeLayout = passcodeLayout;
    this.passcodeLoginUsername = passcodeLoginUsername;
    this.passcodeLogo = passcodeLogo;
    this.passcodeMainText = passcodeMainText;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PasscodeLockFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasscodeLockFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. When attachToParent is true it is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.passcode_lock_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasscodeLockFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.passcode_dots_indicator;
      PasscodeDotsView passcodeDotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (passcodeDotsIndicator == null) {
        break missingId;
      }

      id = R.id.passcode_keypad;
      PasscodeKeypadView passcodeKeypad = ViewBindings.findChildViewById(rootView, id);
      if (passcodeKeypad == null) {
        break missingId;
      }

      id = R.id.passcode_layout;
      BoundedLinearLayout passcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (passcodeLayout == null) {
        break missingId;
      }

      id = R.id.passcode_login_username;
      Button passcodeLoginUsername = ViewBindings.findChildViewById(rootView, id);
      if (passcodeLoginUsername == null) {
        break missingId;
      }

      id = R.id.passcode_logo;
      FrameLayout passcodeLogo = ViewBindings.findChildViewById(rootView, id);
      if (passcodeLogo == null) {
        break missingId;
      }

      id = R.id.passcode_main_text;
      AlarmTextView passcodeMainText = ViewBindings.findChildViewById(rootView, id);
      if (passcodeMainText == null) {
        break missingId;
      }

      // Cast, not searched. A root of another type throws ClassCastException here, after all six
      // lookups have passed.
      ScrollView scrollView = (ScrollView) rootView;

      return new PasscodeLockFragmentBinding((ScrollView) rootView, passcodeDotsIndicator,
          passcodeKeypad, passcodeLayout, passcodeLoginUsername, passcodeLogo, passcodeMainText,
          scrollView);
    }
    // For example, when passcode_logo is absent but the four views before it exist, id holds
    // passcode_logo here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
