/*
 * Extra operations the pre-installation presenter and pages call on the host: hiding indicators,
 * triggering the next step and locking swipes.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PreInstallationPresenter

interface PreInstallationView : CameraInstallationView<PreInstallationPresenter> {
    fun hidePagerIcons()

    fun doOnNextButtonClicked()

    fun disableViewPagerUserInput()

    fun enableViewPagerUserInput()
}
