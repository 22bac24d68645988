/*
 * Runs the issues card's refresh. On each refresh it either sends the push notification and
 * geolocation settings requests or, for users without family circle participant permission,
 * redraws the view at once. The finished-request and update callbacks both just ask the view to
 * refresh its issues, so the view is redrawn whichever path the refresh took.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleParticipantPermissionChecker
import com.lorvirio.alarmmobile.android.feature.trouble.client.CardIssuesClient
import com.lorvirio.alarmmobile.android.feature.trouble.client.CardIssuesClientImpl
import com.lorvirio.alarmmobile.android.feature.trouble.ui.view.CardIssuesView
import com.lorvirio.alarmmobile.android.util.PushNotificationManager
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Only the application is required; the multi-system access manager, request processor and push
 * notification manager fall back to defaults unless callers pass their own.
 */
class CardIssuesPresenterImpl(application: AlarmApplication,
                              msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                              requestProcessor: IRequestProcessor = RequestProcessor(),
                              private val pushNotificationManager: PushNotificationManager = PushNotificationManagerImpl
                             ) : AlarmPresenterImpl<CardIssuesView, CardIssuesClient>(application,
                                                                                      msaManager,
                                                                                      requestProcessor),
                                                                                      CardIssuesPresenter {

    /**
     * The client is given this presenter along with the application and request processor.
     */
    override fun createClient(): CardIssuesClientImpl {
        return CardIssuesClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun doRefreshCalled() {
        // The base refresh runs first, before the permission-dependent requests below.
        super.doRefreshCalled()

        // settings are only requested for users with family circle participant permission
        if (mMsaManager.hasSufficientPermissions(FamilyCircleParticipantPermissionChecker())) {
            pushNotificationManager.sendGetPushNotificationsSettingsRequest(true)
            // If the client is null, the geolocation request is skipped; the request is scoped to
            // the currently selected customer.
            client?.doGetGeoLocationSettingsRequest(mAlarmApplication.selectedCustomerId)
        } else {
            // No request is sent on this branch, so no request callback would trigger a redraw;
            // the view is updated here directly instead.
            view?.updateIssues()
        }
    }

    override fun onRequestFinished(bundle: Bundle?) {
        // The bundle is ignored; every finished request leads to the same redraw.
        view?.updateIssues()
    }

    override fun <T : BaseResponse?> onUpdate(response: T, extraData: Bundle) {
        // The response and extra data are ignored; every update only redraws the issues.
        view?.updateIssues()
    }
}
