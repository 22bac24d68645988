/*
 * Binds the settings screen, whose root is a ScrollView, to typed references for its twenty-two
 * named children, two of which are bindings of included layouts rather than views. Only bind is
 * offered, so the caller must supply a view hierarchy that already exists. bind resolves each id
 * in a fixed order and hands the two included layouts to their own bind methods as it reaches
 * them. It constructs the binding only after every lookup succeeds, and the first failure aborts
 * with a NullPointerException naming that id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.customview.NoonlightSettingsItemView;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonNoteItemBinding;
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonSettingsDropdownItemBinding;

public final class NoonlightSettingsFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ScrollView so callers get the
   * concrete type without casting.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView addEmergencyContactBtn;

  /**
   * Several children, this one included, are typed only as View, so the binding offers them just
   * the base View API whatever their class in the layout.
   */
  @NonNull
  public final View checkInSettingsCard;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references, so toggling it shows
   * or hides them together rather than one at a time.
   */
  @NonNull
  public final Group checkInSettingsGroup;

  /**
   * Holds a nested binding rather than a view: the child found under this id is passed to that
   * binding's own bind, and the included layout's views are reached through it.
   */
  @NonNull
  public final SafetyButtonSettingsDropdownItemBinding checkInSettingsSnoozeDuration;

  @NonNull
  public final AlarmTextView checkInSettingsTitle;

  @NonNull
  public final View emergencyContactsContainer;

  /**
   * Only the RecyclerView is found here; no adapter or layout manager is set by this binding.
   */
  @NonNull
  public final RecyclerView emergencyContactsRecyclerView;

  @NonNull
  public final AlarmTextView emergencyContactsTitle;

  @NonNull
  public final View settingsAvatarCard;

  @NonNull
  public final AlarmTextView settingsContactInformation;

  @NonNull
  public final View settingsInformationCard;

  @NonNull
  public final AlarmTextView settingsInitialsText;

  /**
   * Both settings items share one custom item view class and are told apart only by their distinct
   * ids.
   */
  @NonNull
  public final NoonlightSettingsItemView settingsItemMobile;

  @NonNull
  public final NoonlightSettingsItemView settingsItemPin;

  @NonNull
  public final AlarmTextView settingsNameText;

  @NonNull
  public final AlarmTextView subscriptionContainer;

  @NonNull
  public final View timelineHistoryContainer;

  @NonNull
  public final Group timelineHistoryGroup;

  @NonNull
  public final AlarmTextView timelineHistoryTitle;

  /**
   * The second nested binding, built from the view under timeline_note_item in the same way as the
   * snooze duration item.
   */
  @NonNull
  public final SafetyButtonNoteItemBinding timelineNoteItem;

  @NonNull
  public final View timelineNoteItemMarginPlaceholder;

  @NonNull
  public final AlarmTextView timelineViewAllButton;

  private NoonlightSettingsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView addEmergencyContactBtn, @NonNull View checkInSettingsCard,
      @NonNull Group checkInSettingsGroup,
      @NonNull SafetyButtonSettingsDropdownItemBinding checkInSettingsSnoozeDuration,
      @NonNull AlarmTextView checkInSettingsTitle, @NonNull View emergencyContactsContainer,
      @NonNull RecyclerView emergencyContactsRecyclerView,
      @NonNull AlarmTextView emergencyContactsTitle, @NonNull View settingsAvatarCard,
      @NonNull AlarmTextView settingsContactInformation, @NonNull View settingsInformationCard,
      @NonNull AlarmTextView settingsInitialsText,
      @NonNull NoonlightSettingsItemView settingsItemMobile,
      @NonNull NoonlightSettingsItemView settingsItemPin, @NonNull AlarmTextView settingsNameText,
      @NonNull AlarmTextView subscriptionContainer, @NonNull View timelineHistoryContainer,
      @NonNull Group timelineHistoryGroup, @NonNull AlarmTextView timelineHistoryTitle,
      @NonNull SafetyButtonNoteItemBinding timelineNoteItem,
      @NonNull View timelineNoteItemMarginPlaceholder,
      @NonNull AlarmTextView timelineViewAllButton) {
    this.rootView = rootView;
    this.addEmergencyContactBtn = addEmergencyContactBtn;
    this.checkInSettingsCard = checkInSettingsCard;
    this.checkInSettingsGroup = checkInSettingsGroup;
    this.checkInSettingsSnoozeDuration = checkInSettingsSnoozeDuration;
    this.checkInSettingsTitle = checkInSettingsTitle;
    this.emergencyContactsContainer = emergencyContactsContainer;
    this.emergencyContactsRecyclerView = emergencyContactsRecyclerView;
    this.emergencyContactsTitle = emergencyContactsTitle;
    this.settingsAvatarCard = settingsAvatarCard;
    this.settingsContactInformation = settingsContactInformation;
    this.settingsInformationCard = settingsInformationCard;
    this.settingsInitialsText = settingsInitialsText;
    this.settingsItemMobile = settingsItemMobile;
    this.settingsItemPin = settingsItemPin;
    this.settingsNameText = settingsNameText;
    this.subscriptionContainer = subscriptionContainer;
    this.timelineHistoryContainer = timelineHistoryContainer;
    this.timelineHistoryGroup = timelineHistoryGroup;
    this.timelineHistoryTitle = timelineHistoryTitle;
    this.timelineNoteItem = timelineNoteItem;
    this.timelineNoteItemMarginPlaceholder = timelineNoteItemMarginPlaceholder;
    this.timelineViewAllButton = timelineViewAllButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightSettingsFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // id is overwritten before each lookup, so a check that breaks out leaves id holding the view
    // that was not found, and the code after the block turns it into a resource name. Lookups run
    // in this order and stop at the first miss. If settings_item_pin is absent, the thirteen
    // lookups before it succeed and nothing after it is checked, so a layout that also lacks
    // timeline_view_all_button reports only settings_item_pin.
    missingId: {
      id = R.id.add_emergency_contact_btn;
      AlarmTextView addEmergencyContactBtn = ViewBindings.findChildViewById(rootView, id);
      if (addEmergencyContactBtn == null) {
        break missingId;
      }

      id = R.id.check_in_settings_card;
      View checkInSettingsCard = ViewBindings.findChildViewById(rootView, id);
      if (checkInSettingsCard == null) {
        break missingId;
      }

      id = R.id.check_in_settings_group;
      Group checkInSettingsGroup = ViewBindings.findChildViewById(rootView, id);
      if (checkInSettingsGroup == null) {
        break missingId;
      }

      id = R.id.check_in_settings_snooze_duration;
      // Found as a plain View, because what is needed is the root of the included layout, which
      // the nested bind below takes as its argument.
      View checkInSettingsSnoozeDuration = ViewBindings.findChildViewById(rootView, id);
      if (checkInSettingsSnoozeDuration == null) {
        break missingId;
      }
      // Runs inside the outer lookup sequence, so if the included layout lacks one of its own
      // views, that binding's bind throws first and the lookups from check_in_settings_title
      // onward never run.
      SafetyButtonSettingsDropdownItemBinding bindingCheckInSettingsSnoozeDuration = SafetyButtonSettingsDropdownItemBinding.bind(checkInSettingsSnoozeDuration);

      id = R.id.check_in_settings_title;
      AlarmTextView checkInSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkInSettingsTitle == null) {
        break missingId;
      }

      id = R.id.emergency_contacts_container;
      View emergencyContactsContainer = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactsContainer == null) {
        break missingId;
      }

      id = R.id.emergency_contacts_recycler_view;
      RecyclerView emergencyContactsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactsRecyclerView == null) {
        break missingId;
      }

      id = R.id.emergency_contacts_title;
      AlarmTextView emergencyContactsTitle = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactsTitle == null) {
        break missingId;
      }

      id = R.id.settings_avatar_card;
      View settingsAvatarCard = ViewBindings.findChildViewById(rootView, id);
      if (settingsAvatarCard == null) {
        break missingId;
      }

      id = R.id.settings_contact_information;
      AlarmTextView settingsContactInformation = ViewBindings.findChildViewById(rootView, id);
      if (settingsContactInformation == null) {
        break missingId;
      }

      id = R.id.settings_information_card;
      View settingsInformationCard = ViewBindings.findChildViewById(rootView, id);
      if (settingsInformationCard == null) {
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

      id = R.id.settings_item_pin;
      NoonlightSettingsItemView settingsItemPin = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemPin == null) {
        break missingId;
      }

      id = R.id.settings_name_text;
      AlarmTextView settingsNameText = ViewBindings.findChildViewById(rootView, id);
      if (settingsNameText == null) {
        break missingId;
      }

      id = R.id.subscription_container;
      AlarmTextView subscriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionContainer == null) {
        break missingId;
      }

      id = R.id.timeline_history_container;
      View timelineHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (timelineHistoryContainer == null) {
        break missingId;
      }

      id = R.id.timeline_history_group;
      Group timelineHistoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (timelineHistoryGroup == null) {
        break missingId;
      }

      id = R.id.timeline_history_title;
      AlarmTextView timelineHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (timelineHistoryTitle == null) {
        break missingId;
      }

      id = R.id.timeline_note_item;
      View timelineNoteItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineNoteItem == null) {
        break missingId;
      }
      // Same pattern for the included note item; a failure inside it surfaces before
      // timeline_note_item_margin_placeholder and timeline_view_all_button are checked.
      SafetyButtonNoteItemBinding bindingTimelineNoteItem = SafetyButtonNoteItemBinding.bind(timelineNoteItem);

      id = R.id.timeline_note_item_margin_placeholder;
      View timelineNoteItemMarginPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (timelineNoteItemMarginPlaceholder == null) {
        break missingId;
      }

      id = R.id.timeline_view_all_button;
      AlarmTextView timelineViewAllButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineViewAllButton == null) {
        break missingId;
      }

      // Reached only when all 22 lookups have passed. The root is cast to ScrollView, so binding a
      // view of another type throws ClassCastException here even though every child was found.
      return new NoonlightSettingsFragmentBinding((ScrollView) rootView, addEmergencyContactBtn,
          checkInSettingsCard, checkInSettingsGroup, bindingCheckInSettingsSnoozeDuration,
          checkInSettingsTitle, emergencyContactsContainer, emergencyContactsRecyclerView,
          emergencyContactsTitle, settingsAvatarCard, settingsContactInformation,
          settingsInformationCard, settingsInitialsText, settingsItemMobile, settingsItemPin,
          settingsNameText, subscriptionContainer, timelineHistoryContainer, timelineHistoryGroup,
          timelineHistoryTitle, bindingTimelineNoteItem, timelineNoteItemMarginPlaceholder,
          timelineViewAllButton);
    }
    // getResourceName returns the full name in package:type/entry form, so in the case traced
    // above the message ends with id/settings_item_pin after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
