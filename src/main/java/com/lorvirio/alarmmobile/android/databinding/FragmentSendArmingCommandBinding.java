/*
 * Binds a layout holding status texts and an icon, two circular progress indicators, an error
 * group, a numeric keypad with its container, a cancel button, and an included timeout view
 * wrapped in its own binding. bind takes an already inflated ConstraintLayout root and resolves
 * every child by ID in a fixed order. It returns the instance only when all of them are found;
 * otherwise it throws with the resource name of the first missing one. The root is stored twice,
 * as rootView and as armingFragmentContainer.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.view.NumericKeypad;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class FragmentSendArmingCommandBinding implements ViewBinding {
  /**
   * Same object as armingFragmentContainer; getRoot returns this reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView armingActionText;

  @NonNull
  public final AlarmTextView armingDelayText;

  /**
   * Not filled by a child lookup: bind sets it to the root itself, so it is the container of every
   * other view here.
   */
  @NonNull
  public final ConstraintLayout armingFragmentContainer;

  @NonNull
  public final LinearLayout armingIconLabelLayout;

  @NonNull
  public final ImageView armingImageView;

  @NonNull
  public final AlarmButton btnCancel;

  @NonNull
  public final CircularProgressIndicator circularView;

  @NonNull
  public final CircularProgressIndicator circularViewCountdown;

  /**
   * Holds a nested binding for the included layout, not the included View itself.
   */
  @NonNull
  public final ViewDisarmCommandTimeoutBinding commandTimeoutView;

  @NonNull
  public final ImageView errorIcon;

  /**
   * A Flow is a ConstraintLayout helper that arranges the views it references; it is bound by ID
   * like any other view and must be present.
   */
  @NonNull
  public final Flow errorLayout;

  @NonNull
  public final TextView errorText;

  /**
   * Required here, so a layout without this guideline makes bind throw instead of storing null.
   */
  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final FrameLayout iconsFrame;

  @NonNull
  public final NumericKeypad keypad;

  @NonNull
  public final FrameLayout keypadContent;

  @NonNull
  public final AlarmTextView userActionText;

  private FragmentSendArmingCommandBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView armingActionText, @NonNull AlarmTextView armingDelayText,
      @NonNull ConstraintLayout armingFragmentContainer,
      @NonNull LinearLayout armingIconLabelLayout, @NonNull ImageView armingImageView,
      @NonNull AlarmButton btnCancel, @NonNull CircularProgressIndicator circularView,
      @NonNull CircularProgressIndicator circularViewCountdown,
      @NonNull ViewDisarmCommandTimeoutBinding commandTimeoutView, @NonNull ImageView errorIcon,
      @NonNull Flow errorLayout, @NonNull TextView errorText,
      @NonNull Guideline guidelineVertical, @NonNull FrameLayout iconsFrame,
      @NonNull NumericKeypad keypad, @NonNull FrameLayout keypadContent,
      @NonNull AlarmTextView userActionText) {
    this.rootView = rootView;
    this.armingActionText = armingActionText;
    this.armingDelayText = armingDelayText;
    this.armingFragmentContainer = armingFragmentContainer;
    this.armingIconLabelLayout = armingIconLabelLayout;
    this.armingImageView = armingImageView;
    this.btnCancel = btnCancel;
    this.circularView = circularView;
    this.circularViewCountdown = circularViewCountdown;
    this.commandTimeoutView = commandTimeoutView;
    this.errorIcon = errorIcon;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.guidelineVertical = guidelineVertical;
    this.iconsFrame = iconsFrame;
    this.keypad = keypad;
    this.keypadContent = keypadContent;
    this.userActionText = userActionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks every required view in the listed order, and the first absent one ends the search.
   * Example: if circularViewCountdown is missing, all earlier lookups succeed, id still holds
   * R.id.circularViewCountdown at the break, and the exception names that entry, while
   * commandTimeoutView and the later IDs are never looked up.
   */
  @NonNull
  public static FragmentSendArmingCommandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.armingActionText;
      AlarmTextView armingActionText = ViewBindings.findChildViewById(rootView, id);
      if (armingActionText == null) {
        break missingId;
      }

      id = R.id.armingDelayText;
      AlarmTextView armingDelayText = ViewBindings.findChildViewById(rootView, id);
      if (armingDelayText == null) {
        break missingId;
      }

      // Takes the root directly, with no lookup, no null check and no change to id. The cast
      // throws ClassCastException if the root is not a ConstraintLayout, before the constructor
      // call's own cast is reached.
      ConstraintLayout armingFragmentContainer = (ConstraintLayout) rootView;

      id = R.id.armingIconLabelLayout;
      LinearLayout armingIconLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (armingIconLabelLayout == null) {
        break missingId;
      }

      id = R.id.armingImageView;
      ImageView armingImageView = ViewBindings.findChildViewById(rootView, id);
      if (armingImageView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AlarmButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.circularView;
      CircularProgressIndicator circularView = ViewBindings.findChildViewById(rootView, id);
      if (circularView == null) {
        break missingId;
      }

      id = R.id.circularViewCountdown;
      CircularProgressIndicator circularViewCountdown = ViewBindings.findChildViewById(rootView, id);
      if (circularViewCountdown == null) {
        break missingId;
      }

      id = R.id.commandTimeoutView;
      View commandTimeoutView = ViewBindings.findChildViewById(rootView, id);
      if (commandTimeoutView == null) {
        break missingId;
      }
      // The included view is wrapped as soon as it is found. id is reassigned on the next lookup,
      // so later failures are reported under their own IDs.
      ViewDisarmCommandTimeoutBinding binding_commandTimeoutView = ViewDisarmCommandTimeoutBinding.bind(commandTimeoutView);

      id = R.id.errorIcon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      Flow errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.guidelineVertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.iconsFrame;
      FrameLayout iconsFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconsFrame == null) {
        break missingId;
      }

      id = R.id.keypad;
      NumericKeypad keypad = ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }

      id = R.id.keypadContent;
      FrameLayout keypadContent = ViewBindings.findChildViewById(rootView, id);
      if (keypadContent == null) {
        break missingId;
      }

      id = R.id.userActionText;
      AlarmTextView userActionText = ViewBindings.findChildViewById(rootView, id);
      if (userActionText == null) {
        break missingId;
      }

      // rootView is cast again here, and it and armingFragmentContainer refer to the same
      // ConstraintLayout.
      return new FragmentSendArmingCommandBinding((ConstraintLayout) rootView, armingActionText,
          armingDelayText, armingFragmentContainer, armingIconLabelLayout, armingImageView,
          btnCancel, circularView, circularViewCountdown, binding_commandTimeoutView, errorIcon,
          errorLayout, errorText, guidelineVertical, iconsFrame, keypad, keypadContent,
          userActionText);
    }
    // Reached only through a break, so id names a missing view; getResourceName expands it to the
    // full package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
