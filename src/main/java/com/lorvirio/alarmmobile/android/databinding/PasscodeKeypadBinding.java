/*
 * Binds the passcode keypad layout: a LinearLayout root and eleven AlarmTextView keys, one for
 * each digit 0 to 9 plus a back key. bind looks the keys up in order, 0 through 9 and then back.
 * The first id not found ends the search with a NullPointerException naming it, and the binding is
 * built only when all eleven are present. inflate creates the tree and passes its root to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class PasscodeKeypadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Keys are separate named fields, not an array, so code that maps a digit to its key must choose
   * the field itself.
   */
  @NonNull
  public final AlarmTextView passcodeNumpad0;

  @NonNull
  public final AlarmTextView passcodeNumpad1;

  @NonNull
  public final AlarmTextView passcodeNumpad2;

  @NonNull
  public final AlarmTextView passcodeNumpad3;

  @NonNull
  public final AlarmTextView passcodeNumpad4;

  @NonNull
  public final AlarmTextView passcodeNumpad5;

  @NonNull
  public final AlarmTextView passcodeNumpad6;

  @NonNull
  public final AlarmTextView passcodeNumpad7;

  @NonNull
  public final AlarmTextView passcodeNumpad8;

  @NonNull
  public final AlarmTextView passcodeNumpad9;

  /**
   * Shares the AlarmTextView type with the ten digit keys, so telling it apart relies on this
   * field or its id.
   */
  @NonNull
  public final AlarmTextView passcodeNumpadBack;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Arguments follow field order, digits first and back last.
   */
  private PasscodeKeypadBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView passcodeNumpad0, @NonNull AlarmTextView passcodeNumpad1,
      @NonNull AlarmTextView passcodeNumpad2, @NonNull AlarmTextView passcodeNumpad3,
      @NonNull AlarmTextView passcodeNumpad4, @NonNull AlarmTextView passcodeNumpad5,
      @NonNull AlarmTextView passcodeNumpad6, @NonNull AlarmTextView passcodeNumpad7,
      @NonNull AlarmTextView passcodeNumpad8, @NonNull AlarmTextView passcodeNumpad9,
      @NonNull AlarmTextView passcodeNumpadBack) {
    this.rootView = rootView;
    this.passcodeNumpad0 = passcodeNumpad0;
    this.passcodeNumpad1 = passcodeNumpad1;
    this.passcodeNumpad2 = passcodeNumpad2;
    this.passcodeNumpad3 = passcodeNumpad3;
    this.passcodeNumpad4 = passcodeNumpad4;
    this.passcodeNumpad5 = passcodeNumpad5;
    this.passcodeNumpad6 = passcodeNumpad6;
    this.passcodeNumpad7 = passcodeNumpad7;
    this.passcodeNumpad8 = passcodeNumpad8;
    this.passcodeNumpad9 = passcodeNumpad9;
    this.passcodeNumpadBack = passcodeNumpadBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here. With attachToParent true, parent must be non-null
   * because addView is called on it, and bind still receives the keypad root, not the parent.
   */
  @NonNull
  public static PasscodeKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.passcode_keypad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first gap. If both passcode_numpad_3 and passcode_numpad_back are absent,
   * the error names passcode_numpad_3, because back is never reached.
   */
  @NonNull
  public static PasscodeKeypadBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.passcode_numpad_0;
      AlarmTextView passcodeNumpad0 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpad0 == null) {
        break missingId;
      }

      id = R.id.passcode_numpad_1;
      AlarmTextView passcodeNumpad1 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpad1 == null) {
        break missingId;
      }

      id = R.id.passcode_numpad_2;
      AlarmTextView passcodeNumpad2 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpad2 == null) {
        break missingId;
      }

      id = R.id.passcode_numpad_3;
      AlarmTextView passcodeNumpad3 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpad3 == null) {
        break missingId;
      }

      id = R.id.passcode_numpad_4;
      AlarmTextView passcodeNumpad4 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpad4 == null) {
        break missingId;
      }

      id = R.id.passcode_numpad_5;
      AlarmTextView passcodeNumpad5 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpad5 == null) {
        break missingId;
      }

      id = R.id.passcode_numpad_6;
      AlarmTextView passcodeNumpad6 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpad6 == null) {
        break missingId;
      }

      id = R.id.passcode_numpad_7;
      AlarmTextView passcodeNumpad7 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpad7 == null) {
        break missingId;
      }

      id = R.id.passcode_numpad_8;
      AlarmTextView passcodeNumpad8 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpad8 == null) {
        break missingId;
      }

      id = R.id.passcode_numpad_9;
      AlarmTextView passcodeNumpad9 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpad9 == null) {
        break missingId;
      }

      id = R.id.passcode_numpad_back;
      AlarmTextView passcodeNumpadBack = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNumpadBack == null) {
        break missingId;
      }

      // The root cast happens only here, after all eleven lookups. A root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view exception.
      return new PasscodeKeypadBinding((LinearLayout) rootView, passcodeNumpad0, passcodeNumpad1,
          passcodeNumpad2, passcodeNumpad3, passcodeNumpad4, passcodeNumpad5, passcodeNumpad6,
          passcodeNumpad7, passcodeNumpad8, passcodeNumpad9, passcodeNumpadBack);
    }
    // Resolves the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
