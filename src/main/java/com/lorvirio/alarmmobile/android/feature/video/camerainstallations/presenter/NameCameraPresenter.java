/*
 * Declares what a presenter for NameCameraView must handle on top of the base AlarmPresenter typed
 * with InstallationClient: next-button taps, name text changes, options-menu setup, and receiving
 * the installable model.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.InstallationClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.NameCameraView;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface NameCameraPresenter extends AlarmPresenter<NameCameraView, InstallationClient> {
    void onNextButtonClicked();

    void onNameTextChanged();

    void initOptionsMenu();

    void setCameraModel(InstallableModel model);
}
