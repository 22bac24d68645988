/*
 * Looks up twelve views inside an already inflated layout whose root is a ConstraintLayout and
 * keeps them as final fields, so callers reach each one directly instead of searching the tree
 * again. The static bind method is the only way shown to create an instance. It checks each view
 * in a fixed order, builds a nested binding for the divider include, and then calls the private
 * constructor. If any lookup fails it throws before any object exists, so a returned binding never
 * holds a null reference.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.databinding.HorizontalDividerLineBinding;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

public final class MatterCollectOnboardingPayloadFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its concrete ConstraintLayout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a view: bind finds the included layout's root by ID and
   * passes it to HorizontalDividerLineBinding.bind, so the divider's own views are reached through
   * this object.
   */
  @NonNull
  public final HorizontalDividerLineBinding dividerLine;

  @NonNull
  public final AlarmTextView dontHaveQrCodeLabel;

  @NonNull
  public final AlarmTextView enterManualPairingCodeInstructions;

  @NonNull
  public final AlarmTextView enterManualPairingCodeTitle;

  @NonNull
  public final ImageView expandCollapseIcon;

  @NonNull
  public final AlarmTextView manualPairingCodeError;

  @NonNull
  public final LinearLayout manualPairingCodeExpandableContainer;

  @NonNull
  public final BrandedEditText manualPairingCodeInput;

  @NonNull
  public final View manualPairingCodeInputExpander;

  @NonNull
  public final ActionButton nextButton;

  @NonNull
  public final AlarmTextView scanDeviceTitle;

  /**
   * A ComposeView hosts Compose UI inside this View-based layout; nothing in this class sets its
   * content.
   */
  @NonNull
  public final ComposeView scanQrCodeComposeView;

  /**
   * Only stores the references; bind has already checked every argument for null, so the
   * constructor does no checks of its own.
   */
  private MatterCollectOnboardingPayloadFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalDividerLineBinding dividerLine,
      @NonNull AlarmTextView dontHaveQrCodeLabel,
      @NonNull AlarmTextView enterManualPairingCodeInstructions,
      @NonNull AlarmTextView enterManualPairingCodeTitle, @NonNull ImageView expandCollapseIcon,
      @NonNull AlarmTextView manualPairingCodeError,
      @NonNull LinearLayout manualPairingCodeExpandableContainer,
      @NonNull BrandedEditText manualPairingCodeInput, @NonNull View manualPairingCodeInputExpander,
      @NonNull ActionButton nextButton, @NonNull AlarmTextView scanDeviceTitle,
      @NonNull ComposeView scanQrCodeComposeView) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.dontHaveQrCodeLabel = dontHaveQrCodeLabel;
    this.enterManualPairingCodeInstructions = enterManualPairingCodeInstructions;
    this.enterManualPairingCodeTitle = enterManualPairingCodeTitle;
    this.expandCollapseIcon = expandCollapseIcon;
    this.manualPairingCodeError = manualPairingCodeError;
    this.manualPairingCodeExpandableContainer = manualPairingCodeExpandableContainer;
    this.manualPairingCodeInput = manualPairingCodeInput;
    this.manualPairingCodeInputExpander = manualPairingCodeInputExpander;
    this.nextButton = nextButton;
    this.scanDeviceTitle = scanDeviceTitle;
    this.scanQrCodeComposeView = scanQrCodeComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Walks the IDs in declaration order, and each failed lookup jumps out of the labeled block with
   * id still set to the ID that was not found. A view found under the right ID but of another type
   * fails the cast implied by the typed local, which throws ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public static MatterCollectOnboardingPayloadFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this label skips the return, so the code after the block is reached only by
    // a failed lookup.
    missingId: {
      id = R.id.divider_line;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when nothing matches.
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a real view.
      HorizontalDividerLineBinding binding_dividerLine = HorizontalDividerLineBinding.bind(dividerLine);

      id = R.id.dont_have_qr_code_label;
      AlarmTextView dontHaveQrCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (dontHaveQrCodeLabel == null) {
        break missingId;
      }

      id = R.id.enter_manual_pairing_code_instructions;
      AlarmTextView enterManualPairingCodeInstructions = ViewBindings.findChildViewById(rootView, id);
      if (enterManualPairingCodeInstructions == null) {
        break missingId;
      }

      id = R.id.enter_manual_pairing_code_title;
      AlarmTextView enterManualPairingCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (enterManualPairingCodeTitle == null) {
        break missingId;
      }

      id = R.id.expand_collapse_icon;
      ImageView expandCollapseIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseIcon == null) {
        break missingId;
      }

      id = R.id.manual_pairing_code_error;
      AlarmTextView manualPairingCodeError = ViewBindings.findChildViewById(rootView, id);
      if (manualPairingCodeError == null) {
        break missingId;
      }

      id = R.id.manual_pairing_code_expandable_container;
      LinearLayout manualPairingCodeExpandableContainer = ViewBindings.findChildViewById(rootView, id);
      if (manualPairingCodeExpandableContainer == null) {
        break missingId;
      }

      id = R.id.manual_pairing_code_input;
      BrandedEditText manualPairingCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (manualPairingCodeInput == null) {
        break missingId;
      }

      id = R.id.manual_pairing_code_input_expander;
      View manualPairingCodeInputExpander = ViewBindings.findChildViewById(rootView, id);
      if (manualPairingCodeInputExpander == null) {
        break missingId;
      }

      id = R.id.next_button;
      ActionButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.scan_device_title;
      AlarmTextView scanDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceTitle == null) {
        break missingId;
      }

      id = R.id.scan_qr_code_compose_view;
      ComposeView scanQrCodeComposeView = ViewBindings.findChildViewById(rootView, id);
      if (scanQrCodeComposeView == null) {
        break missingId;
      }

      // The root is cast only here, after all twelve lookups pass; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new MatterCollectOnboardingPayloadFragmentBinding((ConstraintLayout) rootView,
          binding_dividerLine, dontHaveQrCodeLabel, enterManualPairingCodeInstructions,
          enterManualPairingCodeTitle, expandCollapseIcon, manualPairingCodeError,
          manualPairingCodeExpandableContainer, manualPairingCodeInput, manualPairingCodeInputExpander,
          nextButton, scanDeviceTitle, scanQrCodeComposeView);
    }
    // Example: if the divider and the label are found but the instructions view is not, id holds
    // R.id.enter_manual_pairing_code_instructions here and getResourceName turns it into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
