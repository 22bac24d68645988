package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SkybellLocationPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * The screen where the user picks where the Skybell is installed.
 */
interface SkybellLocationView : AlarmView<SkybellLocationPresenter> {

    fun launchNamingPage(cameraModel: CameraModel, allowFtpUploadOption: Boolean)
}
