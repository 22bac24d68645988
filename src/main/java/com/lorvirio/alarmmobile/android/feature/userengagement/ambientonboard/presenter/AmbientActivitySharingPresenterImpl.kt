/*
 * Drives a screen whose actions all end in one of two results: the view advances with
 * goToNextPage, or the view is asked to request the activity-recognition permission. The choice
 * depends on utils.hasActivityRecognitionPermission, checked against the application context each
 * time. The presenter keeps no state of its own and sends no requests, so createClient returns a
 * plain AlarmNoClientImpl.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.AmbientCareReceiverUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientCareReceiverPermissionsHelper
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientActivitySharingView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class AmbientActivitySharingPresenterImpl(
    alarmApplication: AlarmApplication?,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val utils: AmbientCareReceiverUtils = AmbientCareReceiverUtils()
) : AlarmPresenterImpl<AmbientActivitySharingView?, AlarmNoClient?>(
    alarmApplication, msaManager, requestProcessor
), AmbientActivitySharingPresenter {

    override fun skipButtonClicked() {
        view?.goToNextPage()
    }

    /**
     * The view is asked for the permission only when it is missing, and gets the shared-preference
     * key and the permission list from AmbientCareReceiverPermissionsHelper. If the permission is
     * already held, the click just advances the page.
     */
    override fun turnOnButtonClicked() {
        if (!utils.hasActivityRecognitionPermission(mAlarmApplication.context)) {
            view?.requestPermission(
                AmbientCareReceiverPermissionsHelper.activityRecognitionSharedPrefKey,
                AmbientCareReceiverPermissionsHelper.requiredActivityRecognitionPermissions
            )
        } else {
            view?.goToNextPage()
        }
    }

    /**
     * The page advances only when the permission is now held and isResumed is true. If either is
     * false, nothing happens and the view stays on this page.
     */
    override fun onResume(isResumed: Boolean) {
        if (utils.hasActivityRecognitionPermission(mAlarmApplication.context) && isResumed) {
            view?.goToNextPage()
        }
    }

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }
}
