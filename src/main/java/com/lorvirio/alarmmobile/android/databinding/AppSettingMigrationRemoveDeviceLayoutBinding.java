/*
 * Binds an inflated view tree whose root is a ConstraintLayout to typed references for four
 * required children: an ActionButton, a UserEngagementKeepDeviceRadioButtonLayout and two
 * AlarmTextViews. Instances come only from bind, which looks each child up by resource id and
 * either returns a fully populated binding or throws, so every public field is non-null once the
 * object exists. getRoot returns the same root view that was handed to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.UserEngagementKeepDeviceRadioButtonLayout;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AppSettingMigrationRemoveDeviceLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which declares the narrower ConstraintLayout return
   * type so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton appMigrationContinueButton;

  @NonNull
  public final UserEngagementKeepDeviceRadioButtonLayout appMigrationRemoveSelection;

  @NonNull
  public final AlarmTextView userEngagementSetupPageDeviceName;

  @NonNull
  public final AlarmTextView userEngagementSetupPageHeader;

  /**
   * Private so that bind is the only way in, and it calls this only after every lookup has
   * returned non-null.
   */
  private AppSettingMigrationRemoveDeviceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton appMigrationContinueButton,
      @NonNull UserEngagementKeepDeviceRadioButtonLayout appMigrationRemoveSelection,
      @NonNull AlarmTextView userEngagementSetupPageDeviceName,
      @NonNull AlarmTextView userEngagementSetupPageHeader) {
    this.rootView = rootView;
    this.appMigrationContinueButton = appMigrationContinueButton;
    this.appMigrationRemoveSelection = appMigrationRemoveSelection;
    this.userEngagementSetupPageDeviceName = userEngagementSetupPageDeviceName;
    this.userEngagementSetupPageHeader = userEngagementSetupPageHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSettingMigrationRemoveDeviceLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each step sets id before searching, so a break leaves id naming the first view not found and
    // skips the later lookups.
    missingId: {
      id = R.id.app_migration_continue_button;
      // findChildViewById is generic, so the cast to ActionButton happens at this assignment; a
      // view with this id but a different class throws ClassCastException here instead of reaching
      // the null check.
      ActionButton appMigrationContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationContinueButton == null) {
        break missingId;
      }

      id = R.id.app_migration_remove_selection;
      UserEngagementKeepDeviceRadioButtonLayout appMigrationRemoveSelection = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationRemoveSelection == null) {
        break missingId;
      }

      id = R.id.user_engagement_setup_page_device_name;
      AlarmTextView userEngagementSetupPageDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementSetupPageDeviceName == null) {
        break missingId;
      }

      id = R.id.user_engagement_setup_page_header;
      AlarmTextView userEngagementSetupPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementSetupPageHeader == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // error.
      return new AppSettingMigrationRemoveDeviceLayoutBinding((ConstraintLayout) rootView,
          appMigrationContinueButton, appMigrationRemoveSelection, userEngagementSetupPageDeviceName,
          userEngagementSetupPageHeader);
    }
    // Reached only through a break. Example: with the header alone absent, the first three lookups
    // succeed, id ends as R.id.user_engagement_setup_page_header, and the message ends with that
    // resource's name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
