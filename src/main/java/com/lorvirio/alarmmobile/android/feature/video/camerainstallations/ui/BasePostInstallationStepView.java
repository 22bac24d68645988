/*
 * Operations a post-installation step presenter calls on its screen. They add Next, Done or Skip
 * menu items, move to another step by index, return to the configure page and switch the menu
 * button on or off.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.view.Menu;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.BasePostInstallationStepPresenter;

public interface BasePostInstallationStepView<P extends BasePostInstallationStepPresenter> extends CameraInstallationView<P> {

    void addNextMenuItem(Menu menu);

    void addDoneMenuItem(Menu menu);

    void addSkipMenuItem(Menu menu);

    void goToStep(SharedInstallingCamera sharedInstallingCamera, int goToIndex);

    /**
     * Lets the presenter check whether a fragment change may happen now.
     */
    boolean isSafeToDoFragmentTransaction();

    void goBackToConfigurePage();

    void disableMenuButton();

    void enableMenuButton();

}
