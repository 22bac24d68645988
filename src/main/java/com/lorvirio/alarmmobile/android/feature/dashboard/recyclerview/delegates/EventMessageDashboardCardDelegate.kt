/*
 * Handles the event message card. It watches the details and dismiss requests and turns the choice
 * made in dialog 11013 into a queued dismiss request. A failed dismiss is reported with a toast.
 * The message to dismiss is looked up in the cached dashboard response when the dialog closes and
 * is not stored in this class.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.content.Intent
import android.os.Bundle

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.DismissEventMessageRequest
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.DismissEventMessageResponse
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.GetEventMessageDetailsRequest
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Class handles logic related to the Event Message Card.
 */
class EventMessageDashboardCardDelegate(
    private val alarmApplication: AlarmApplication,
    private val dashboardCardDelegateHelper: DashboardCardDelegateHelper,
    private val tag: String?
) : DashboardCardDelegate() {
    override fun getRelevantRequests(): Set<String?> = hashSetOf(
        GetEventMessageDetailsRequest::class.java.canonicalName,
        DismissEventMessageRequest::class.java.canonicalName
    )

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?, targetCard: String) {
        if (targetCard == tag) {
            when (requestCode) {
                // The request goes ahead only for a positive result with non-null data; a cancel
                // or a missing Intent does nothing.
                11013 -> if (!(resultCode != BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE || data == null)) {

                    var selectedEmailOption =
                        data.getIntExtra("selected_single_choice_item", -1)
                    // A missing selection yields -1 and sends no request. Index 0 sends false as
                    // the last constructor argument, and any higher index sends true.
                    if (selectedEmailOption > -1) {
                        val requestProcessor = RequestProcessor()
                        val dismissRequest =
                            DismissEventMessageRequest(
                                alarmApplication.selectedCustomerId,
                                messageId,
                                selectedEmailOption > 0
                            )

                        // The base listener is attached before queueing, so the response reaches
                        // the application-level handling.
                        dismissRequest.listener = BaseModelRequestListener(
                            dismissRequest,
                            alarmApplication
                        )

                        requestProcessor.queueRequest(dismissRequest)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * This is a computed property, so each dismiss reads whatever dashboard response is cached at
     * that moment.
     */
    private val messageId: Int
        get() {
            val dashboardResponse =
                alarmApplication.getCachedResponse(
                    GetDashboardResponse::class.java
                )

            if (dashboardResponse != null) {
                return dashboardResponse.eventMessageId
            }

            // With no cached dashboard response the id is -1, and a dismiss request is still built
            // with that id.
            return -1
        }

    public override fun <TResponse : BaseResponse?> doHandleUpdate(
        response: TResponse, extraData: Bundle
    ) {
        // Only dismiss responses are handled; every other response type is ignored here.
        when (response) {
            is DismissEventMessageResponse -> {
                // A successful dismiss shows nothing, and only a failure produces the toast.
                if (!response.isSuccess) {
                    dashboardCardDelegateHelper.showToastFromBackground(R.string.message_dismiss_error_toast)
                }
            }

            else -> {}
        }
    }
}
