/*
 * Drives the post-alarm survey invitation that is shown on top of an AlarmFragment. The methods
 * form a chain. shouldShowPostAlarmAnalytics gates the feature and
 * buildPostAlarmAnalyticsDialogRequest prepares the request.
 * handlePostAlarmAnalyticsDialogResponse then either shows a Yes, No or Don't-ask-again dialog or
 * drops the cached response. When the dialog closes, handleDialogResult clears that cached
 * response and then, depending on the button, opens the survey fragment, queues an opt-out request
 * or only logs the answer. Each dialog step is logged under the same analytics feature and
 * category.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics

import android.content.Intent
import android.os.Bundle

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.client.PostAlarmAnalyticsRequestBuilder
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.client.PostAlarmAnalyticsRequestBuilderImpl
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.permissions.PostAlarmAnalyticsPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.ui.PostAlarmAnalyticsFragment
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.request.PostAlarmAnalyticsDialogRequest
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response.PostAlarmAnalyticsDialogResponse
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

class PostAlarmAnalyticsDialogHelper(private val application: AlarmApplication) {

    /**
     * The customer id is read once when the helper is created, so every request built here uses
     * that id rather than any later selection.
     */
    private val requestBuilder: PostAlarmAnalyticsRequestBuilder = PostAlarmAnalyticsRequestBuilderImpl(application.selectedCustomerId)

    /**
     * Returns whatever the access manager reports for a new survey permissions checker; no other
     * condition is checked.
     */
    fun shouldShowPostAlarmAnalytics(multiSystemAccessManager: MultiSystemAccessManager): Boolean {
        return multiSystemAccessManager.hasSufficientPermissions(PostAlarmAnalyticsPermissionsChecker())
    }

    fun buildPostAlarmAnalyticsDialogRequest(): PostAlarmAnalyticsDialogRequest {
        val request = requestBuilder.buildPostAlarmAnalyticsDialogRequest()
        // This method only builds the request and attaches its listener; the caller still has to
        // queue it.
        request.listener = BaseModelRequestListener(request, application)

        return request
    }

    /**
     * A failed response shows nothing and is removed from the application's response cache
     * instead.
     */
    fun handlePostAlarmAnalyticsDialogResponse(response: PostAlarmAnalyticsDialogResponse, host: AlarmFragment) {
        if (response.isSuccess) {
            val postAlarmAnalyticsDialog = buildDialog(host, response)
            host.showFragmentDialog(postAlarmAnalyticsDialog)
        } else {
            // This runs only on the failure branch; a successful response stays cached until
            // handleDialogResult clears it.
            application.clearCachedResponse(PostAlarmAnalyticsDialogResponse::class.java)
        }
    }

    /**
     * The alarm id and raw timestamp travel in extraArgs so that handleDialogResult can read them
     * back from the result intent under the same keys.
     */
    private fun buildDialog(listener: DialogListener, response: PostAlarmAnalyticsDialogResponse): AlarmDialogFragmentNew {
        val extraArgs = Bundle()
        extraArgs.putInt(EXTRA_ALARM_ID, response.alarmId)
        extraArgs.putString(EXTRA_ALARM_TIMESTAMP, response.alarmTimeStamp)

        // "Triggered" is logged when the dialog is built, before it is shown.
        logDialogAction("Triggered")

        // Because cancelable is false, one of the three stacked buttons must be pressed. The
        // message embeds the alarm time, formatted by AlarmDateUtils from the parsed timestamp.
        return AlarmDialogFragmentNew.Builder(listener, DIALOG_POST_ALARM_ANALYTICS_ACCEPT_INVITE)
            .title(R.string.post_alarm_analytics_help_us_improve)
            .message(application.context.getString(R.string.post_alarm_analytics_alarm_event_survey_description,
                AlarmDateUtils.getHoursTimeFormatted(application.context, response.alarmTimeStampParsed)))
            .positiveButton(R.string.yes)
            .negativeButton(R.string.no)
            .neutralButton(R.string.post_alarm_analytics_dont_ask_me_again)
            .stackButtons(true)
            .cancelable(false)
            .extraArgs(extraArgs)
            .build() as AlarmDialogFragmentNew
    }

    fun handleDialogResult(intent: Intent, resultCode: Int, host: AlarmFragment) {
        // The cached dialog response is dropped for every result code, before branching.
        application.clearCachedResponse(PostAlarmAnalyticsDialogResponse::class.java)

        // Only the positive and neutral results act; any other result code is simply logged as
        // "No".
        when (resultCode) {
            // Yes: open the survey
            BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE -> {
                // If the dialog's arguments are missing, the survey opens with alarm id -1 and an
                // empty timestamp, for example PostAlarmAnalyticsFragment.newInstance(-1, "").
                val extraArgs = intent.getBundleExtra(ALARM_BASEBUTTONLISTENER) //extra_args
                var alarmId = -1
                var timeStamp = ""

                if (extraArgs != null) {
                    alarmId = extraArgs.getInt(EXTRA_ALARM_ID, -1)
                    timeStamp = extraArgs.getString(EXTRA_ALARM_TIMESTAMP, "")
                }

                logDialogAction("Yes")
                host.startNewFragment(
                    PostAlarmAnalyticsFragment.newInstance(alarmId, timeStamp),
                    true
                )
            }
            // Don't ask me again: opt out
            BaseAlarmDialogFragment.DIALOG_RESULT_NEUTRAL -> {
                // A new RequestProcessor queues the opt-out request, and nothing here waits for it
                // or checks its result.
                val requestProcessor = RequestProcessor()
                val optOutRequest = requestBuilder.buildPostAlarmAnalyticsOptOutRequest()
                optOutRequest.listener = BaseModelRequestListener(optOutRequest, application)

                requestProcessor.queueRequest(optOutRequest)

                logDialogAction("Opt Out")
            }
            else -> logDialogAction("No")
        }
    }

    private fun logDialogAction(action: String) {
        ADCAnalyticsUtils.feature("Post Alarm Analytics", "Fragment Dialog", action)
    }

    companion object {
        private const val ALARM_BASEBUTTONLISTENER = "extra_args"
        private const val EXTRA_ALARM_ID = "EXTRA_ALARM_ID"
        private const val EXTRA_ALARM_TIMESTAMP = "EXTRA_ALARM_TIMESTAMP"
        /**
         * The request code passed to the dialog builder for this invitation.
         */
        private const val DIALOG_POST_ALARM_ANALYTICS_ACCEPT_INVITE = 4
    }
}
