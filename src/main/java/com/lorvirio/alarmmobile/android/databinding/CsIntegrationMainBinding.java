/*
 * Binds the cs_integration_main layout, whose root is a ScrollView, to an object holding 33
 * required child views as public final fields. inflate inflates the layout, may attach it to a
 * parent, and hands the root to bind; bind can also be called on a tree inflated elsewhere. bind
 * looks up each view by id in a fixed sequence and reports the first missing id through an
 * exception. Only when every lookup succeeds does it build the object through the private
 * constructor. Most fields come in sets of header, description, arrow, divider, icon and group
 * under five prefixes: emergency contacts, location phone, save contact, system test and verbal
 * passcode.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class CsIntegrationMainBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed as ScrollView because bind casts the root to that class, so
   * the layout's top element must stay a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The ConstraintLayout found by the id content beneath the scrolling root.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * The arrow fields use RtlImageView rather than ImageView. Their lookups cast to that class and
   * throw ClassCastException if the layout puts a plain ImageView under these ids.
   */
  @NonNull
  public final RtlImageView emergencyContactsArrow;

  @NonNull
  public final AlarmTextView emergencyContactsDescription;

  /**
   * Dividers are typed as plain View, so any view class under these ids satisfies the lookup, and
   * only View methods are available without a further cast.
   */
  @NonNull
  public final View emergencyContactsDivider;

  /**
   * ConstraintLayout Group helpers apply a visibility or elevation change to every view they
   * reference, so these fields switch whole sets of views at once, whichever views the layout
   * assigns to each group.
   */
  @NonNull
  public final Group emergencyContactsGroup;

  @NonNull
  public final AlarmTextView emergencyContactsHeader;

  /**
   * The five icon fields are plain ImageView, unlike the RtlImageView arrows under the same
   * prefixes.
   */
  @NonNull
  public final ImageView iconEmergencyContacts;

  @NonNull
  public final ImageView iconLocationPhone;

  @NonNull
  public final ImageView iconSaveContact;

  @NonNull
  public final ImageView iconSystemTest;

  @NonNull
  public final ImageView iconVerbalPasscode;

  @NonNull
  public final RtlImageView locationPhoneArrow;

  @NonNull
  public final AlarmTextView locationPhoneDescription;

  @NonNull
  public final View locationPhoneDivider;

  @NonNull
  public final AlarmTextView locationPhoneHeader;

  @NonNull
  public final Group locationPhoneNumberGroup;

  /**
   * The single view outside the five prefixes. Its BrandedProgressBar type must match the element
   * the layout places under progress_bar.
   */
  @NonNull
  public final BrandedProgressBar progressBar;

  @NonNull
  public final RtlImageView saveContactArrow;

  @NonNull
  public final AlarmTextView saveContactDescription;

  @NonNull
  public final View saveContactDivider;

  @NonNull
  public final Group saveContactGroup;

  @NonNull
  public final AlarmTextView saveContactHeader;

  @NonNull
  public final RtlImageView systemTestArrow;

  @NonNull
  public final AlarmTextView systemTestDescription;

  @NonNull
  public final View systemTestDivider;

  @NonNull
  public final AlarmTextView systemTestHeader;

  @NonNull
  public final Group systemTestModeGroup;

  /**
   * The system test prefix carries a status text as a sixth view, so it has one more field than
   * the other four prefixes.
   */
  @NonNull
  public final AlarmTextView systemTestModeStatus;

  @NonNull
  public final RtlImageView verbalPasscodeArrow;

  @NonNull
  public final AlarmTextView verbalPasscodeDescription;

  @NonNull
  public final View verbalPasscodeDivider;

  @NonNull
  public final Group verbalPasscodeGroup;

  @NonNull
  public final AlarmTextView verbalPasscodeHeader;

  /**
   * Takes the 33 views in field order. Many parameters share a type, such as the five Group and
   * the many AlarmTextView arguments, so swapping two of them in the call inside bind still
   * compiles and would wire fields to the wrong views.
   */
  private CsIntegrationMainBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout content, @NonNull RtlImageView emergencyContactsArrow,
      @NonNull AlarmTextView emergencyContactsDescription, @NonNull View emergencyContactsDivider,
      @NonNull Group emergencyContactsGroup, @NonNull AlarmTextView emergencyContactsHeader,
      @NonNull ImageView iconEmergencyContacts, @NonNull ImageView iconLocationPhone,
      @NonNull ImageView iconSaveContact, @NonNull ImageView iconSystemTest,
      @NonNull ImageView iconVerbalPasscode, @NonNull RtlImageView locationPhoneArrow,
      @NonNull AlarmTextView locationPhoneDescription, @NonNull View locationPhoneDivider,
      @NonNull AlarmTextView locationPhoneHeader, @NonNull Group locationPhoneNumberGroup,
      @NonNull BrandedProgressBar progressBar, @NonNull RtlImageView saveContactArrow,
      @NonNull AlarmTextView saveContactDescription, @NonNull View saveContactDivider,
      @NonNull Group saveContactGroup, @NonNull AlarmTextView saveContactHeader,
      @NonNull RtlImageView systemTestArrow, @NonNull AlarmTextView systemTestDescription,
      @NonNull View systemTestDivider, @NonNull AlarmTextView systemTestHeader,
      @NonNull Group systemTestModeGroup, @NonNull AlarmTextView systemTestModeStatus,
      @NonNull RtlImageView verbalPasscodeArrow, @NonNull AlarmTextView verbalPasscodeDescription,
      @NonNull View verbalPasscodeDivider, @NonNull Group verbalPasscodeGroup,
      @NonNull AlarmTextView verbalPasscodeHeader) {
    this.rootView = rootView;
    this.content = content;
    this.emergencyContactsArrow = emergencyContactsArrow;
    this.emergencyContactsDescription = emergencyContactsDescription;
    this.emergencyContactsDivider = emergencyContactsDivider;
    this.emergencyContactsGroup = emergencyContactsGroup;
    this.emergencyContactsHeader = emergencyContactsHeader;
    this.iconEmergencyContacts = iconEmergencyContacts;
    this.iconLocationPhone = iconLocationPhone;
    this.iconSaveContact = iconSaveContact;
    this.iconSystemTest = iconSystemTest;
    this.iconVerbalPasscode = iconVerbalPasscode;
    this.locationPhoneArrow = locationPhoneArrow;
    this.locationPhoneDescription = locationPhoneDescription;
    this.locationPhoneDivider = locationPhoneDivider;
    this.locationPhoneHeader = locationPhoneHeader;
    this.locationPhoneNumberGroup = locationPhoneNumberGroup;
    this.progressBar = progressBar;
    this.saveContactArrow = saveContactArrow;
    this.saveContactDescription = saveContactDescription;
    this.saveContactDivider = saveContactDivider;
    this.saveContactGroup = saveContactGroup;
    this.saveContactHeader = saveContactHeader;
    this.systemTestArrow = systemTestArrow;
    this.systemTestDescription = systemTestDescription;
    this.systemTestDivider = systemTestDivider;
    this.systemTestHeader = systemTestHeader;
    this.systemTestModeGroup = systemTestModeGroup;
    this.systemTestModeStatus = systemTestModeStatus;
    this.verbalPasscodeArrow = verbalPasscodeArrow;
    this.verbalPasscodeDescription = verbalPasscodeDescription;
    this.verbalPasscodeDivider = verbalPasscodeDivider;
    this.verbalPasscodeGroup = verbalPasscodeGroup;
    // Every field is final and assigned once here, so the view references never change for the
    // life of the binding; binding a new tree needs another bind call.
    this.verbalPasscodeHeader = verbalPasscodeHeader;
  }

  /**
   * Returns the ScrollView this object was bound from. This is the view callers attach or show
   * when inflate did not attach it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CsIntegrationMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached tree: there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsIntegrationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root gets layout params from it, while attachToRoot false means
    // attaching happens only in the branch below.
    View root = inflater.inflate(R.layout.cs_integration_main, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsIntegrationMainBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before searching, so a break leaves id holding the failed lookup's
    // value. The return inside the block is the only way to skip the throw below.
    missingId: {
      id = R.id.content;
      // The generic lookup is cast to the local's type on assignment, so a view that is present
      // with the wrong class throws ClassCastException instead of reaching the null check.
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emergency_contacts_arrow;
      RtlImageView emergencyContactsArrow = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactsArrow == null) {
        break missingId;
      }

      id = R.id.emergency_contacts_description;
      AlarmTextView emergencyContactsDescription = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactsDescription == null) {
        break missingId;
      }

      id = R.id.emergency_contacts_divider;
      View emergencyContactsDivider = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactsDivider == null) {
        break missingId;
      }

      id = R.id.emergency_contacts_group;
      // A Group is itself a View in the hierarchy, so it is found by id like the other views.
      Group emergencyContactsGroup = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactsGroup == null) {
        break missingId;
      }

      id = R.id.emergency_contacts_header;
      AlarmTextView emergencyContactsHeader = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactsHeader == null) {
        break missingId;
      }

      id = R.id.icon_emergency_contacts;
      ImageView iconEmergencyContacts = ViewBindings.findChildViewById(rootView, id);
      if (iconEmergencyContacts == null) {
        break missingId;
      }

      id = R.id.icon_location_phone;
      ImageView iconLocationPhone = ViewBindings.findChildViewById(rootView, id);
      if (iconLocationPhone == null) {
        break missingId;
      }

      id = R.id.icon_save_contact;
      ImageView iconSaveContact = ViewBindings.findChildViewById(rootView, id);
      if (iconSaveContact == null) {
        break missingId;
      }

      id = R.id.icon_system_test;
      ImageView iconSystemTest = ViewBindings.findChildViewById(rootView, id);
      if (iconSystemTest == null) {
        break missingId;
      }

      id = R.id.icon_verbal_passcode;
      ImageView iconVerbalPasscode = ViewBindings.findChildViewById(rootView, id);
      if (iconVerbalPasscode == null) {
        break missingId;
      }

      id = R.id.location_phone_arrow;
      RtlImageView locationPhoneArrow = ViewBindings.findChildViewById(rootView, id);
      if (locationPhoneArrow == null) {
        break missingId;
      }

      id = R.id.location_phone_description;
      AlarmTextView locationPhoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (locationPhoneDescription == null) {
        break missingId;
      }

      id = R.id.location_phone_divider;
      View locationPhoneDivider = ViewBindings.findChildViewById(rootView, id);
      if (locationPhoneDivider == null) {
        break missingId;
      }

      id = R.id.location_phone_header;
      AlarmTextView locationPhoneHeader = ViewBindings.findChildViewById(rootView, id);
      if (locationPhoneHeader == null) {
        break missingId;
      }

      id = R.id.location_phone_number_group;
      Group locationPhoneNumberGroup = ViewBindings.findChildViewById(rootView, id);
      if (locationPhoneNumberGroup == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the id names, so progress_bar is checked after
      // the location phone views and before the save contact ones. A missing progress bar is
      // reported only if every earlier view was found.
      id = R.id.progress_bar;
      BrandedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.save_contact_arrow;
      RtlImageView saveContactArrow = ViewBindings.findChildViewById(rootView, id);
      if (saveContactArrow == null) {
        break missingId;
      }

      id = R.id.save_contact_description;
      AlarmTextView saveContactDescription = ViewBindings.findChildViewById(rootView, id);
      if (saveContactDescription == null) {
        break missingId;
      }

      id = R.id.save_contact_divider;
      View saveContactDivider = ViewBindings.findChildViewById(rootView, id);
      if (saveContactDivider == null) {
        break missingId;
      }

      id = R.id.save_contact_group;
      Group saveContactGroup = ViewBindings.findChildViewById(rootView, id);
      if (saveContactGroup == null) {
        break missingId;
      }

      id = R.id.save_contact_header;
      AlarmTextView saveContactHeader = ViewBindings.findChildViewById(rootView, id);
      if (saveContactHeader == null) {
        break missingId;
      }

      id = R.id.system_test_arrow;
      RtlImageView systemTestArrow = ViewBindings.findChildViewById(rootView, id);
      if (systemTestArrow == null) {
        break missingId;
      }

      id = R.id.system_test_description;
      AlarmTextView systemTestDescription = ViewBindings.findChildViewById(rootView, id);
      if (systemTestDescription == null) {
        break missingId;
      }

      id = R.id.system_test_divider;
      View systemTestDivider = ViewBindings.findChildViewById(rootView, id);
      if (systemTestDivider == null) {
        break missingId;
      }

      id = R.id.system_test_header;
      AlarmTextView systemTestHeader = ViewBindings.findChildViewById(rootView, id);
      if (systemTestHeader == null) {
        break missingId;
      }

      id = R.id.system_test_mode_group;
      Group systemTestModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (systemTestModeGroup == null) {
        break missingId;
      }

      id = R.id.system_test_mode_status;
      AlarmTextView systemTestModeStatus = ViewBindings.findChildViewById(rootView, id);
      if (systemTestModeStatus == null) {
        break missingId;
      }

      id = R.id.verbal_passcode_arrow;
      RtlImageView verbalPasscodeArrow = ViewBindings.findChildViewById(rootView, id);
      if (verbalPasscodeArrow == null) {
        break missingId;
      }

      id = R.id.verbal_passcode_description;
      AlarmTextView verbalPasscodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (verbalPasscodeDescription == null) {
        break missingId;
      }

      id = R.id.verbal_passcode_divider;
      View verbalPasscodeDivider = ViewBindings.findChildViewById(rootView, id);
      if (verbalPasscodeDivider == null) {
        break missingId;
      }

      id = R.id.verbal_passcode_group;
      Group verbalPasscodeGroup = ViewBindings.findChildViewById(rootView, id);
      if (verbalPasscodeGroup == null) {
        break missingId;
      }

      // This is the last of the 33 checks; passing it means every field argument below is
      // non-null.
      id = R.id.verbal_passcode_header;
      AlarmTextView verbalPasscodeHeader = ViewBindings.findChildViewById(rootView, id);
      if (verbalPasscodeHeader == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all children were found, so a wrong root class
      // shows up as ClassCastException only for layouts that are otherwise complete.
      return new CsIntegrationMainBinding((ScrollView) rootView, content, emergencyContactsArrow,
          emergencyContactsDescription, emergencyContactsDivider, emergencyContactsGroup,
          emergencyContactsHeader, iconEmergencyContacts, iconLocationPhone, iconSaveContact,
          iconSystemTest, iconVerbalPasscode, locationPhoneArrow, locationPhoneDescription,
          locationPhoneDivider, locationPhoneHeader, locationPhoneNumberGroup, progressBar,
          saveContactArrow, saveContactDescription, saveContactDivider, saveContactGroup,
          saveContactHeader, systemTestArrow, systemTestDescription, systemTestDivider,
          systemTestHeader, systemTestModeGroup, systemTestModeStatus, verbalPasscodeArrow,
          verbalPasscodeDescription, verbalPasscodeDivider, verbalPasscodeGroup,
          verbalPasscodeHeader);
    }
    // Translates the surviving id into its resource name so the message shows which view is absent
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // When several views are missing, the message names only the first in lookup order. For
    // example, if icon_system_test and verbal_passcode_header are both absent, the message names
    // icon_system_test.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
