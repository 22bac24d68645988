/*
 * Sets the first account's Noonlight subscription status to active. The action button reads the
 * login ID from the cached SafetyButtonAccountStatusListResponse, shows a loading bar and sends
 * the update. On success the same cached entry is marked ACTIVE, the bar is hidden and the user
 * goes to the dashboard; on failure only the bar is hidden. Closing goes to the dashboard with no
 * request.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request.UpdateNoonlightSubscriptionStatusRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.response.UpdateNoonlightSubscriptionStatusResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.ReactivateProfileView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAccountStatusEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 *
 * Implementation for [ReactivateProfilePresenter]
 */
class ReactivateProfilePresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
): AlarmPresenterImpl<ReactivateProfileView, NoonlightClient>(application, msaManager, requestProcessor), ReactivateProfilePresenter {

    override fun onActionButtonPressed() {
        val safetyButtonAccountStatusListResponse = mAlarmApplication.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)
        // Only the first item's login ID is used; a missing cached response, null items or an
        // empty list all give null.
        val accountLoginId = safetyButtonAccountStatusListResponse?.items?.firstOrNull()?.loginId

        // Without an ID nothing is sent and the loading bar is never shown, so there is nothing to
        // undo.
        if (accountLoginId == null) {
            BaseLogger.w("Could not retrieve login ID for account.")
            return
        }

        getView()?.toggleLoadingBar(true)

        // The elvis branch logs a warning when the call chain yields null, such as when
        // getClient() returns null; no request is sent in that case.
        getClient()?.doUpdateNoonlightSubscriptionStatusRequest(accountLoginId, SafetyButtonAccountStatusEnum.ACTIVE.statusName)
            ?: BaseLogger.w("Could not retrieve login ID for account.")
    }

    override fun onCloseButtonPressed() {
        getView()?.goToDashboard()
    }

    /**
     * Only the subscription-status response is acted on. The cache is patched before navigating,
     * so screens that read the cache afterwards see ACTIVE.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, request: Bundle?) {
        when (response) {
            is UpdateNoonlightSubscriptionStatusResponse -> {
                updateCachedResponse()

                getView()?.toggleLoadingBar(false)
                getView()?.goToDashboard()
            }
        }
    }

    private fun updateCachedResponse() {
        val cachedResponse = mAlarmApplication.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)
        // Changes the cached object in place instead of storing a new response; if the list is
        // empty, nothing changes.
        cachedResponse?.let { it.items.firstOrNull()?.accountStatus = SafetyButtonAccountStatusEnum.ACTIVE }
    }

    /**
     * Hides the loading bar shown by onActionButtonPressed when the update fails, which leaves the
     * user on this screen; other failed requests are ignored.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, exception: HttpException?) {
        when (request) {
            is UpdateNoonlightSubscriptionStatusRequest -> getView()?.toggleLoadingBar(false)
        }
    }

    override fun createClient(): NoonlightClient {
        return NoonlightClientImpl(mAlarmApplication, mRequestProcessor, this)
    }
}
