/*
 * Binds a ScrollView root holding a panic button, a PIN entry area, a Compose host and an included
 * action bar into typed fields. bind checks children in field order. The action bar comes first
 * and is wrapped at once by NoonlightButtonActionBarBinding.bind, while the scroll view field is
 * the root itself and needs no lookup. At the first missing ID the labeled block is left and a
 * NullPointerException names that ID; there is no inflate method, so the caller supplies an
 * already inflated root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.customview.NoonlightPanicButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

public final class NoonlightButtonFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Nested binding whose root is the action_bar_buttons child; its buttons are reached through it,
   * not as fields here.
   */
  @NonNull
  public final NoonlightButtonActionBarBinding actionBarButtons;

  /**
   * A ComposeView lets Jetpack Compose content sit inside this view-based layout; this binding
   * only holds the view and sets no content on it.
   */
  @NonNull
  public final ComposeView checkInOpInlineAlertComposeView;

  @NonNull
  public final BrandedEditText enterPinEditText;

  @NonNull
  public final ProgressBar enterPinProgressBar;

  @NonNull
  public final AlarmTextView enterPinTextView;

  @NonNull
  public final AlarmTextView inactivePinView;

  /**
   * Typed as plain View, so callers get only View methods on it without casting.
   */
  @NonNull
  public final View noonlightButtonContainer;

  @NonNull
  public final NoonlightPanicButton noonlightPanicButton;

  @NonNull
  public final ScrollView noonlightScrollView;

  private NoonlightButtonFragmentBinding(@NonNull ScrollView rootView,
      @NonNull NoonlightButtonActionBarBinding actionBarButtons,
      @NonNull ComposeView checkInOpInlineAlertComposeView,
      @NonNull BrandedEditText enterPinEditText, @NonNull ProgressBar enterPinProgressBar,
      @NonNull AlarmTextView enterPinTextView, @NonNull AlarmTextView inactivePinView,
      @NonNull View noonlightButtonContainer, @NonNull NoonlightPanicButton noonlightPanicButton,
      @NonNull ScrollView noonlightScrollView) {
    this.rootView = rootView;
    this.actionBarButtons = actionBarButtons;
    this.checkInOpInlineAlertComposeView = checkInOpInlineAlertComposeView;
    this.enterPinEditText = enterPinEditText;
    this.enterPinProgressBar = enterPinProgressBar;
    this.enterPinTextView = enterPinTextView;
    this.inactivePinView = inactivePinView;
    this.noonlightButtonContainer = noonlightButtonContainer;
    this.noonlightPanicButton = noonlightPanicButton;
    this.noonlightScrollView = noonlightScrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightButtonFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar_buttons;
      View actionBarButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionBarButtons == null) {
        break missingId;
      }
      // Wrapping happens right after the lookup, before the other children are checked, so a
      // failure inside the action bar's own bind surfaces before any later missing ID would be
      // reported.
      NoonlightButtonActionBarBinding binding_actionBarButtons = NoonlightButtonActionBarBinding.bind(actionBarButtons);

      id = R.id.check_in_op_inline_alert_compose_view;
      ComposeView checkInOpInlineAlertComposeView = ViewBindings.findChildViewById(rootView, id);
      if (checkInOpInlineAlertComposeView == null) {
        break missingId;
      }

      id = R.id.enter_pin_edit_text;
      BrandedEditText enterPinEditText = ViewBindings.findChildViewById(rootView, id);
      if (enterPinEditText == null) {
        break missingId;
      }

      id = R.id.enter_pin_progress_bar;
      ProgressBar enterPinProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (enterPinProgressBar == null) {
        break missingId;
      }

      id = R.id.enter_pin_text_view;
      AlarmTextView enterPinTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterPinTextView == null) {
        break missingId;
      }

      id = R.id.inactive_pin_view;
      AlarmTextView inactivePinView = ViewBindings.findChildViewById(rootView, id);
      if (inactivePinView == null) {
        break missingId;
      }

      id = R.id.noonlight_button_container;
      View noonlightButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (noonlightButtonContainer == null) {
        break missingId;
      }

      id = R.id.noonlight_panic_button;
      NoonlightPanicButton noonlightPanicButton = ViewBindings.findChildViewById(rootView, id);
      if (noonlightPanicButton == null) {
        break missingId;
      }

      // A cast of the root, not a lookup, so it cannot take the missing-ID path; it holds the same
      // object as rootView.
      ScrollView noonlightScrollView = (ScrollView) rootView;

      return new NoonlightButtonFragmentBinding((ScrollView) rootView, binding_actionBarButtons,
          checkInOpInlineAlertComposeView, enterPinEditText, enterPinProgressBar, enterPinTextView,
          inactivePinView, noonlightButtonContainer, noonlightPanicButton, noonlightScrollView);
    }
    // id is definitely assigned here because every break follows an assignment to it, and it names
    // the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
