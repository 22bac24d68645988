/*
 * Declares the presenter for the camera troubleshooting screen, which uses no client and answers
 * its restart, back and retry actions.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.ConfigureCameraTroubleshootingView;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;

public interface ConfigureCameraTroubleshootingPresenter extends AlarmPresenter<ConfigureCameraTroubleshootingView, AlarmNoClient>{

    void onRestartButtonClicked();

    void onBackPressed();

    void onRetryButtonClicked();
}
