/*
 * Declares what the new-user setup screen must provide so its presenter can drive it. It covers
 * toolbar and progress control, a set of setup pages (welcome, geofence map, location services,
 * notification subscriptions, arming reminders, microphone, push, add devices, privacy and
 * summary), and leaving for the dashboard or notification settings. It also extends the base alarm
 * view bound to the presenter, plus the location-request, location-setting,
 * notification-permission and microphone-permission view interfaces, so one implementation answers
 * both the setup pages and the permission prompts.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.ui.view;

import androidx.annotation.StringRes;

import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.MicrophonePermissionViewExtension;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestView;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem;
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.NotificationPermissionView;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.presenter.NewUserSetupPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public interface NewUserSetupView extends AlarmView<NewUserSetupPresenter>, LocationRequestView,
        LocationSettingRequestView, NotificationPermissionView, MicrophonePermissionViewExtension {

    void clearToolbar();

    void startLocationService();

    /**
     * Sets the toolbar title and whether the close and back controls are shown, so each page can
     * set its own navigation.
     */
    void setToolbarInfo(int title, boolean showClose, boolean showBack);

    void showProgressBar(boolean show);

    /**
     * Show the welcome view to the user.
     */
    void showWelcomeView();

    void setWelcomeDescriptionText(int resId);

    void setWelcomeImage(int drawableId);

    /**
     * Show the geofence view to the user.
     */
    void showGeoFenceView(double lat, double lng, double minRadius, boolean shouldShowAddButton,
                          double defaultRadius, double maxRadius, String streetAddress);

    /**
     * Moves the geofence map camera to the given coordinates.
     */
    void animateCameraLatLngTo(LatLng latLng);

    /**
     * The argument is a string resource id for the text of the description dialog.
     */
    void showLocationServicesView(@StringRes int descriptionDialogTextId);

    void showNotificationSubscriptionView();

    void setSummaryDescriptionText(int resId);

    void setSummaryImage(int drawableId);

    /**
     * Replaces the list the notification subscription page shows with the given items.
     */
    void setNotificationSubscriptionAdapter(ArrayList<NotificationSubscriptionAdapterItem> adapterList);

    void goToNotificationSettings();

    /**
     * The argument is a string resource id for the text shown at the bottom of the arming
     * reminders page.
     */
    void showArmingRemindersView(@StringRes int bottomText);

    /**
     * Refreshes the arming reminder text from the given subscription.
     */
    void updateArmingReminderNotificationText(NotificationSubscription notificationSubscription);

    void showMicrophonePermissionView();

    void showDisableGeoServicesDialog();

    /**
     * Show the summary view to the user.
     */
    void showSummaryView();

    void showAddDevicesView();

    void showAddDevicesWebView();

    void showPushPermissionView();

    void setPushImage(int drawableId);

    /**
     * Ends the setup flow and moves on to the dashboard.
     */
    void finishAndGoToDashboard();

    void showOverrideDNDRequestDialog();

    void showGeoServicesDeniedDialog();

    void checkLocationSetting();

    /**
     * Takes its title and description as ready-made strings, not resource ids.
     */
    void showProtectingPrivacyView(String title, String description);
}
