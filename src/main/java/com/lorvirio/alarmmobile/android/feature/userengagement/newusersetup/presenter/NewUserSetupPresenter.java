/*
 * Declares what a presenter for the new user setup flow must offer. It combines the base
 * presenter, typed to its view and client, with the location, notification and microphone
 * permission presenter roles. Callers hand it the flow data and two visibility flags. They then
 * report resumes, button presses, dialog choices, location updates and fence confirmation through
 * its methods.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.presenter;

import android.location.Location;

import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionPresenter;
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenter;
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.NotificationPermissionPresenter;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.client.NewUserSetupClient;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.ui.view.NewUserSetupView;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface NewUserSetupPresenter extends
        AlarmPresenter<NewUserSetupView, NewUserSetupClient>,
        LocationRequestPresenter,
        NotificationPermissionPresenter,
        MicrophonePermissionPresenter {
    void setNewUserSetupFlowData(
            NewUserSetupData newUserSetupData,
            boolean isVideoVisible,
            boolean isSubscribeMenuVisible);

    boolean shouldShowSubscribeMenu();

    /**
     * Each permission's grant state arrives as its own flag on resume, rather than being read by
     * the presenter.
     */
    void onResumeCalled(
            boolean fineLocationGranted,
            boolean backgroundLocationGranted,
            boolean notificationAllowed,
            boolean dndAllowed,
            boolean supervisionAllowed);

    void continueButtonPressed();

    void denyPermissionButtonPressed();

    void locationEnableDialogAllowClicked();

    void locationEnableDialogDenyClicked();

    void handleCloseButton();

    void overrideDNDRequestSettingsClicked();

    void noThanksButtonPressed();

    void overrideDNDRequestCancelClicked();

    void locationChangedCalled(Location location);

    /**
     * The confirmed fence arrives as a latitude and longitude pair for its centre plus an integer
     * radius in meters.
     */
    void continueFromConfirmHomeFencePressed(double latitude, double longitude, int fenceRadiusMeters);

    void microphonePermissionGranted();
}
