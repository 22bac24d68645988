/*
 * Gives typed access to ten child views of a password-entry layout: a connect button, header and
 * description texts, a card holding a text field with its label, wrapper layout and error text, a
 * progress bar, and a Group. The class has no inflate helper, so callers must pass bind a view
 * that is already inflated and whose root is a ConstraintLayout. bind resolves the children by id
 * in a fixed order and fills the private constructor. The first missing child stops the lookups
 * and is named in a NullPointerException. All fields are final and set once.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.SecureTextInputEditText;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

public final class WifiPasswordLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton connectButton;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final AlarmTextView enterPwdDescription;

  @NonNull
  public final AlarmTextView enterPwdHeader;

  @NonNull
  public final BrandedProgressBar loadingView;

  @NonNull
  public final MaterialCardView passwordInputCard;

  @NonNull
  public final AlarmTextView wifiPasswordErrorMessage;

  /**
   * findChildViewById returns a generic type that is cast on assignment. A view of some other
   * class at this id therefore fails with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final SecureTextInputEditText wifiPasswordInput;

  @NonNull
  public final AlarmTextView wifiPasswordLabel;

  @NonNull
  public final TextInputLayout wifiPasswordLayout;

  private WifiPasswordLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton connectButton, @NonNull Group contentGroup,
      @NonNull AlarmTextView enterPwdDescription, @NonNull AlarmTextView enterPwdHeader,
      @NonNull BrandedProgressBar loadingView, @NonNull MaterialCardView passwordInputCard,
      @NonNull AlarmTextView wifiPasswordErrorMessage,
      @NonNull SecureTextInputEditText wifiPasswordInput,
      @NonNull AlarmTextView wifiPasswordLabel, @NonNull TextInputLayout wifiPasswordLayout) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.contentGroup = contentGroup;
    this.enterPwdDescription = enterPwdDescription;
    this.enterPwdHeader = enterPwdHeader;
    this.loadingView = loadingView;
    this.passwordInputCard = passwordInputCard;
    this.wifiPasswordErrorMessage = wifiPasswordErrorMessage;
    this.wifiPasswordInput = wifiPasswordInput;
    this.wifiPasswordLabel = wifiPasswordLabel;
    this.wifiPasswordLayout = wifiPasswordLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiPasswordLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order of these lookups only decides which id is reported when several are missing. It
      // has no effect on a successful bind.
      id = R.id.connect_button;
      ActionButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.enter_pwd_description;
      AlarmTextView enterPwdDescription = ViewBindings.findChildViewById(rootView, id);
      if (enterPwdDescription == null) {
        break missingId;
      }

      id = R.id.enter_pwd_header;
      AlarmTextView enterPwdHeader = ViewBindings.findChildViewById(rootView, id);
      if (enterPwdHeader == null) {
        break missingId;
      }

      id = R.id.loading_view;
      BrandedProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.password_input_card;
      MaterialCardView passwordInputCard = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputCard == null) {
        break missingId;
      }

      id = R.id.wifi_password_error_message;
      AlarmTextView wifiPasswordErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (wifiPasswordErrorMessage == null) {
        break missingId;
      }

      id = R.id.wifi_password_input;
      SecureTextInputEditText wifiPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (wifiPasswordInput == null) {
        break missingId;
      }

      id = R.id.wifi_password_label;
      AlarmTextView wifiPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (wifiPasswordLabel == null) {
        break missingId;
      }

      id = R.id.wifi_password_layout;
      TextInputLayout wifiPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (wifiPasswordLayout == null) {
        break missingId;
      }

      // Runs only after all ten lookups return non-null. The cast to ConstraintLayout is the one
      // check on the root's type.
      return new WifiPasswordLayoutBinding((ConstraintLayout) rootView, connectButton, contentGroup,
          enterPwdDescription, enterPwdHeader, loadingView, passwordInputCard,
          wifiPasswordErrorMessage, wifiPasswordInput, wifiPasswordLabel, wifiPasswordLayout);
    }
    // The id holds whichever lookup last failed. Its resource name makes the message identify the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
