/*
 * Holds typed references to the root and ten child views of a ConstraintLayout-rooted screen. The
 * static bind starts from an inflated root, looks up each child by id in a fixed order, turns the
 * toolbar child into a NoonlightSetupToolbarBinding, and builds the instance through the private
 * constructor; getRoot returns the root it was given. There is no inflate method, so the caller
 * inflates the layout itself before calling bind.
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
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

public final class SafetyButtonEmergencyContactFragmentBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind stores the given view here after casting it to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView addFromContactListBtn;

  @NonNull
  public final AlarmTextView firstNameLabel;

  @NonNull
  public final BrandedEditText nameField;

  @NonNull
  public final AlarmTextView noonlightInfoText;

  @NonNull
  public final AlarmTextView noonlightInfoTitle;

  @NonNull
  public final ScrollView noonlightScrollView;

  @NonNull
  public final PhoneNumberInputView phoneNumberInputView;

  @NonNull
  public final AlarmButton removeButton;

  /**
   * Holds a nested binding for the included toolbar rather than the toolbar view itself.
   */
  @NonNull
  public final NoonlightSetupToolbarBinding toolbar;

  @NonNull
  public final ActionButton updateButton;

  private SafetyButtonEmergencyContactFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView addFromContactListBtn, @NonNull AlarmTextView firstNameLabel,
      @NonNull BrandedEditText nameField, @NonNull AlarmTextView noonlightInfoText,
      @NonNull AlarmTextView noonlightInfoTitle, @NonNull ScrollView noonlightScrollView,
      @NonNull PhoneNumberInputView phoneNumberInputView, @NonNull AlarmButton removeButton,
      @NonNull NoonlightSetupToolbarBinding toolbar, @NonNull ActionButton updateButton) {
    this.rootView = rootView;
    this.addFromContactListBtn = addFromContactListBtn;
    this.firstNameLabel = firstNameLabel;
    this.nameField = nameField;
    this.noonlightInfoText = noonlightInfoText;
    this.noonlightInfoTitle = noonlightInfoTitle;
    this.noonlightScrollView = noonlightScrollView;
    this.phoneNumberInputView = phoneNumberInputView;
    this.removeButton = removeButton;
    this.toolbar = toolbar;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each typed lookup casts what it finds to the declared type, so a child whose class differs
   * from its field type fails with ClassCastException rather than reaching a null check. The root
   * must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static SafetyButtonEmergencyContactFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // On a break, id still names the lookup that returned null, and no later child is searched; if
    // both remove_button and update_button were absent, only remove_button would appear in the
    // message.
    missingId: {
      id = R.id.add_from_contact_list_btn;
      AlarmTextView addFromContactListBtn = ViewBindings.findChildViewById(rootView, id);
      if (addFromContactListBtn == null) {
        break missingId;
      }

      id = R.id.first_name_label;
      AlarmTextView firstNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLabel == null) {
        break missingId;
      }

      id = R.id.name_field;
      BrandedEditText nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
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

      id = R.id.remove_button;
      AlarmButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built before update_button is checked, so when that last child is
      // missing this binding is made and then dropped with the failed call.
      NoonlightSetupToolbarBinding binding_toolbar = NoonlightSetupToolbarBinding.bind(toolbar);

      id = R.id.update_button;
      ActionButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // Argument order differs from lookup order: the toolbar binding goes in ninth and
      // update_button last, matching the constructor's parameter list.
      return new SafetyButtonEmergencyContactFragmentBinding((ConstraintLayout) rootView,
          addFromContactListBtn, firstNameLabel, nameField, noonlightInfoText, noonlightInfoTitle,
          noonlightScrollView, phoneNumberInputView, removeButton, binding_toolbar, updateButton);
    }
    // Converts the recorded id to its package:type/entry resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
