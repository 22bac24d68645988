package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepRecordingSchedulePresenter;
import com.lorvirio.alarmmobile.android.webservice.response.RecordingsListItem;

import java.util.List;

/**
 * View contract for the recording schedule page shown after installation.
 */
public interface PostInstallationStepRecordingScheduleView extends BasePostInstallationStepView<PostInstallationStepRecordingSchedulePresenter>
{
    void hidePageProgress();

    void showRecordingScheduleLayout(List<RecordingsListItem> recordingRules);

    /**
     * Opens the recording rule configuration of the given stream in a web view.
     */
    void launchWebView(int appId, String url);
}
