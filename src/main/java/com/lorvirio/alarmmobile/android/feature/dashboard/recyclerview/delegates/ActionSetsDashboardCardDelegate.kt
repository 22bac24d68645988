/*
 * Runs a scene from the action-sets dashboard card. When a scenes dialog or action sheet returns a
 * positive result to this card, it logs analytics and queues an ExecuteActionSetRequest for the
 * selected customer and scene.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.content.Intent
import android.os.Bundle
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.ActionsUtils
import com.lorvirio.alarmmobile.android.webservice.listener.ExecuteActionSetRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.ExecuteActionSetRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

class ActionSetsDashboardCardDelegate(
    private val alarmApplication: AlarmApplication,
    private val tag: String?
) : DashboardCardDelegate() {
    private val relevantRequests = hashSetOf(
        ExecuteActionSetRequest::class.java.canonicalName
    )

    override fun getRelevantRequests(): Set<String> {
        return relevantRequests
    }

    /**
     * Acts only on results addressed to this card. Because targetCard is non-null, a null tag
     * never matches. A null intent is also ignored, because the scene data travels in its extras.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent?, targetCard: String) {
        if (targetCard == tag && intent != null) {
            val extraArgs = intent.getBundleExtra("extra_args")
            if (extraArgs != null &&
                (ActionsUtils.isPositiveScenesDialogResult(requestCode, resultCode) ||
                        ActionsUtils.isPositiveScenesActionSheetResult(requestCode, resultCode, extraArgs))) {
                val selectedSceneId = extraArgs.getLong("SCENE_ID")
                // getLong returns 0 when SCENE_ID is absent, so 0 counts as no scene chosen, and
                // then nothing is logged or sent.
                if (selectedSceneId != 0L) {
                    ADCAnalyticsUtilsActions.logSceneAnalytics(extraArgs.getInt("ACTION_SET_TYPE"), "Dashboard", "Run Scene")
                    val requestProcessor = RequestProcessor()
                    val executeActionSetRequest = ExecuteActionSetRequest(alarmApplication.selectedCustomerId, selectedSceneId)
                    // The listener is attached before queueing, so the request's result, tagged
                    // with the Dashboard source, has a handler once the processor runs it.
                    executeActionSetRequest.listener = ExecuteActionSetRequestListener(executeActionSetRequest, alarmApplication, "Dashboard")
                    requestProcessor.queueRequest(executeActionSetRequest)
                }
            }
        }
    }

}
