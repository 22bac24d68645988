/*
 * Binds a settings screen rooted at a ScrollView. The screen holds contact-information and
 * emergency-contacts headings, a RecyclerView of emergency contacts, an initials text, and three
 * rows of a custom settings item type for mobile, name and PIN. There is no inflate here, so the
 * caller inflates the layout and passes its root to bind. bind resolves seven children one after
 * another and stops at the first absent one. The resulting holder exposes each child as a final
 * field without further logic.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.customview.NoonlightSettingsItemView;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NoonlightEditSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView settingsContactInformation;

  @NonNull
  public final AlarmTextView settingsEmergencyContacts;

  /**
   * Only the reference is held here; this class sets neither an adapter nor a layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView settingsEmergencyContactsRecyclerView;

  @NonNull
  public final AlarmTextView settingsInitialsText;

  /**
   * The three item rows share one view type and are told apart only by id: mobile, name and PIN.
   */
  @NonNull
  public final NoonlightSettingsItemView settingsItemMobile;

  @NonNull
  public final NoonlightSettingsItemView settingsItemName;

  @NonNull
  public final NoonlightSettingsItemView settingsItemPin;

  private NoonlightEditSettingsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView settingsContactInformation,
      @NonNull AlarmTextView settingsEmergencyContacts,
      @NonNull RecyclerView settingsEmergencyContactsRecyclerView,
      @NonNull AlarmTextView settingsInitialsText,
      @NonNull NoonlightSettingsItemView settingsItemMobile,
      @NonNull NoonlightSettingsItemView settingsItemName,
      @NonNull NoonlightSettingsItemView settingsItemPin) {
    this.rootView = rootView;
    this.settingsContactInformation = settingsContactInformation;
    this.settingsEmergencyContacts = settingsEmergencyContacts;
    this.settingsEmergencyContactsRecyclerView = settingsEmergencyContactsRecyclerView;
    this.settingsInitialsText = settingsInitialsText;
    this.settingsItemMobile = settingsItemMobile;
    this.settingsItemName = settingsItemName;
    this.settingsItemPin = settingsItemPin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightEditSettingsFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Seven lookups follow in field order. If two children are missing, the one earlier in this
      // sequence is the id reported.
      id = R.id.settings_contact_information;
      AlarmTextView settingsContactInformation = ViewBindings.findChildViewById(rootView, id);
      if (settingsContactInformation == null) {
        break missingId;
      }

      id = R.id.settings_emergency_contacts;
      AlarmTextView settingsEmergencyContacts = ViewBindings.findChildViewById(rootView, id);
      if (settingsEmergencyContacts == null) {
        break missingId;
      }

      id = R.id.settings_emergency_contacts_recycler_view;
      // The generic lookup takes its type from the variable, so a view of another class under this
      // id fails here with ClassCastException instead of the missing-view exception.
      RecyclerView settingsEmergencyContactsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (settingsEmergencyContactsRecyclerView == null) {
        break missingId;
      }

      id = R.id.settings_initials_text;
      AlarmTextView settingsInitialsText = ViewBindings.findChildViewById(rootView, id);
      if (settingsInitialsText == null) {
        break missingId;
      }

      id = R.id.settings_item_mobile;
      NoonlightSettingsItemView settingsItemMobile = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemMobile == null) {
        break missingId;
      }

      id = R.id.settings_item_name;
      NoonlightSettingsItemView settingsItemName = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemName == null) {
        break missingId;
      }

      id = R.id.settings_item_pin;
      NoonlightSettingsItemView settingsItemPin = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemPin == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all seven children have been found.
      return new NoonlightEditSettingsFragmentBinding((ScrollView) rootView,
          settingsContactInformation, settingsEmergencyContacts,
          settingsEmergencyContactsRecyclerView, settingsInitialsText, settingsItemMobile,
          settingsItemName, settingsItemPin);
    }
    // id still holds the id of the lookup that returned null. For example, with the mobile and
    // name rows present but the PIN row absent, id is R.id.settings_item_pin, and its
    // package:type/entry name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
