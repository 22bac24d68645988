package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SkybellLocationView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Presenter for when the user selects the location that this will be mounted in
 */
class SkybellLocationPresenterImpl (application: AlarmApplication,
                                    private val cameraModel: CameraModel)
    : AlarmPresenterImpl<SkybellLocationView, AlarmNoClient>(application),
    SkybellLocationPresenter {

    /**
     * This presenter makes no requests, so it uses a client that does nothing.
     */
    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    /**
     * Launches the naming page with the selected install location.
     */
    override fun installLocationClicked(isInstalled: Boolean){
        // If no view is attached, the click is dropped.
        view?.run {
            launchNamingPage(cameraModel, isInstalled)
        }
    }
}
