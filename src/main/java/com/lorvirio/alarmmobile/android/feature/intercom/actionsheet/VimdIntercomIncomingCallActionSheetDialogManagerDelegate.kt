package com.lorvirio.alarmmobile.android.feature.intercom.actionsheet

import android.app.Activity
import android.content.Intent

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.lorvirio.alarmmobile.android.activity.DoorbellStreamIntentBuilder
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.intercom.BuzzAllRequestHelper
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.IntercomBuzzCallRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.IntercomDeclineCallRequest
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener
import com.lorvirio.alarmmobile.presentation.fragment.dialog.manager.DialogManagerDelegate

/**
 * Handles the incoming intercom call action sheet's result: it accepts the call and opens the
 * stream, buzzes the door open, or declines the call.
 */
class VimdIntercomIncomingCallActionSheetDialogManagerDelegate : DialogManagerDelegate {

    /**
     * Results with other request codes, or with no data, are ignored.
     */
    override fun onDialogFinished(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // 8 is the request code of the incoming intercom call action sheet
        if (data != null && requestCode == 8) {
            handleIncomingIntercomCallActionSheetResult(activity, resultCode, data)
        }
    }

    private fun handleIncomingIntercomCallActionSheetResult(activity: Activity, resultCode: Int, intent: Intent) {
        val args = intent.getBundleExtra("extra_args")

        if (args != null) {
            // -1 marks a missing id, so a real id of -1 can't be told apart. If any of the four
            // ids is missing, nothing is done, not even a decline.
            val customerId = args.getInt("CUSTOMER_ID", -1).takeIf { it != -1 } ?: return
            val deviceId = args.getInt("DEVICE_ID", -1).takeIf { it != -1 } ?: return
            val accessReaderId = args.getLong("ACCESS_READER_ID", -1).takeIf { it != -1L } ?: return
            val callId = args.getLong("CALL_ID", -1).takeIf { it != -1L } ?: return

            // Codes 1 and 2 match the presenter's accept and buzz buttons. Any other result code
            // declines the call.
            when (resultCode) {
                // Accept call
                1 -> {
                    // The switch happens before the stream opens so that it runs under the
                    // caller's customer.
                    switchSystemIfNecessary(activity, customerId)

                    val intent = DoorbellStreamIntentBuilder(
                        activity,
                        deviceId,
                        "Actionable Notification",
                        LiveVideoDeviceEnum.DOORBELL.value,
                        callId.toString(),
                        accessReaderId,
                    ).build()

                    activity.startActivity(intent)
                }

                // Buzz open
                2 -> {
                    switchSystemIfNecessary(activity, customerId)
                    // The switch is requested first, then both buzz requests are started.
                    tryBuzzAllRequest(activity, AppInstanceHolder().appInstance, deviceId, callId, customerId)
                }

                else -> {
                    val request = IntercomDeclineCallRequest(callId)
                    val application = AppInstanceHolder().appInstance
                    request.listener = BaseMicroApiRequestListener(request, application, RequestProcessor())
                    RequestProcessor().queueRequest(request)
                }
            }
        }
    }

    /**
     * Does nothing when the customer is already selected. A MainActivity switches through its own
     * flow, tagged as coming from this action sheet. Any other activity only selects the customer
     * if a session for it already exists.
     */
    private fun switchSystemIfNecessary(activity: Activity, customerId: Int) {
        val multiSystemAccessManager = MultiSystemAccessManager()
        if (activity is MainActivity && multiSystemAccessManager.selectedCustomerId != customerId) {
            val intent = Intent()
            intent.putExtra("DASHBOARD_REQUEST_WAS_MADE", false)

            activity.switchSystem(
                customerId,
                BundleUtils.newBundle("KEY_SWITCHING_SYSTEM_FROM", SwitchingSystemFrom.VIMD_INTERCOM_INCOMING_CALL_ACTION_SHEET)
                    .apply { putParcelable("KEY_SWITCHING_SYSTEM_INTENT", intent) }
            )
        } else if (multiSystemAccessManager.selectedCustomerId != customerId) {
            multiSystemAccessManager.selectCustomerIfSessionExists(customerId)
        }
    }

    /**
     * Only runs when the activity is a LifecycleOwner; otherwise neither the buzz-all nor the
     * buzz-call request is sent. The buzz-all work runs in the activity's lifecycleScope, so it is
     * cancelled if the activity is destroyed. The buzz-call request is queued separately.
     */
    private fun tryBuzzAllRequest(activity: Activity, application: AlarmApplication, deviceId: Int, callId: Long, customerId: Int) {
        (activity as? LifecycleOwner)?.let { lifecycleOwner ->
            BuzzAllRequestHelper().doBuzzAllRequestForIntercomAccessReaders(
                application = AppInstanceHolder().appInstance,
                deviceId = deviceId,
                coroutineScope = lifecycleOwner.lifecycleScope,
                customerId = customerId,
            )

            val buzzCallReq = IntercomBuzzCallRequest(
                resourceIdentifier = callId,
                buzzOpen = true,
                deviceUid = VersionUtils.getDeviceUid(application)
            )

            buzzCallReq.listener = BaseMicroApiRequestListener(buzzCallReq, application, RequestProcessor())
            RequestProcessor().queueRequest(buzzCallReq)
        }
    }

    companion object
}
