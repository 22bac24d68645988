/*
 * Handles irrigation dashboard card callbacks addressed to this card's tag. A web view that closes
 * with an error shows a dialog with only a dismiss button. A normal close queues a request that
 * initializes all irrigation controllers for the selected customer. A positive result from dialog
 * request code 10014 queues a stop-watering request for the controller id stored in the dialog's
 * extras. Each request gets its own RequestProcessor and a listener labelled "Dashboard".
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.content.Intent

import com.lorvirio.alarmmobile.android.webservice.listener.InitializeAllIrrigationControllersRequestListener
import com.lorvirio.alarmmobile.android.webservice.listener.StopIrrigationWateringRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.GetIrrigationDetailsRequest
import com.lorvirio.alarmmobile.android.webservice.request.InitializeAllIrrigationControllersRequest
import com.lorvirio.alarmmobile.android.webservice.request.StopIrrigationWateringRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

internal class IrrigationDashboardCardDelegate(
    private val alarmApplication: AlarmApplication,
    private val dashboardCardDelegateHelper: DashboardCardDelegateHelper,
    private val tag: String?
) : DashboardCardDelegate() {
    override fun getRelevantRequests(): Set<String> = hashSetOf(
        GetIrrigationDetailsRequest::class.java.canonicalName
    )

    override fun onWebViewResult(appCode: WebViewAppCodeEnum, appMessage: String, cardType: String) {
        if (cardType == tag) {
            // Any other app code is ignored, as is a cardType that does not equal the tag.
            if (appCode == WebViewAppCodeEnum.CLOSE_ON_ERROR) {
                doHandleWebViewClosedOnError(appMessage)
            } else if (appCode == WebViewAppCodeEnum.CLOSE) {
                doHandleWebViewClosed()
            }
        }
    }

    private fun doHandleWebViewClosedOnError(message: String) {
        // The dialog shows the web view's appMessage unchanged, with a single dismiss button.
        val builder = AlarmDialogFragmentNew.Builder(dashboardCardDelegateHelper, -1)
            .message(message)
            .positiveButton(R.string.generic_dialog_dismiss)
        val fragment = builder.build()
        dashboardCardDelegateHelper.showFragmentDialog(fragment, tag)
    }

    private fun doHandleWebViewClosed() {
        val requestProcessor = RequestProcessor()
        // The selectedCustomerId is read at the moment the web view closes, so a customer switch
        // before this point is picked up.
        val initializeAllControllersRequest = InitializeAllIrrigationControllersRequest(
            alarmApplication.selectedCustomerId,
            false
        )
        initializeAllControllersRequest.listener =
            InitializeAllIrrigationControllersRequestListener(
                initializeAllControllersRequest,
                alarmApplication,
                "Dashboard"
            )
        // The request is queued without waiting, and the result goes to the listener attached
        // above.
        requestProcessor.queueRequest(initializeAllControllersRequest)
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent?, targetCard: String) {
        if (targetCard != tag) {
            return
        }
        // Both conditions must hold, so any other request code or result code leaves watering
        // untouched.
        if (requestCode == 10014
            && resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE
        ) {
            if (intent != null) {
                // A missing intent or a missing extra_args bundle ends the method silently.
                val extras = intent.getBundleExtra("extra_args")
                if (extras != null) {
                    // Bundle.getInt returns 0 when CONTROLLER_ID is absent, so extras without that
                    // key produce a stop request for controller 0.
                    val controllerId = extras.getInt("CONTROLLER_ID")
                    val requestProcessor = RequestProcessor()
                    val request = StopIrrigationWateringRequest(alarmApplication.selectedCustomerId, controllerId)
                    request.listener =
                        StopIrrigationWateringRequestListener(
                            request,
                            alarmApplication,
                            controllerId,
                            "Dashboard"
                        )
                    requestProcessor.queueRequest(request)
                }
            }
        }
    }
}
