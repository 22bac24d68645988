/*
 * Drives the microphone-permission onboarding page. Button taps go straight to the view, and each
 * resume checks the permission through AmbientVoiceUtils, so a grant given in the system dialog or
 * in Android settings moves the user on without another tap. The presenter keeps no state of its
 * own, and every handler does nothing while no view is attached.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.AmbientVoiceUtils
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientMicrophonePermissionView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Default implementation of [AmbientMicrophonePermissionPresenter]
 *
 * @property ambientVoiceUtils Utility class for ambient voice operations
 */
class AmbientMicrophonePermissionPresenterImpl @JvmOverloads constructor(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        private val ambientVoiceUtils: AmbientVoiceUtils = AmbientVoiceUtils()
) : AlarmPresenterImpl<AmbientMicrophonePermissionView, AlarmNoClient?>(application, msaManager, requestProcessor),
        AmbientMicrophonePermissionPresenter {

    /**
     * A plain AlarmNoClientImpl, because this presenter never calls its client.
     */
    override fun createClient(): AlarmNoClientImpl = AlarmNoClientImpl()

    override fun skipButtonClicked() {
        // Skipping and a detected grant both end in the same goToNextPage call.
        view?.goToNextPage()
    }

    override fun turnOnMicrophoneClicked() {
        view?.requestMicrophonePermissions()
    }

    override fun onResume() {
        // Runs on every resume, including the return from the permission dialog or from settings.
        // The page stays open only while the permission is still missing.
        if (ambientVoiceUtils.isMicrophonePermissionGranted(mAlarmApplication.context)) {
            view?.goToNextPage()
        }
    }

    override fun goToAndroidSettings() {
        view?.goToAndroidSettings()
    }
}
