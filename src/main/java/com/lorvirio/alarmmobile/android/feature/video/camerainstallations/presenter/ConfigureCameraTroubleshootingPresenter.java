package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

/**
 * Actions from the troubleshooting screen: restart, back and retry.
 */
public interface ConfigureCameraTroubleshootingPresenter extends AlarmPresenter{

    void onRestartButtonClicked();

    void onBackPressed();

    void onRetryButtonClicked();
}
