/*
 * Presenter contract for the post-install step where the user picks which camera notifications to
 * create; it adds the two toggle callbacks and a hook for opening system notification settings to
 * the base step and permission presenters.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.notifications.presenter.NotificationPermissionPresenter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepNotificationView;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;

public interface PostInstallationStepNotificationPresenter extends BasePostInstallationStepPresenter<PostInstallationStepNotificationView, AlarmNoClient>, NotificationPermissionPresenter
{
    void onCallToggleChanged(boolean isChecked);

    void onLowBatteryToggleChanged(boolean isChecked);

    void systemNotificationPermissionDialogClicked();
}
