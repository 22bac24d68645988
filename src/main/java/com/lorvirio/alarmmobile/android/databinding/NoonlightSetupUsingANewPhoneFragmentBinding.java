/*
 * Binds the using-a-new-phone screen, whose root is a ScrollView, to typed references. bind looks
 * up each child by id in a fixed order and throws with the resource name of the first one it
 * cannot find. When all are present, it binds the toolbar child through the toolbar binding's own
 * bind and returns the instance built by the private constructor.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NoonlightSetupUsingANewPhoneFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as AlarmTextView, not a button class. The layout must use that class for this id, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AlarmTextView newPhoneNumberButton;

  @NonNull
  public final ActionButton noPhoneNumberButton;

  /**
   * The two info texts come from separate ids, noonlight_info_text_1 and noonlight_info_text_2,
   * and each must be present on its own.
   */
  @NonNull
  public final AlarmTextView noonlightInfoText1;

  @NonNull
  public final AlarmTextView noonlightInfoText2;

  @NonNull
  public final AlarmTextView noonlightInfoTitle;

  @NonNull
  public final NoonlightSetupToolbarBinding toolbar;

  private NoonlightSetupUsingANewPhoneFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView newPhoneNumberButton, @NonNull ActionButton noPhoneNumberButton,
      @NonNull AlarmTextView noonlightInfoText1, @NonNull AlarmTextView noonlightInfoText2,
      @NonNull AlarmTextView noonlightInfoTitle, @NonNull NoonlightSetupToolbarBinding toolbar) {
    this.rootView = rootView;
    this.newPhoneNumberButton = newPhoneNumberButton;
    this.noPhoneNumberButton = noPhoneNumberButton;
    this.noonlightInfoText1 = noonlightInfoText1;
    this.noonlightInfoText2 = noonlightInfoText2;
    this.noonlightInfoTitle = noonlightInfoTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightSetupUsingANewPhoneFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // The lookup order sets which id is reported. If both info texts are absent, only
    // noonlight_info_text_1 is named.
    missingId: {
      id = R.id.new_phone_number_button;
      AlarmTextView newPhoneNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (newPhoneNumberButton == null) {
        break missingId;
      }

      id = R.id.no_phone_number_button;
      ActionButton noPhoneNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (noPhoneNumberButton == null) {
        break missingId;
      }

      id = R.id.noonlight_info_text_1;
      AlarmTextView noonlightInfoText1 = ViewBindings.findChildViewById(rootView, id);
      if (noonlightInfoText1 == null) {
        break missingId;
      }

      id = R.id.noonlight_info_text_2;
      AlarmTextView noonlightInfoText2 = ViewBindings.findChildViewById(rootView, id);
      if (noonlightInfoText2 == null) {
        break missingId;
      }

      id = R.id.noonlight_info_title;
      AlarmTextView noonlightInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (noonlightInfoTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's own bind may throw, naming one of the toolbar's children rather than an id
      // from this layout.
      NoonlightSetupToolbarBinding binding_toolbar = NoonlightSetupToolbarBinding.bind(toolbar);

      // The root is cast only after every lookup succeeds. A root other than a ScrollView throws
      // ClassCastException here.
      return new NoonlightSetupUsingANewPhoneFragmentBinding((ScrollView) rootView,
          newPhoneNumberButton, noPhoneNumberButton, noonlightInfoText1, noonlightInfoText2,
          noonlightInfoTitle, binding_toolbar);
    }
    // For example, if no_phone_number_button is absent but new_phone_number_button exists, id
    // still holds the second lookup's value, and the message ends in id/no_phone_number_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
