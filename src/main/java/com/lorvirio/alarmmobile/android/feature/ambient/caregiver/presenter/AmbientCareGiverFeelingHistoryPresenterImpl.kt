/*
 * Shows a care receiver's feeling events from the past 30 days, first from a cached events summary
 * if it belongs to the same receiver, then from a fresh summary request. onStart renders the cache
 * or a loading state and then always sends the request. onUpdate renders each events summary
 * response that arrives. Both paths filter events through AmbientEventsUtil and refresh the header
 * through updateHeaderText.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverDetailInfoClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverDetailInfoClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverFeelingHistoryView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * careReceiverId decides whether a cached summary may be shown and is the id every request asks
 * for; ambientEventsUtil can be passed in to replace the default.
 */
internal class AmbientCareGiverFeelingHistoryPresenterImpl(application: AlarmApplication?, msaManager: IMultiSystemAccessManager,
                                                           requestProcessor: IRequestProcessor, private val careReceiverId: Int,
                                                           private val ambientEventsUtil: AmbientEventsUtil = AmbientEventsUtil()) :
    AlarmPresenterImpl<AmbientCareGiverFeelingHistoryView, AmbientCareGiverDetailInfoClient>(
        application, msaManager, requestProcessor),
    AmbientCareGiverFeelingHistoryPresenter {

    override fun createClient(): AmbientCareGiverDetailInfoClientImpl {
        return AmbientCareGiverDetailInfoClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onStart() {
        super.onStart()
        // The cache is looked up by response class, so it may hold a summary for a different
        // receiver; a missing cache or a null item takes the loading branch below.
        val cachedResponse: AmbientCareReceiverItem? =
            mAlarmApplication.getCachedResponse(GetAmbientCareReceiverEventsSummaryResponse::class.java)?.ambientCareReceiverItem

        //Check for cached Ambient Receiver item matching our view's care receiver ID
        //If match was found then display cached events and update header, otherwise show loading
        if (cachedResponse != null && careReceiverId == cachedResponse.careReceiverId) {
            updateHeaderText(cachedResponse)
            // Only events the util keeps for the past 30 days are shown, together with the item's
            // lastInviteUpdate; with no view attached nothing is drawn.
            view?.updateFeelingHistoryScreen(
                ambientEventsUtil.getFeelingEventsFromThePast30Days(cachedResponse.events),
                cachedResponse.lastInviteUpdate
            )
        } else {
            view?.showLoading()
        }
        // The request is sent on every start, even after a cache hit, so cached content is
        // replaced when the response arrives; with a null client nothing is sent.
        client?.doGetAmbientCareReceiverEventsSummaryRequest(careReceiverId, 30)
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        // Base handling runs first; the branch below reacts only to events summary responses and
        // ignores every other type.
        super.onUpdate(response, bundle)

        if (response is GetAmbientCareReceiverEventsSummaryResponse) {
            // A response without an item leaves the screen unchanged here; unlike onStart, the
            // item's receiver id is not compared with careReceiverId.
            response.ambientCareReceiverItem?.let {
                updateHeaderText(it)
                view?.updateFeelingHistoryScreen(
                    ambientEventsUtil.getFeelingEventsFromThePast30Days(it.events),
                    it.lastInviteUpdate
                )
            }
        }
    }

    /**
     * Shows the item's nickname in the header unless the item is the client.
     */
    private fun updateHeaderText(item: AmbientCareReceiverItem) {
        // For the client's own item the header keeps whatever text it already had.
        if (!item.isClient) {
            view?.updateScreenHeaderText(item.nickName)
        }
    }
}
