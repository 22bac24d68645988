/*
 * Declares what the notification page presenter may ask of its screen: set the two switch labels,
 * reveal the low-battery switch, log call-out analytics, and check or prompt for notification
 * permission, on top of the shared step and permission view contracts.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.NotificationPermissionView;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepNotificationPresenter;

public interface PostInstallationStepNotificationView extends BasePostInstallationStepView<PostInstallationStepNotificationPresenter>, NotificationPermissionView
{
    void setCallOutToggleText(@StringRes int labelResId);

    void setLowBatteryToggleText(@StringRes int labelResId);

    void showLowBatteryToggle();

    void trackCallOut(@NonNull String action);

    void showSystemNotificationsDisabledDialog();

    boolean shouldShowRequestNotificationPermissionRationale();

    boolean areNotificationsEnabled();
}
