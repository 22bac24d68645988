package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.PostInstallationStepRecordingScheduleClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepRecordingScheduleView;

/**
 * Presenter contract for the recording schedule page shown after installation.
 */
public interface PostInstallationStepRecordingSchedulePresenter extends BasePostInstallationStepPresenter<PostInstallationStepRecordingScheduleView, PostInstallationStepRecordingScheduleClient>
{
    /**
     * Called when the configure button of a recording rule row is clicked.
     */
    void onConfigurationButtonClick(int streamIndex);
}
