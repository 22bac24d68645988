/*
 * Shows a care receiver's battery history from the cached events-summary response instead of
 * calling a web service, so the client is AlarmNoClientImpl. onStart reads the cache and extracts
 * the battery events. It keeps those events and lastInviteUpdate, then draws the chart and the
 * device tips. onDaysSpanChanged reuses that stored state to redraw only the chart. If it runs
 * before onStart, it draws an empty list with lastInviteUpdate 0.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.BatteryEvent
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.UiModelFactory
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverBatteryHistoryView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsHistoryUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class AmbientCareGiverBatteryHistoryPresenterImpl(
    application: AlarmApplication?,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val ambientEventsUtil: AmbientEventsUtil = AmbientEventsUtil(),
    private val modelFactory: UiModelFactory = UiModelFactory(),
    private val ambientEventsHistoryUtil: AmbientEventsHistoryUtil = AmbientEventsHistoryUtil()
) : AlarmPresenterImpl<AmbientCareGiverBatteryHistoryView, AlarmNoClient>(application, msaManager, requestProcessor),
    AmbientCareGiverBatteryHistoryPresenter {

    /**
     * Starts false, so the first chart uses the shorter span (2 days behind by default).
     */
    private var shouldUse7DaysSpan = false

    private var batteryEvents: List<BatteryEvent> = arrayListOf()
    private var lastInviteUpdate = 0L


    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }

    override fun onStart() {
        // If nothing is cached, or the response has no care-receiver item, nothing on the screen
        // is updated.
        val response = mAlarmApplication.getCachedResponse(GetAmbientCareReceiverEventsSummaryResponse::class.java)
        response?.ambientCareReceiverItem?.let {
            // The header is updated with the nickname only when the item is not marked as a
            // client.
            if (!it.isClient) getView()?.updateScreenHeaderText(it.nickName)

            batteryEvents = ambientEventsUtil.getBatteryEvents(it.events)
            lastInviteUpdate = it.lastInviteUpdate
            // The default days-behind value (6 or 2) and lastInviteUpdate both feed
            // getBarChartStartDaysBehind, which picks where the chart begins.
            val barChartStartDaysBehind = ambientEventsHistoryUtil.getBarChartStartDaysBehind(lastInviteUpdate, getDefaultDaysBehind())

            getView()?.updateBatteryChart(batteryEvents, shouldUse7DaysSpan, barChartStartDaysBehind)

            // With no devices, type 0 is used to choose the battery tips.
            val deviceType = it.devices.firstOrNull()?.type ?: 0
            getView()?.updateBatteryTips(modelFactory.getBatteryTipsUiModel(deviceType))
        }
    }

    /**
     * Does not reread the cache: it redraws from batteryEvents and lastInviteUpdate stored by
     * onStart.
     */
    override fun onDaysSpanChanged(shouldUse7DaysSpan: Boolean) {
        this.shouldUse7DaysSpan = shouldUse7DaysSpan

        val barChartStartDaysBehind = ambientEventsHistoryUtil.getBarChartStartDaysBehind(lastInviteUpdate, getDefaultDaysBehind())
        getView()?.updateBatteryChart(batteryEvents, shouldUse7DaysSpan, barChartStartDaysBehind)
    }

    /**
     * Returns 6 for the 7-day span and 2 otherwise; it reads the field, so it must run after the
     * field is updated.
     */
    private fun getDefaultDaysBehind() = if (shouldUse7DaysSpan) 6 else 2

}
