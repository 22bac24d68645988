/*
 * Binds the practice screen, whose root is itself a ScrollView, to typed fields. bind looks up
 * each child by id in a fixed order. The scroll view is taken from the root rather than searched
 * for, and the toolbar child is passed to the toolbar binding's own bind. On success it returns
 * through the private constructor. At the first absent child it throws with that child's resource
 * name.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.customview.NoonlightPanicButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NoonlightSetupLetsPracticeFragmentBinding implements ViewBinding {
  /**
   * The same object as noonlightScrollView, because bind casts the root for both fields.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * A constraint-layout Group. Setting a Group's visibility applies to every view it references,
   * so one call switches a whole set of views; readyStateGroup works the same way.
   */
  @NonNull
  public final Group activeStateGroup;

  /**
   * A positioning aid with no drawn content, yet bind still requires it to exist.
   */
  @NonNull
  public final Guideline horizontalGuideline;

  /**
   * Typed only as View, so callers get no widget-specific methods on it without a cast.
   */
  @NonNull
  public final View noonlightButtonContainer;

  @NonNull
  public final AlarmTextView noonlightHoldText;

  @NonNull
  public final AlarmTextView noonlightInfoText;

  @NonNull
  public final AlarmTextView noonlightInfoTitle;

  @NonNull
  public final NoonlightPanicButton noonlightPanicButton;

  @NonNull
  public final AlarmTextView noonlightReleaseText;

  /**
   * Never null and never a separate view: bind assigns the root itself here.
   */
  @NonNull
  public final ScrollView noonlightScrollView;

  @NonNull
  public final Group readyStateGroup;

  @NonNull
  public final NoonlightSetupToolbarBinding toolbar;

  private NoonlightSetupLetsPracticeFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Group activeStateGroup, @NonNull Guideline horizontalGuideline,
      @NonNull View noonlightButtonContainer, @NonNull AlarmTextView noonlightHoldText,
      @NonNull AlarmTextView noonlightInfoText, @NonNull AlarmTextView noonlightInfoTitle,
      @NonNull NoonlightPanicButton noonlightPanicButton,
      @NonNull AlarmTextView noonlightReleaseText, @NonNull ScrollView noonlightScrollView,
      @NonNull Group readyStateGroup, @NonNull NoonlightSetupToolbarBinding toolbar) {
    this.rootView = rootView;
    this.activeStateGroup = activeStateGroup;
    this.horizontalGuideline = horizontalGuideline;
    this.noonlightButtonContainer = noonlightButtonContainer;
    this.noonlightHoldText = noonlightHoldText;
    this.noonlightInfoText = noonlightInfoText;
    this.noonlightInfoTitle = noonlightInfoTitle;
    this.noonlightPanicButton = noonlightPanicButton;
    this.noonlightReleaseText = noonlightReleaseText;
    this.noonlightScrollView = noonlightScrollView;
    this.readyStateGroup = readyStateGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightSetupLetsPracticeFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order. A child missing late in the list is reported only if every
    // earlier one was found.
    missingId: {
      id = R.id.active_state_group;
      Group activeStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (activeStateGroup == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline;
      Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline == null) {
        break missingId;
      }

      id = R.id.noonlight_button_container;
      View noonlightButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (noonlightButtonContainer == null) {
        break missingId;
      }

      id = R.id.noonlight_hold_text;
      AlarmTextView noonlightHoldText = ViewBindings.findChildViewById(rootView, id);
      if (noonlightHoldText == null) {
        break missingId;
      }

      id = R.id.noonlight_info_text;
      AlarmTextView noonlightInfoText = ViewBindings.findChildViewById(rootView, id);
      if (noonlightInfoText == null) {
        break missingId;
      }

      id = R.id.noonlight_info_title;
      AlarmTextView noonlightInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (noonlightInfoTitle == null) {
        break missingId;
      }

      id = R.id.noonlight_panic_button;
      // The lookup's result type comes from the variable it is assigned to. If the layout uses a
      // different class for this id, the assignment throws ClassCastException instead of breaking
      // out.
      NoonlightPanicButton noonlightPanicButton = ViewBindings.findChildViewById(rootView, id);
      if (noonlightPanicButton == null) {
        break missingId;
      }

      id = R.id.noonlight_release_text;
      AlarmTextView noonlightReleaseText = ViewBindings.findChildViewById(rootView, id);
      if (noonlightReleaseText == null) {
        break missingId;
      }

      // No lookup happens here because the root itself is this scroll view. If the root is some
      // other type, this cast throws ClassCastException before the ready group and toolbar are
      // checked.
      ScrollView noonlightScrollView = (ScrollView) rootView;

      id = R.id.ready_state_group;
      Group readyStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (readyStateGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs only after the toolbar container was found. The toolbar's own bind can still
      // throw, naming one of the toolbar's children rather than an id from this layout.
      NoonlightSetupToolbarBinding binding_toolbar = NoonlightSetupToolbarBinding.bind(toolbar);

      // The root is cast a second time for the rootView field. Both casts see the same object, so
      // this one cannot fail once the earlier one passed.
      return new NoonlightSetupLetsPracticeFragmentBinding((ScrollView) rootView,
          activeStateGroup, horizontalGuideline, noonlightButtonContainer, noonlightHoldText,
          noonlightInfoText, noonlightInfoTitle, noonlightPanicButton, noonlightReleaseText,
          noonlightScrollView, readyStateGroup, binding_toolbar);
    }
    // For example, if ready_state_group is absent but every earlier child is present, id still
    // holds that group's value, and the message ends in id/ready_state_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
