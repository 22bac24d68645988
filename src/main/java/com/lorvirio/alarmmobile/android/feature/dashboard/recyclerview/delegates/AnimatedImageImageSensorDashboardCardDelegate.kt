/*
 * Handles the image-sensor peek-in flow on the dashboard. The first dialog's result gives which
 * cameras are checked and whether to peek now or on next motion. If none are checked, a prompt is
 * shown; otherwise a confirmation dialog appears that carries both choices in its extra arguments.
 * When that confirmation is accepted, the checked flags are matched by position to the peekable
 * cameras from the cached dashboard response, and one peek request is queued per checked camera.
 * Peek responses then surface as toasts or a log warning.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.content.Intent
import android.os.Bundle
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorUtils
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.ImageSensorCameraListRequest
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.ImageSensorPeekRequest
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorDashboardResponse
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorPeekResponse
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

class AnimatedImageImageSensorDashboardCardDelegate(
    private val alarmApplication: AlarmApplication,
    private val dashboardCardDelegateHelper: DashboardCardDelegateHelper,
    private val tag: String?
) : DashboardCardDelegate() {
    private val relevantRequests = hashSetOf(
        ImageSensorCameraListRequest::class.java.canonicalName,
        ImageSensorPeekRequest::class.java.canonicalName
    )

    /**
     * The request codes tell onDialogFinished which dialog a result comes from. The ARG keys name
     * the confirmation dialog's extra-argument entries, which createPeekInConfirmationDialog
     * writes and prepareConfirmPeekIn reads back.
     */
    companion object {
        private const val PEEK_IN_DIALOG = 11006
        private const val PEEK_CONFIRMATION_DIALOG = 11005
        private const val ARG_PEEK_IN_NOW = "peek_in_now"
        private const val ARG_CHECKED_SENSORS = "checked_sensors"
    }

    override fun getRelevantRequests(): Set<String> {
        return relevantRequests
    }

    /**
     * Results for other cards are ignored. For the first dialog, each choice is logged to
     * analytics before the request is prepared. For the confirmation, negative only logs the
     * cancellation and positive sends the commands. Any other request or result code does nothing.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent?, targetCard: String) {
        if (targetCard == tag) {
            when (requestCode) {
                PEEK_IN_DIALOG -> {
                    if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE) {
                        // Next Motion
                        ADCAnalyticsUtils.feature(
                            "Images",
                            "Dashboard",
                            "Peek-In Next Motion"
                        )
                        preparePeekInRequest(intent, false)
                    } else if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                        // Now
                        ADCAnalyticsUtils.feature(
                            "Images",
                            "Dashboard",
                            "Peek-In Now"
                        )
                        preparePeekInRequest(intent, true)
                    }
                }
                PEEK_CONFIRMATION_DIALOG -> {
                    if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE) {
                        ADCAnalyticsUtils.feature(
                            "Images",
                            "Dashboard",
                            "Close Peek-In"
                        )
                    } else if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                        prepareConfirmPeekIn(intent)
                    }
                }
            }
        }
    }

    /**
     * A null intent yields a null flag array, which is still passed on to doPeekIn for the
     * all-false check.
     */
    private fun preparePeekInRequest(intent: Intent?, peekInNow: Boolean) {
        val model = intent?.getBooleanArrayExtra("selected_multi_choice_items")
        doPeekIn(model, peekInNow)
    }

    /**
     * The intent, the extra_args bundle and the checked flags must all be present, or no command
     * is sent. A missing ARG_PEEK_IN_NOW reads as false, which gives the next-motion command.
     */
    private fun prepareConfirmPeekIn(intent: Intent?) {
        if (intent != null) {
            val extraArgs = intent.getParcelableExtra<Bundle>("extra_args")
            if (extraArgs != null) {
                val choices = extraArgs.getBooleanArray(ARG_CHECKED_SENSORS)

                if (choices != null) {
                    val peekInNow = extraArgs.getBoolean(ARG_PEEK_IN_NOW)
                    // 1 = peek in now, 0 = peek in on next motion
                    val command = if (peekInNow)
                        1
                    else
                        0
                    val response = dashboardCardDelegateHelper.getCachedResponse(ImageSensorDashboardResponse::class.java)
                    val cameras: ArrayList<ImageSensorCameraItem>
                    if (response != null) {
                        // Without a cached dashboard response the camera list is empty, so the
                        // loop below runs zero times.
                        cameras = ImageSensorUtils.getPeekableCameras(response.imageSensorCameraItems)
                    } else {
                        cameras = ArrayList()
                    }
                    // Flags pair with cameras by position, and the shorter list bounds the loop.
                    // For example, with 3 peekable cameras and flags [true, false, true, true],
                    // commands go to cameras 0 and 2 and the fourth flag is ignored.
                    val cameraCount = minOf(cameras.size, choices.size)
                    for (i in 0 until cameraCount) {
                        if (choices[i]) {
                            sendPeekInCommand(cameras[i].deviceId, command)
                        }
                    }
                }
            }
        }
    }


    private fun doPeekIn(checkedSensors: BooleanArray?, peekInNow: Boolean) {
        // When no camera is checked, the user is prompted to select one and no confirmation
        // appears.
        if (Utils.areAllFalse(checkedSensors)) {
            dashboardCardDelegateHelper.showGenericFragmentDialog(R.string.peek_in_select_at_least_one_camera)
        } else {
            dashboardCardDelegateHelper.showFragmentDialog(createPeekInConfirmationDialog(checkedSensors, peekInNow), tag)
        }
    }

    /**
     * Stores peekInNow and the flags in the extra arguments so they come back with the
     * confirmation result, and picks the message text by peekInNow. The PEEK_CONFIRMATION_DIALOG
     * code routes that result to the matching branch of onDialogFinished.
     */
    private fun createPeekInConfirmationDialog(
        checkedSensors: BooleanArray?,
        peekInNow: Boolean
    ): AlarmDialogFragmentNew {
        val args = Bundle()
        args.putBoolean(ARG_PEEK_IN_NOW, peekInNow)
        args.putBooleanArray(ARG_CHECKED_SENSORS, checkedSensors)
        return AlarmDialogFragmentNew.Builder(dashboardCardDelegateHelper, PEEK_CONFIRMATION_DIALOG)
            .message(if (peekInNow) R.string.peek_in_now_confirmation else R.string.peek_in_next_motion_confirmation)
            .positiveButton(R.string.peek_in_dialog_confirmation_button_positive)
            .negativeButton(R.string.generic_dialog_cancel_button_negative)
            .extraArgs(args)
            .build()
    }

    /**
     * Each call makes its own RequestProcessor and sets the listener before queueing, so one
     * request is queued per checked camera.
     */
    private fun sendPeekInCommand(id: Int, command: Int) {
        val requestProcessor = RequestProcessor()

        val imageSensorPeekRequest = ImageSensorPeekRequest(alarmApplication.selectedCustomerId, id, command)
        imageSensorPeekRequest.listener = BaseModelRequestListener(imageSensorPeekRequest, alarmApplication)
        requestProcessor.queueRequest(imageSensorPeekRequest)
    }

    /**
     * Only peek responses are handled here. Camera-list responses, though listed as relevant,
     * trigger nothing in this method.
     */
    override fun <T : BaseResponse> doHandleUpdate(response: T, extraData: Bundle) {
        if (response is ImageSensorPeekResponse) {
            handleImageSensorPeekResponse(response)
        }
    }

    private fun handleImageSensorPeekResponse(result: ImageSensorPeekResponse) {
        // Status 0 shows a toast that the command was sent, and 2 shows a toast that it failed
        // over the upload limit. Status 1 only logs a warning, and any other status is silently
        // ignored.
        when (result.imageSensorPeekStatus) {
            0 -> dashboardCardDelegateHelper.showToastFromBackground(R.string.peek_in_command_was_sent)
            1 -> {
                BaseLogger.w("Camera not found for image sensor peekin response.")
            }
            2 -> dashboardCardDelegateHelper.showToastFromBackground(R.string.peek_in_command_failed_over_upload_limit)
        }
    }
}
