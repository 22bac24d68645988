/*
 * Routes intercom dashboard card events to a CardIntercomPresenter obtained through
 * MvpDashboardCardDelegate, and handles one response type itself. Web view results pass a tag
 * check before they reach the presenter. A CreateDefaultNotificationResponse is handed, together
 * with the presenter's client, to a lazily built IntercomNotificationCreationAPI.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.dashboard.delegate.MvpDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.CardIntercomPresenter
import com.lorvirio.alarmmobile.android.feature.intercom.presenter.IntercomNotificationCreationAPI
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.BuzzOpenButterflyMXReaderRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetButterflyMXReadersListRequest
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl
import com.lorvirio.alarmmobile.android.webservice.request.CreateDefaultNotificationRequest
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.android.webservice.response.CreateDefaultNotificationResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

internal class IntercomDashboardCardDelegate(
    alarmApplication: AlarmApplication,
    presenterFactory: MvpPresenterFactory<CardIntercomPresenter>,
    private val tag: String?
) : MvpDashboardCardDelegate<CardIntercomPresenter>(alarmApplication, presenterFactory) {

    /**
     * Built on first access, which in this class happens only when a
     * CreateDefaultNotificationResponse arrives, so a card that never gets one never creates it.
     */
    private val intercomNotificationCreationAPI: IntercomNotificationCreationAPI by lazy {
        IntercomNotificationCreationAPI(PushNotificationManagerImpl)
    }

    /**
     * Entries are canonical class names, so renaming or moving any of these request classes
     * changes the string that has to match.
     */
    override fun getRelevantRequests(): Set<String> = hashSetOf(
        // Butterfly requests
        BuzzOpenButterflyMXReaderRequest::class.java.canonicalName,
        GetButterflyMXReadersListRequest::class.java.canonicalName,
        DashboardRequest::class.java.canonicalName,
        CreateDefaultNotificationRequest::class.java.canonicalName
    )

    override fun onWebViewResult(appCode: WebViewAppCodeEnum, appMessage: String, cardType: String) {
        when {
            // The tag is nullable while cardType is not, so a delegate built with a null tag drops
            // every web view result.
            cardType != tag -> return
            else -> presenter.onWebViewResult(appCode)
        }
    }

    /**
     * Any response other than CreateDefaultNotificationResponse falls through the when with no
     * effect, and only that response's success flag is forwarded.
     */
    override fun <T : BaseResponse> doHandleUpdate(response: T, extraData: Bundle) {
        when (response) {
            is CreateDefaultNotificationResponse -> intercomNotificationCreationAPI.handleCreateDefaultNotificationResponse(
                response.isSuccess,
                presenter.client
            )
        }
    }
}
