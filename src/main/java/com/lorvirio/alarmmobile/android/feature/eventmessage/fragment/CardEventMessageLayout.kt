/*
 * Event-message dashboard card that takes its message id from the cached EventMessageIdResponse. A
 * refresh happens only when that cached response differs from the last one seen. A refresh then
 * loads the message details and records a view. Details responses fill the view, and a successful
 * dismiss response removes the card and writes -1 into the cached id, so that cardHasData treats
 * the card as empty. Tapping the card records a learn-more click and opens a web view for the
 * message.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.fragment

import android.annotation.SuppressLint
import android.os.Bundle

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.eventmessage.analytics.EventMessageAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.DismissEventMessageRequest
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.DismissEventMessageResponse
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.EventMessageIdResponse
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.GetEventMessageDetailsRequest
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.GetEventMessageDetailsResponse
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.UpdateEventMessageStatsRequest
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

@SuppressLint("ViewConstructor")
class CardEventMessageLayout : CardBaseMessageLayout<EventMessageDashboardCard> {

    constructor(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        dashboardCard: EventMessageDashboardCard
    ) : super(activity, dashboardHost, alarmApplication, dashboardCard)

    /**
     * The cached response seen at the last shouldRefreshCard call, kept for change detection.
     */
    private var lastResponse: EventMessageIdResponse? = null

    override val metricId = EventMessageAnalyticsFeature.featureName

    // Read from the cached response on each access
    override val updatedMessageId: Int
        get() = getCachedResponse(EventMessageIdResponse::class.java)?.eventMessageId ?: -1

    /**
     * Only details and dismiss responses reach doHandleUpdate; both are matched by canonical class
     * name.
     */
    override fun isUpdateRelevant(requestClass: String): Boolean {
        return GetEventMessageDetailsRequest::class.java.canonicalName == requestClass ||
            DismissEventMessageRequest::class.java.canonicalName == requestClass
    }

    override fun <T : BaseResponse?> doHandleUpdate(response: T, data: Bundle?) {
        when (response) {
            is GetEventMessageDetailsResponse -> {
                val messageItem = response.eventMessageItem
                updateView(messageItem)
                // The time-to-interactive debouncer is told only when the card is on screen.
                if (isAttachedToWindow) {
                    TimeToInteractiveDebouncer.onDashboardCardUpdated()
                }
            }
            is DismissEventMessageResponse -> {
                // isSuccess decides whether the base class clears the message and removes the
                // card.
                dismissEvent(response.isSuccess)
            }
        }
    }

    /**
     * With no cached response there is nothing to refresh. The first call returns true. Later
     * calls return true only when the cached response is not equal to the previous one, for
     * example a new instance with a different id, and each call stores the current response.
     */
    override fun shouldRefreshCard(): Boolean {
        val updatedResponse = getCachedResponse(EventMessageIdResponse::class.java) ?: return false

        return lastResponse?.let {
            val hasUpdated = it != updatedResponse
            lastResponse = updatedResponse
            hasUpdated
        } ?: run {
            lastResponse = updatedResponse
            true
        }
    }

    /**
     * Writing -1 into the cached response makes updatedMessageId return -1. It also makes
     * cardHasData false for this response.
     */
    override fun invalidateMessage() {
        super.invalidateMessage()
        getCachedResponse(EventMessageIdResponse::class.java)?.eventMessageId = -1
    }

    /**
     * Only shows a single-choice dialog with two reasons, the first one preselected; no dismiss
     * request is queued here.
     */
    override fun dismissClicked() {
        val dialog = AlarmDialogFragmentNew.Builder(
            this,
            DIALOG_REQUEST_CODE_CHOOSE_DISMISS_REASON
        )
            .title(R.string.event_message_dismiss_dialog_title)
            .singleChoiceItems(
                listOf(
                    getString(R.string.event_message_dismiss_dialog_not_relevant),
                    getString(R.string.event_message_dismiss_dialog_not_interested)
                )
            )
            .setSelectedSingleChoiceItem(0)
            .positiveButton(R.string.tfa_dialog_submit)
            .negativeButton(R.string.generic_dialog_cancel_button_negative)
            .build()
        showFragmentDialog(dialog)
    }

    override fun learnMoreClicked() {
        // This stats request marks a learn-more click, not a view.
        updateEventMessageStats(learnMoreClicked = true, viewed = false)

        // The message id is passed as a string to pick the detail page.
        val fragment = WebViewBasicFragment.newInstance<CardEventMessageLayout>(
            WebViewItemEnum.EVENT_MESSAGE_DETAIL,
            messageId.toString(),
            -1, "", true, false, null
        )
        startNewFragment(fragment, true)
    }

    override fun sendMessageDetailsRequest() {
        // selectedCustomerId and messageId together identify the message to fetch.
        val request = GetEventMessageDetailsRequest(selectedCustomerId, messageId)
        request.listener = BaseModelRequestListener(request, alarmApplication)
        queueRequest(request)

        // A view is recorded each time details are requested, which happens on each refresh that
        // has a valid id.
        updateEventMessageStats(learnMoreClicked = false, viewed = true)
    }

    /**
     * Queued with its own listener, separate from the details request.
     */
    private fun updateEventMessageStats(learnMoreClicked: Boolean, viewed: Boolean) {
        val statsRequest = UpdateEventMessageStatsRequest(
            selectedCustomerId, messageId, viewed, learnMoreClicked
        )
        statsRequest.listener = BaseModelRequestListener(statsRequest, alarmApplication)
        queueRequest(statsRequest)
    }

    companion object {
        /**
         * Request code the dialog is built with, so its result can be matched to this card.
         */
        private const val DIALOG_REQUEST_CODE_CHOOSE_DISMISS_REASON = 11013
    }
}
