/*
 * Declares the presenter contract shared by post-installation step screens: building the options
 * menu for a step view and reacting to next, done, skip and back. It is parameterized by the
 * step's view and client types.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import android.view.Menu;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.BasePostInstallationStepView;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface BasePostInstallationStepPresenter<V extends BasePostInstallationStepView, C extends AlarmClient> extends AlarmPresenter<V, C> {

    void initOptionsMenu(BasePostInstallationStepView basePostInstallationStepView, Menu menu);

    void onNextClicked();

    void onDoneClicked();

    void onSkipClicked();

    void onBackPressed();

}
