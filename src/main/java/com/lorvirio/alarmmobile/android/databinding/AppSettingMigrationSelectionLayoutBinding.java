/*
 * Binds a view tree with a LinearLayout root to typed references for five required children: an
 * ActionButton, a UserEngagementSelectDeviceRadioButtonLayout, a nested LinearLayout and two
 * AlarmTextViews. bind performs every lookup and either builds the binding with all fields
 * non-null or throws naming the first id it could not find. The fields are public and final, so
 * callers read them directly after bind returns, and getRoot gives back the root that was bound.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.UserEngagementSelectDeviceRadioButtonLayout;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AppSettingMigrationSelectionLayoutBinding implements ViewBinding {
  /**
   * The root is typed as LinearLayout and returned by getRoot; it is separate from
   * migrationDeviceSelectionTitleDescContainer, which is looked up as a child even though it has
   * the same class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionButton appMigrationContinueButton;

  @NonNull
  public final UserEngagementSelectDeviceRadioButtonLayout deviceSelectionLayout;

  @NonNull
  public final LinearLayout migrationDeviceSelectionTitleDescContainer;

  @NonNull
  public final AlarmTextView userEngagementPageDescription;

  @NonNull
  public final AlarmTextView userEngagementSetupPageHeader;

  /**
   * Only bind calls this, passing the root plus the five children in declaration order.
   */
  private AppSettingMigrationSelectionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ActionButton appMigrationContinueButton,
      @NonNull UserEngagementSelectDeviceRadioButtonLayout deviceSelectionLayout,
      @NonNull LinearLayout migrationDeviceSelectionTitleDescContainer,
      @NonNull AlarmTextView userEngagementPageDescription,
      @NonNull AlarmTextView userEngagementSetupPageHeader) {
    this.rootView = rootView;
    this.appMigrationContinueButton = appMigrationContinueButton;
    this.deviceSelectionLayout = deviceSelectionLayout;
    this.migrationDeviceSelectionTitleDescContainer = migrationDeviceSelectionTitleDescContainer;
    this.userEngagementPageDescription = userEngagementPageDescription;
    this.userEngagementSetupPageHeader = userEngagementSetupPageHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSettingMigrationSelectionLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups run in the same alphabetical order as the fields, and that order decides which id is
    // reported when more than one view is missing.
    missingId: {
      id = R.id.app_migration_continue_button;
      ActionButton appMigrationContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationContinueButton == null) {
        break missingId;
      }

      id = R.id.device_selection_layout;
      // The generic return is cast to UserEngagementSelectDeviceRadioButtonLayout at this
      // assignment, so a view with this id but another class throws ClassCastException here.
      UserEngagementSelectDeviceRadioButtonLayout deviceSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceSelectionLayout == null) {
        break missingId;
      }

      id = R.id.migration_device_selection_title_desc_container;
      LinearLayout migrationDeviceSelectionTitleDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (migrationDeviceSelectionTitleDescContainer == null) {
        break missingId;
      }

      id = R.id.user_engagement_page_description;
      AlarmTextView userEngagementPageDescription = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementPageDescription == null) {
        break missingId;
      }

      id = R.id.user_engagement_setup_page_header;
      AlarmTextView userEngagementSetupPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementSetupPageHeader == null) {
        break missingId;
      }

      // Casting the root is deferred until all five children are found; a root of another class
      // throws ClassCastException at this point.
      return new AppSettingMigrationSelectionLayoutBinding((LinearLayout) rootView,
          appMigrationContinueButton, deviceSelectionLayout,
          migrationDeviceSelectionTitleDescContainer, userEngagementPageDescription,
          userEngagementSetupPageHeader);
    }
    // Example: if the continue button exists but device_selection_layout does not, id holds
    // R.id.device_selection_layout, the remaining three lookups never run, and that resource name
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
