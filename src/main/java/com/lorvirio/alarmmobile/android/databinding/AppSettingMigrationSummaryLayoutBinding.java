/*
 * Binds a view tree with a LinearLayout root to typed references for thirteen required children:
 * five AlarmTextViews, six ImageViews, one ActionButton and one BrandedProgressBar. bind looks up
 * all thirteen by resource id, one after another, and stops at the first that is absent, throwing
 * with that id's resource name. Only when every lookup succeeds does it call the private
 * constructor, so each public field is non-null for the binding's whole lifetime. getRoot returns
 * the root that was passed to bind, typed as LinearLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class AppSettingMigrationSummaryLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming View to LinearLayout only after all children have
   * been found.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are declared, passed to the constructor and looked up in bind in the same alphabetical
   * order; when a field is added or removed, all three places must change together.
   */
  @NonNull
  public final AlarmTextView appMigrationAnalytics;

  @NonNull
  public final ImageView appMigrationAnalyticsImage;

  @NonNull
  public final ActionButton appMigrationFinishButton;

  @NonNull
  public final AlarmTextView appMigrationGeoServices;

  @NonNull
  public final ImageView appMigrationGeoServicesImage;

  @NonNull
  public final AlarmTextView appMigrationMicrophonePermission;

  @NonNull
  public final ImageView appMigrationMicrophonePermissionImage;

  /**
   * The one BrandedProgressBar here; like every other field, bind reports it as missing if its id
   * is absent.
   */
  @NonNull
  public final BrandedProgressBar appMigrationProgressBar;

  @NonNull
  public final AlarmTextView appMigrationPushNotifications;

  @NonNull
  public final ImageView appMigrationPushNotificationsImage;

  @NonNull
  public final ImageView appMigrationSuccessImage;

  @NonNull
  public final ImageView appMigrationSummaryIcon;

  @NonNull
  public final AlarmTextView userEngagementPageHeader;

  /**
   * Takes the root plus thirteen positional views, and six of them share the ImageView type, so
   * swapping two image arguments would still compile while binding the wrong views; bind passes
   * them in declaration order.
   */
  private AppSettingMigrationSummaryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView appMigrationAnalytics, @NonNull ImageView appMigrationAnalyticsImage,
      @NonNull ActionButton appMigrationFinishButton, @NonNull AlarmTextView appMigrationGeoServices,
      @NonNull ImageView appMigrationGeoServicesImage,
      @NonNull AlarmTextView appMigrationMicrophonePermission,
      @NonNull ImageView appMigrationMicrophonePermissionImage,
      @NonNull BrandedProgressBar appMigrationProgressBar,
      @NonNull AlarmTextView appMigrationPushNotifications,
      @NonNull ImageView appMigrationPushNotificationsImage,
      @NonNull ImageView appMigrationSuccessImage, @NonNull ImageView appMigrationSummaryIcon,
      @NonNull AlarmTextView userEngagementPageHeader) {
    this.rootView = rootView;
    this.appMigrationAnalytics = appMigrationAnalytics;
    this.appMigrationAnalyticsImage = appMigrationAnalyticsImage;
    this.appMigrationFinishButton = appMigrationFinishButton;
    this.appMigrationGeoServices = appMigrationGeoServices;
    this.appMigrationGeoServicesImage = appMigrationGeoServicesImage;
    this.appMigrationMicrophonePermission = appMigrationMicrophonePermission;
    this.appMigrationMicrophonePermissionImage = appMigrationMicrophonePermissionImage;
    this.appMigrationProgressBar = appMigrationProgressBar;
    this.appMigrationPushNotifications = appMigrationPushNotifications;
    this.appMigrationPushNotificationsImage = appMigrationPushNotificationsImage;
    this.appMigrationSuccessImage = appMigrationSuccessImage;
    this.appMigrationSummaryIcon = appMigrationSummaryIcon;
    this.userEngagementPageHeader = userEngagementPageHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSettingMigrationSummaryLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Thirteen lookups follow, each setting id first, so a break leaves id naming the first
    // missing view and skips every lookup after it.
    missingId: {
      id = R.id.app_migration_analytics;
      AlarmTextView appMigrationAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationAnalytics == null) {
        break missingId;
      }

      id = R.id.app_migration_analytics_image;
      ImageView appMigrationAnalyticsImage = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationAnalyticsImage == null) {
        break missingId;
      }

      id = R.id.app_migration_finish_button;
      ActionButton appMigrationFinishButton = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationFinishButton == null) {
        break missingId;
      }

      id = R.id.app_migration_geo_services;
      AlarmTextView appMigrationGeoServices = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationGeoServices == null) {
        break missingId;
      }

      id = R.id.app_migration_geo_services_image;
      ImageView appMigrationGeoServicesImage = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationGeoServicesImage == null) {
        break missingId;
      }

      id = R.id.app_migration_microphone_permission;
      AlarmTextView appMigrationMicrophonePermission = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationMicrophonePermission == null) {
        break missingId;
      }

      id = R.id.app_migration_microphone_permission_image;
      ImageView appMigrationMicrophonePermissionImage = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationMicrophonePermissionImage == null) {
        break missingId;
      }

      id = R.id.app_migration_progress_bar;
      // The generic result is cast to BrandedProgressBar at this assignment; a view with this id
      // but another class throws ClassCastException here instead of being reported as missing.
      BrandedProgressBar appMigrationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationProgressBar == null) {
        break missingId;
      }

      id = R.id.app_migration_push_notifications;
      AlarmTextView appMigrationPushNotifications = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationPushNotifications == null) {
        break missingId;
      }

      id = R.id.app_migration_push_notifications_image;
      ImageView appMigrationPushNotificationsImage = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationPushNotificationsImage == null) {
        break missingId;
      }

      id = R.id.app_migration_success_image;
      ImageView appMigrationSuccessImage = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationSuccessImage == null) {
        break missingId;
      }

      id = R.id.app_migration_summary_icon;
      ImageView appMigrationSummaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (appMigrationSummaryIcon == null) {
        break missingId;
      }

      id = R.id.user_engagement_page_header;
      AlarmTextView userEngagementPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementPageHeader == null) {
        break missingId;
      }

      // The root cast happens only after all thirteen lookups succeed, so a root of another class
      // fails here with ClassCastException rather than with the missing-view message.
      return new AppSettingMigrationSummaryLayoutBinding((LinearLayout) rootView,
          appMigrationAnalytics, appMigrationAnalyticsImage, appMigrationFinishButton,
          appMigrationGeoServices, appMigrationGeoServicesImage, appMigrationMicrophonePermission,
          appMigrationMicrophonePermissionImage, appMigrationProgressBar,
          appMigrationPushNotifications, appMigrationPushNotificationsImage,
          appMigrationSuccessImage, appMigrationSummaryIcon, userEngagementPageHeader);
    }
    // Example: if the analytics text and image are both present but the finish button is not, id
    // ends as R.id.app_migration_finish_button, the ten later lookups never run, and its resource
    // name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
