/*
 * Queues menu web requests through the inherited AlarmClientImpl plumbing, built from the
 * application, request processor and listener passed to the constructor. The review request gets
 * its own BaseModelRequestListener. The two system group requests instead pass their caller's
 * Bundle straight to queueBaseModelRequest. Only system group menu responses count as relevant
 * updates for this client.
 */
package com.lorvirio.alarmmobile.android.menu.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.businessobject.PromptTypeEnum
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.GetSystemGroupBooleanTogglesRequest
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.GetSystemGroupMenuRequest
import com.lorvirio.alarmmobile.android.webservice.request.ReviewAppRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * Repository responsible for menu calls.
 */
class MenuClientImpl(application: AlarmApplication,
                     requestProcessor: IRequestProcessor,
                     listener: AlarmClient.AlarmClientListener) : AlarmClientImpl(application, requestProcessor, listener),
        MenuClient {

    /**
     * Compares canonical class names, so a GetSystemGroupBooleanTogglesRequest class name returns
     * false here, as does any other request class.
     */
    override fun isUpdateRelevant(requestClass: String)
            = GetSystemGroupMenuRequest::class.java.canonicalName == requestClass

    override fun doReviewAppRequest(rating: Int) {
        // The review is tied to the currently selected customer id and tagged with the MENU prompt
        // type.
        val request = ReviewAppRequest(mAppNetworkInterface.selectedCustomerId,
                rating, PromptTypeEnum.MENU)
        queueBaseModelRequest(request, BaseModelRequestListener(request, mAppNetworkInterface))
    }

    override fun doSystemGroupMenuRequest(systemId: Int, extraData: Bundle) {
        // The system id picks which group's menu is fetched, and extraData rides along with the
        // queued request.
        queueBaseModelRequest(GetSystemGroupMenuRequest(systemId), extraData)
    }

    override fun doSystemGroupBooleanToggleRequest(systemId: Int, extraData: Bundle) {
        queueBaseModelRequest(GetSystemGroupBooleanTogglesRequest(systemId), extraData)
    }
}
