/*
 * Presents the family circle notification subscribers for the selected customer, showing a cached
 * copy first when one exists and then refreshing it from the network. The base presenter holds the
 * view and client. onStart sends the request through the client built in createClient. onUpdate
 * handles responses by type, pushing the subscriber list to the view and hiding the loading
 * indicator.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyCircleNotificationSubscribersClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyCircleNotificationSubscribersClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleNotificationSubscribersResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.FamilyCircleNotificationSubscribersView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class FamilyCircleNotificationSubscribersPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) :
    AlarmPresenterImpl<FamilyCircleNotificationSubscribersView, FamilyCircleNotificationSubscribersClient>(
        application,
        msaManager,
        requestProcessor
    ), FamilyCircleNotificationSubscribersPresenter {
    /**
     * Builds the client from the application, the request processor and this presenter instance,
     * so the client is tied to this presenter.
     */
    override fun createClient(): FamilyCircleNotificationSubscribersClientImpl {
        return FamilyCircleNotificationSubscribersClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this
        )
    }

    override fun onStart() {
        super.onStart()

        // Only show loading indicator when there are no cached items
        val cached = mAlarmApplication.getCachedResponse(GetFamilyCircleNotificationSubscribersResponse::class.java)
        // Example: a cached response with three subscribers is shown at once with no spinner,
        // while a missing cache, a null list or an empty list all show the spinner instead.
        if (cached?.familyCircleNotificationSubscribers?.isNotEmpty() == true) {
            view?.updateNotificationSubscribersList(cached.familyCircleNotificationSubscribers)
        } else {
            view?.showLoading(true)
        }

        // The request is sent in both branches, so even a cached list is refreshed; the customer
        // id is read when onStart runs.
        client?.doGetFamilyCircleNotificationSubscribersRequest(custRefId = mAlarmApplication.selectedCustomerId)
    }

    override fun <T : BaseResponse> onUpdate(response: T, returnParams: Bundle?) {
        super.onUpdate(response, returnParams)

        // Other response types are left to the base class only; showLoading(false) runs here even
        // when the cached path never showed the spinner.
        if (response is GetFamilyCircleNotificationSubscribersResponse) {
            view?.updateNotificationSubscribersList(response.familyCircleNotificationSubscribers)
            view?.showLoading(false)
        }
    }
}
