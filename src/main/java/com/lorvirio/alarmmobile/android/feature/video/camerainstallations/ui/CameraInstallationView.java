/*
 * Shared view contract for camera installation screens: switching the Next button on or off and
 * reaching the helper for cameras being installed.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

public interface CameraInstallationView<P extends AlarmPresenter> extends AlarmView<P> {

    void enableNextButton();

    void disableNextButton();

    /**
     * The base fragment looks this up for the selected customer.
     */
    SharedInstallingCamerasHelper getSharedCameraHelper();

}
