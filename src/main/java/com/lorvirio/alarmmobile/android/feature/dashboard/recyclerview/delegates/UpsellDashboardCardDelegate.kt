/*
 * Dashboard card delegate for the upsell offer card that turns a dismiss dialog's choice into a
 * DismissUpsellOfferRequest and shows a toast when a dismissal fails. The offer id is read from
 * the cached dashboard response at the moment the request is built. The request is queued through
 * a new RequestProcessor with a BaseModelRequestListener. When an update later reaches
 * doHandleUpdate, only an unsuccessful DismissUpsellOfferResponse has an effect.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.content.Intent
import android.os.Bundle

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.webservice.request.DismissUpsellOfferRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetUpsellOfferDetailsRequest
import com.lorvirio.alarmmobile.android.webservice.response.DismissUpsellOfferResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class UpsellDashboardCardDelegate(
    private val alarmApplication: AlarmApplication,
    private val dashboardCardDelegateHelper: DashboardCardDelegateHelper,
    private val tag: String?
) : DashboardCardDelegate() {
    private val relevantRequests = hashSetOf(
        GetUpsellOfferDetailsRequest::class.java.canonicalName,
        DismissUpsellOfferRequest::class.java.canonicalName
    )

    override fun getRelevantRequests(): Set<String> {
        return relevantRequests
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?, targetCard: String) {
        if (targetCard != tag) {
            return
        }

        // Only request code 10021 is handled, and only a positive result that carries an Intent.
        if (requestCode == 10021) {
            if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE && data != null) {
                // -1 is the default when the extra is missing, so the check below drops a positive
                // result that has no selection.
                val selectedSingleChoiceItem = data.getIntExtra("selected_single_choice_item", -1)
                if (selectedSingleChoiceItem > -1) {
                    val requestProcessor = RequestProcessor()
                    // The boolean is true for any choice index above 0 and false for index 0; for
                    // example, choice 0 gives false and choice 2 gives true.
                    val dismissUpsellOfferRequest = DismissUpsellOfferRequest(
                        alarmApplication.selectedCustomerId,
                        messageId,
                        selectedSingleChoiceItem > 0
                    )
                    // The listener is attached before the request is queued.
                    dismissUpsellOfferRequest.listener = BaseModelRequestListener(
                        dismissUpsellOfferRequest,
                        alarmApplication
                    )
                    requestProcessor.queueRequest(dismissUpsellOfferRequest)
                }
            }
        }
    }

    /**
     * Read fresh on each access; with no cached dashboard response, or no offer id in it, the
     * value is -1, and that value is still sent as the message id.
     */
    private val messageId: Int
        get() {
            val dashboardResponse = alarmApplication.getCachedResponse(GetDashboardResponse::class.java)
            return dashboardResponse?.upsellOfferId ?: -1
        }

    /**
     * Responses of other types and successful dismissals are ignored; the error toast goes through
     * the helper's showToastFromBackground call.
     */
    override fun <T : BaseResponse?> doHandleUpdate(response: T, extraData: Bundle) {
        if (response is DismissUpsellOfferResponse && !response.isSuccess) {
            dashboardCardDelegateHelper.showToastFromBackground(R.string.message_dismiss_error_toast)
        }
    }
}
