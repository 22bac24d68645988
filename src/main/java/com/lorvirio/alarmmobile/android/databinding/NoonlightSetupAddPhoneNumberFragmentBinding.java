/*
 * Holds typed references to the views of the add-phone-number screen so callers reach them without
 * repeated lookups. The static bind method searches the given root for each required child by
 * resource id, in a fixed order. The first child it cannot find ends the search, and bind throws
 * with that child's resource name. Otherwise it passes the toolbar child to the toolbar binding's
 * own bind, which checks the toolbar's inner views too, and builds the object through the private
 * constructor.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.noonlight.core.view.PhoneNumberInputView;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NoonlightSetupAddPhoneNumberFragmentBinding implements ViewBinding {
  /**
   * Root of the bound layout, kept private and exposed only through getRoot, whose return type is
   * narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton nextButton;

  @NonNull
  public final AlarmTextView noonlightInfoText;

  @NonNull
  public final AlarmTextView noonlightInfoTitle;

  @NonNull
  public final ScrollView noonlightScrollView;

  @NonNull
  public final PhoneNumberInputView phoneNumberInputView;

  /**
   * Nested binding built from the child with id toolbar, so callers reach its back, close and
   * header views through this field instead of looking them up again.
   */
  @NonNull
  public final NoonlightSetupToolbarBinding toolbar;

  /**
   * Private, so bind is the only way shown to build an instance, and every field it sets comes
   * from a view that was actually found.
   */
  private NoonlightSetupAddPhoneNumberFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton nextButton, @NonNull AlarmTextView noonlightInfoText,
      @NonNull AlarmTextView noonlightInfoTitle, @NonNull ScrollView noonlightScrollView,
      @NonNull PhoneNumberInputView phoneNumberInputView,
      @NonNull NoonlightSetupToolbarBinding toolbar) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.noonlightInfoText = noonlightInfoText;
    this.noonlightInfoTitle = noonlightInfoTitle;
    this.noonlightScrollView = noonlightScrollView;
    this.phoneNumberInputView = phoneNumberInputView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightSetupAddPhoneNumberFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.next_button;
      ActionButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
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

      id = R.id.noonlight_scroll_view;
      ScrollView noonlightScrollView = ViewBindings.findChildViewById(rootView, id);
      if (noonlightScrollView == null) {
        break missingId;
      }

      id = R.id.phone_number_input_view;
      PhoneNumberInputView phoneNumberInputView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInputView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      NoonlightSetupToolbarBinding binding_toolbar = NoonlightSetupToolbarBinding.bind(toolbar);

      // The root is cast only after every child was found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException instead of the missing-view error.
      return new NoonlightSetupAddPhoneNumberFragmentBinding((ConstraintLayout) rootView,
          nextButton, noonlightInfoText, noonlightInfoTitle, noonlightScrollView,
          phoneNumberInputView, binding_toolbar);
    }
    // Reached only through a break. For example, a layout without next_button gives a message
    // whose resource name ends in id/next_button. If several children are absent, only the first
    // in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
