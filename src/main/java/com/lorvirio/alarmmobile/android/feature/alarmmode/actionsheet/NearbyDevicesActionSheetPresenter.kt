/*
 * Drives the nearby devices action sheet by turning params, the current device location data, into
 * one flat list of adapter items that three delegates render as a map header, device rows and
 * empty-group placeholders. The first getActionSheetModels call starts a main-thread timer that
 * rebuilds the list from params every minute, while onUpdate swaps params when a successful
 * locations response arrives and refreshes at once. isTimerStarted and updateRunnable track the
 * one scheduled refresh; dismissal and onDestroy both cancel it, and the next model request starts
 * it again.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.alarmmode.client.AlarmAssessmentClient
import com.lorvirio.alarmmobile.android.feature.alarmmode.client.AlarmAssessmentClientImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceLocationTransformer
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.NearbyDevicsAccessibilityGroupInfo
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.mapper.AlarmModeDeviceLocationMapper
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmModeDeviceLocationsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetCloseButtonStyle
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetTitleTextStyle
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.R.color
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class NearbyDevicesActionSheetPresenter(
    applicationInstance: AlarmApplication,
    private var params: AlarmModeDeviceLocationTransformer,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) :
    AbstractActionSheetPresenter<AlarmAssessmentClient>(applicationInstance, msaManager, requestProcessor) {

    companion object {
        private const val REFRESH_INTERVAL_MS = 60 * 1000L
    }

    /**
     * Bound to the main looper, so each scheduled refresh touches the view on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var updateRunnable: Runnable? = null
    /**
     * Keeps getActionSheetModels from starting a new timer on every rebuild, including the rebuild
     * the timer itself triggers.
     */
    private var isTimerStarted = false

    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(
            R.string.accessibility_alarm_assessment_action_sheet_title,
            R.string.accessibility_alarm_assessment_action_sheet_title
        )
    }

    override fun getAdapterDelegates(): MutableList<AdapterDelegate<out Any, *>> {
        return mutableListOf(
            NearbyDevicesViewMapDelegate(),
            NearbyDevicesAdapterDelegate(),
            NearbyDevicesEmptyDelegate(),
        )
    }

    /**
     * Without this, the timer would keep running after the sheet closes, because the runnable
     * reposts itself on the main looper.
     */
    override fun onActionSheetDismissed() {
        stopPeriodicUpdates()
        super.onActionSheetDismissed()
    }

    override fun onDestroy() {
        stopPeriodicUpdates()
        super.onDestroy()
    }

    /**
     * Skips the removal when nothing is scheduled; clearing the flag lets the next
     * getActionSheetModels call schedule a fresh runnable.
     */
    private fun stopPeriodicUpdates() {
        updateRunnable?.let { handler.removeCallbacks(it) }
        updateRunnable = null
        isTimerStarted = false
    }

    private fun startPeriodicUpdates() {
        // Removing any earlier runnable first keeps two self-reposting runnables from running side
        // by side.
        stopPeriodicUpdates()
        isTimerStarted = true

        updateRunnable = object : Runnable {
            override fun run() {
                @Suppress("UNCHECKED_CAST")
                view?.refresh(getActionSheetModels())
                // The nested getActionSheetModels call sees isTimerStarted as true and does not
                // restart the timer; reposting this keeps the cycle going until
                // stopPeriodicUpdates removes it.
                handler.postDelayed(this, REFRESH_INTERVAL_MS)
            }
        }
        // The first refresh fires one interval, 60000 ms, after the start, not immediately.
        handler.postDelayed(updateRunnable!!, REFRESH_INTERVAL_MS)
    }

    override fun <T : BaseResponse?> onUpdate(response: T, extraData: Bundle) {
        // Other response types and failed responses are ignored, leaving params and the view
        // unchanged.
        if (response is GetAlarmModeDeviceLocationsResponse && response.isSuccess) {
            params = AlarmModeDeviceLocationMapper().invoke(response)

            @Suppress("UNCHECKED_CAST")
            view?.refresh(getActionSheetModels())
        }
    }

    override fun getInitialPageIndex(): Int {
        return 0
    }

    override fun getActionSheetTitle(): Int {
        return R.string.accessibility_alarm_assessment_action_sheet_title
    }

    override fun getActionSheetTitleTextStyle(): ActionSheetTitleTextStyle {
        return ActionSheetTitleTextStyle(20f, false, color.text_primary)
    }

    override fun getActionSheetCloseButtonStyle(): ActionSheetCloseButtonStyle {
        return ActionSheetCloseButtonStyle(color.text_primary, 12f)
    }

    override fun getActionSheetModels(): List<ActionSheetModel> {
        // Starting here means the timer begins once the sheet first asks for content, and again
        // after a dismissal has stopped it.
        if (!isTimerStarted) {
            startPeriodicUpdates()
        }
        return listOf(
            ActionSheetModel(actionSheetItems = getActionSheetItems())
        )
    }

    /**
     * The list holds the map item first, then, for each group of params.devices in the map's
     * iteration order, either one empty placeholder or that group's device rows.
     */
    private fun getActionSheetItems(): MutableList<Any> {
        val actionSheetItems = mutableListOf<Any>()
        actionSheetItems.add(
            NearbyDevicesViewMapAdapterItem(
                params.deviceSummaryStatus,
                params.isStillSearching
            )
        )
        params.devices.forEach {
            val deviceGroup = it.key
            val deviceGroupItems = it.value
            // An empty group is shown as a single placeholder item with its header enabled.
            if (deviceGroupItems.isEmpty()) {
                actionSheetItems.add(
                    NearbyDevicesEmptyAdapterItem(
                        groupEnum = deviceGroup,
                        showHeader = true
                    )
                )
            } else {
                // Only index 0 shows the group header; the accessibility info carries a 1-based
                // position and the group size, so a group of 3 gives 1 of 3, 2 of 3 and 3 of 3.
                actionSheetItems.addAll(
                    deviceGroupItems.mapIndexed { index, item ->
                        NearbyDevicesAdapterItem(
                            item,
                            showHeader = index == 0,
                            deviceUnit = params.distanceUnit,
                            accessibilityInfo = NearbyDevicsAccessibilityGroupInfo(
                                index + 1,
                                deviceGroupItems.size,
                                deviceGroup
                            )
                        )
                    }
                )
            }
        }
        return actionSheetItems
    }

    /**
     * Built with the application and request processor held by the base class, and given this
     * presenter as well.
     */
    override fun createClient(): AlarmAssessmentClient {
        return AlarmAssessmentClientImpl(mAlarmApplication, mRequestProcessor, this)
    }
}
