/*
 * Binds a view tree with a RelativeLayout root to typed references for four required children: an
 * ActionButton, a UserEngagementRadioButtonLayout and two AlarmTextViews. bind finds each child by
 * id in a fixed order and either returns a binding whose fields are all non-null or throws for the
 * first id it cannot find. getRoot returns the bound root as a RelativeLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.UserEngagementRadioButtonLayout;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AppSettingMigrationStartLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, with the RelativeLayout type carried over from the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionButton appMigrationContinueButton;

  @NonNull
  public final UserEngagementRadioButtonLayout appMigrationStartSelection;

  @NonNull
  public final AlarmTextView userEngagementPageDescription;

  @NonNull
  public final AlarmTextView userEngagementSetupPageHeader;

  private AppSettingMigrationStartLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionButton appMigrationContinueButton,
      @NonNull UserEngagementRadioButtonLayout appMigrationStartSelection,
      @NonNull AlarmTextView userEngagementPageDescription,
      @NonNull AlarmTextView userEngagementSetupPageHeader) {
    this.rootView = rootView;
    this.appMigrationContinueButton = appMigrationContinueButton;
    this.appMigrationStartSelection = appMigrationStartSelection;
    this.userEngagementPageDescription = userEngagementPageDescription;
    this.userEngagementSetupPageHeader = userEngagementSetupPageHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSettingMigrationStartLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // A break from any step below skips straight to the error path with id still naming the view
    // that was just looked up.
    missingId: {
      id = R.id.app_migration_continue_button;
      ActionButton appMigrationContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationContinueButton == null) {
        break missingId;
      }

      id = R.id.app_migration_start_selection;
      // The generic result is cast to UserEngagementRadioButtonLayout at this assignment, so a
      // view with this id but a different class fails with ClassCastException instead of being
      // treated as missing.
      UserEngagementRadioButtonLayout appMigrationStartSelection = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationStartSelection == null) {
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

      // The root cast runs last; a root that is not a RelativeLayout throws ClassCastException
      // here even though all children were found.
      return new AppSettingMigrationStartLayoutBinding((RelativeLayout) rootView,
          appMigrationContinueButton, appMigrationStartSelection, userEngagementPageDescription,
          userEngagementSetupPageHeader);
    }
    // Example: if only the description view is missing, id is
    // R.id.user_engagement_page_description and the NullPointerException message ends with that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
