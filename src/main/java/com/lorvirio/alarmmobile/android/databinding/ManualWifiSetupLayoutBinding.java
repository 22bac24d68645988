/*
 * Binds the manual Wi-Fi setup layout, whose root is a ConstraintLayout, to twenty-three typed
 * child views. These cover name and password inputs and security and encryption dropdowns, with
 * their labels, containers and error texts. They also include header and description text, two
 * cards, an info icon, a progress bar and a connect button. bind looks the children up in
 * alphabetical order by id. It either returns a binding with every field filled or throws, naming
 * the first absent id, so no partially bound instance is ever created.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.SecureTextInputEditText;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

public final class ManualWifiSetupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton connectButton;

  /**
   * The encryption dropdown's container and the dropdown itself are two separate lookups, so both
   * ids must be present for bind to succeed.
   */
  @NonNull
  public final TextInputLayout encryptionSpinnerContainer;

  @NonNull
  public final ImageView infoIcon;

  /**
   * bind sets no visibility or enabled state on the progress bar or the connect button, so each
   * starts in whatever state the layout inflates it with.
   */
  @NonNull
  public final BrandedProgressBar loadingView;

  /**
   * manualSetupCard and wifiDropdownSelectionMessageCard are each bound apart from the text views
   * shown with them; the binding records no parent-child link between any of these fields.
   */
  @NonNull
  public final MaterialCardView manualSetupCard;

  @NonNull
  public final AlarmTextView manualSetupDescription;

  @NonNull
  public final AlarmTextView manualSetupHeader;

  @NonNull
  public final ScrollView manualSetupView;

  @NonNull
  public final MaterialCardView wifiDropdownSelectionMessageCard;

  @NonNull
  public final AlarmTextView wifiDropdownSelectionMessageText;

  @NonNull
  public final AlarmTextView wifiEncryptionLabel;

  /**
   * Typed as MaterialAutoCompleteTextView despite the spinner name, so callers work with it
   * through the AutoCompleteTextView API, such as adapter and text, rather than a Spinner's
   * selection API.
   */
  @NonNull
  public final MaterialAutoCompleteTextView wifiEncryptionSpinner;

  @NonNull
  public final AlarmTextView wifiNameErrorMessage;

  /**
   * The name and password inputs are SecureTextInputEditText. Each is paired with a
   * TextInputLayout, a label and a separate error text view, and all four are bound as independent
   * fields.
   */
  @NonNull
  public final SecureTextInputEditText wifiNameInput;

  @NonNull
  public final AlarmTextView wifiNameLabel;

  @NonNull
  public final TextInputLayout wifiNameLayout;

  @NonNull
  public final AlarmTextView wifiPasswordErrorMessage;

  @NonNull
  public final SecureTextInputEditText wifiPasswordInput;

  @NonNull
  public final AlarmTextView wifiPasswordLabel;

  @NonNull
  public final TextInputLayout wifiPasswordLayout;

  @NonNull
  public final AlarmTextView wifiSecurityLabel;

  @NonNull
  public final MaterialAutoCompleteTextView wifiSecuritySpinner;

  @NonNull
  public final TextInputLayout wifiSecuritySpinnerContainer;

  /**
   * Private, so the only instances come from bind after all twenty-three lookups succeed. The
   * argument order mirrors the field order and must stay aligned with the call in bind. Many
   * parameters share a type, such as AlarmTextView, so a swapped argument would still compile.
   */
  private ManualWifiSetupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton connectButton, @NonNull TextInputLayout encryptionSpinnerContainer,
      @NonNull ImageView infoIcon, @NonNull BrandedProgressBar loadingView,
      @NonNull MaterialCardView manualSetupCard, @NonNull AlarmTextView manualSetupDescription,
      @NonNull AlarmTextView manualSetupHeader, @NonNull ScrollView manualSetupView,
      @NonNull MaterialCardView wifiDropdownSelectionMessageCard,
      @NonNull AlarmTextView wifiDropdownSelectionMessageText, @NonNull AlarmTextView wifiEncryptionLabel,
      @NonNull MaterialAutoCompleteTextView wifiEncryptionSpinner,
      @NonNull AlarmTextView wifiNameErrorMessage, @NonNull SecureTextInputEditText wifiNameInput,
      @NonNull AlarmTextView wifiNameLabel, @NonNull TextInputLayout wifiNameLayout,
      @NonNull AlarmTextView wifiPasswordErrorMessage,
      @NonNull SecureTextInputEditText wifiPasswordInput,
      @NonNull AlarmTextView wifiPasswordLabel, @NonNull TextInputLayout wifiPasswordLayout,
      @NonNull AlarmTextView wifiSecurityLabel,
      @NonNull MaterialAutoCompleteTextView wifiSecuritySpinner,
      @NonNull TextInputLayout wifiSecuritySpinnerContainer) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.encryptionSpinnerContainer = encryptionSpinnerContainer;
    this.infoIcon = infoIcon;
    this.loadingView = loadingView;
    this.manualSetupCard = manualSetupCard;
    this.manualSetupDescription = manualSetupDescription;
    this.manualSetupHeader = manualSetupHeader;
    this.manualSetupView = manualSetupView;
    this.wifiDropdownSelectionMessageCard = wifiDropdownSelectionMessageCard;
    this.wifiDropdownSelectionMessageText = wifiDropdownSelectionMessageText;
    this.wifiEncryptionLabel = wifiEncryptionLabel;
    this.wifiEncryptionSpinner = wifiEncryptionSpinner;
    this.wifiNameErrorMessage = wifiNameErrorMessage;
    this.wifiNameInput = wifiNameInput;
    this.wifiNameLabel = wifiNameLabel;
    this.wifiNameLayout = wifiNameLayout;
    this.wifiPasswordErrorMessage = wifiPasswordErrorMessage;
    this.wifiPasswordInput = wifiPasswordInput;
    this.wifiPasswordLabel = wifiPasswordLabel;
    this.wifiPasswordLayout = wifiPasswordLayout;
    this.wifiSecurityLabel = wifiSecurityLabel;
    this.wifiSecuritySpinner = wifiSecuritySpinner;
    this.wifiSecuritySpinnerContainer = wifiSecuritySpinnerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each step sets id before searching, so after a failed search the code past the labeled block
   * reports that exact view. For example, with connect_button and encryption_spinner_container
   * present but info_icon missing, the third check breaks out, the message names info_icon, and
   * none of the remaining twenty lookups run.
   */
  @NonNull
  public static ManualWifiSetupLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connect_button;
      // The search result is cast to the declared type, so a view with this id but of another
      // class throws ClassCastException here instead of the missing-view exception.
      ActionButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.encryption_spinner_container;
      TextInputLayout encryptionSpinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (encryptionSpinnerContainer == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.loading_view;
      BrandedProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.manual_setup_card;
      MaterialCardView manualSetupCard = ViewBindings.findChildViewById(rootView, id);
      if (manualSetupCard == null) {
        break missingId;
      }

      id = R.id.manual_setup_description;
      AlarmTextView manualSetupDescription = ViewBindings.findChildViewById(rootView, id);
      if (manualSetupDescription == null) {
        break missingId;
      }

      id = R.id.manual_setup_header;
      AlarmTextView manualSetupHeader = ViewBindings.findChildViewById(rootView, id);
      if (manualSetupHeader == null) {
        break missingId;
      }

      id = R.id.manual_setup_view;
      // manual_setup_view is searched for as a descendant of the root, not as the root itself; the
      // root is bound separately below as a ConstraintLayout.
      ScrollView manualSetupView = ViewBindings.findChildViewById(rootView, id);
      if (manualSetupView == null) {
        break missingId;
      }

      id = R.id.wifi_dropdown_selection_message_card;
      MaterialCardView wifiDropdownSelectionMessageCard = ViewBindings.findChildViewById(rootView, id);
      if (wifiDropdownSelectionMessageCard == null) {
        break missingId;
      }

      id = R.id.wifi_dropdown_selection_message_text;
      AlarmTextView wifiDropdownSelectionMessageText = ViewBindings.findChildViewById(rootView, id);
      if (wifiDropdownSelectionMessageText == null) {
        break missingId;
      }

      id = R.id.wifi_encryption_label;
      AlarmTextView wifiEncryptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (wifiEncryptionLabel == null) {
        break missingId;
      }

      id = R.id.wifi_encryption_spinner;
      // Lookups follow the ids' alphabetical order. When several views are missing, only the first
      // in this order is reported, so fixing one may reveal the next on the following call.
      MaterialAutoCompleteTextView wifiEncryptionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (wifiEncryptionSpinner == null) {
        break missingId;
      }

      id = R.id.wifi_name_error_message;
      AlarmTextView wifiNameErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (wifiNameErrorMessage == null) {
        break missingId;
      }

      id = R.id.wifi_name_input;
      SecureTextInputEditText wifiNameInput = ViewBindings.findChildViewById(rootView, id);
      if (wifiNameInput == null) {
        break missingId;
      }

      id = R.id.wifi_name_label;
      AlarmTextView wifiNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (wifiNameLabel == null) {
        break missingId;
      }

      id = R.id.wifi_name_layout;
      TextInputLayout wifiNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (wifiNameLayout == null) {
        break missingId;
      }

      id = R.id.wifi_password_error_message;
      AlarmTextView wifiPasswordErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (wifiPasswordErrorMessage == null) {
        break missingId;
      }

      id = R.id.wifi_password_input;
      // The password input is found by id like any other child. bind reads no text and attaches no
      // listeners, so all input handling is left to whoever holds the binding.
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

      id = R.id.wifi_security_label;
      AlarmTextView wifiSecurityLabel = ViewBindings.findChildViewById(rootView, id);
      if (wifiSecurityLabel == null) {
        break missingId;
      }

      id = R.id.wifi_security_spinner;
      MaterialAutoCompleteTextView wifiSecuritySpinner = ViewBindings.findChildViewById(rootView, id);
      if (wifiSecuritySpinner == null) {
        break missingId;
      }

      id = R.id.wifi_security_spinner_container;
      TextInputLayout wifiSecuritySpinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiSecuritySpinnerContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a root of the
      // wrong type surfaces as ClassCastException even when all children exist.
      return new ManualWifiSetupLayoutBinding((ConstraintLayout) rootView, connectButton,
          encryptionSpinnerContainer, infoIcon, loadingView, manualSetupCard,
          manualSetupDescription, manualSetupHeader, manualSetupView,
          wifiDropdownSelectionMessageCard, wifiDropdownSelectionMessageText, wifiEncryptionLabel,
          wifiEncryptionSpinner, wifiNameErrorMessage, wifiNameInput, wifiNameLabel, wifiNameLayout,
          wifiPasswordErrorMessage, wifiPasswordInput, wifiPasswordLabel, wifiPasswordLayout,
          wifiSecurityLabel, wifiSecuritySpinner, wifiSecuritySpinnerContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry form, such as a name ending
    // in id/wifi_password_input, so the message is readable. The exception type is
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
