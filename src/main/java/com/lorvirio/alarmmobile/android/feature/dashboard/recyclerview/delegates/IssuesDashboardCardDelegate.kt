/*
 * Acknowledges trouble beeps from the issues dashboard card. When a dialog for this card's tag
 * finishes with request code 10015 and a positive result, it queues an
 * AcknowledgeTroubleBeepRequest for the selected customer.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.content.Intent
import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoLocationSettingsRequest
import com.lorvirio.alarmmobile.android.feature.silencetroublebeeps.webservice.AcknowledgeTroubleBeepRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

internal class IssuesDashboardCardDelegate(
    private val alarmApplication: AlarmApplication,
    private val tag: String?
) : DashboardCardDelegate() {

    override fun getRelevantRequests(): Set<String> = hashSetOf(
        GetGeoLocationSettingsRequest::class.java.canonicalName
    )

    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent?, targetCard: String) {
        when {
            // This check comes first, so a callback meant for another card stops here before the
            // request code is looked at; a null tag matches no card.
            targetCard != tag -> return

            requestCode == 10015
                    && resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE -> {

                val requestProcessor = RequestProcessor()
                val request = AcknowledgeTroubleBeepRequest(alarmApplication.selectedCustomerId)
                request.listener =
                    BaseModelRequestListener(
                        request,
                        alarmApplication,
                        Bundle()
                    )
                // Every qualifying dialog result queues a new request, and repeated positive
                // results are not deduplicated.
                requestProcessor.queueRequest(request)
            }
        }
    }
}
