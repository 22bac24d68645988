/*
 * Drives the screen where a user picks sensors to bypass, either on their own or as part of an arm
 * stay or arm away command. The starting sensor and partition lists come from the params and can
 * be replaced when a sensor status or security system list response arrives. Each row click
 * records the sensor in one of two maps keyed by sensor id, one for checked and one for unchecked
 * rows. Those maps are turned into per-partition command strings for the client's bypass or arming
 * request. The view is closed once polling starts for the sent command.
 */
package com.lorvirio.alarmmobile.android.feature.security.bypasssensors

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.SensorStatusPresentable
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.util.AdtArmingViewUtils
import com.lorvirio.alarmmobile.android.feature.security.util.deserializeArmingOptionsFromIntArray
import com.lorvirio.alarmmobile.android.feature.security.util.SensorsForBypassFragmentLogic
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.BypassSensorsRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.request.GetSensorStatusItemListRequest
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Implementation of the presenter for the bypass sensors screen.
 *
 */
class BypassSensorsPresenterImpl(private val bypassSensorsParams: BypassSensorsParams) : AlarmPresenterImpl<BypassSensorsView, BypassSensorsClient>(bypassSensorsParams.application, bypassSensorsParams.msaManager, bypassSensorsParams.requestProcessor), BypassSensorsPresenter {

    // member field for list of sensor presentables
    private var listOfSensorPresentables: List<SensorStatusPresentable> = AdtArmingViewUtils.getSensorStatusPresentables(bypassSensorsParams.listOfSensors, mAlarmApplication.uberPollingManager)
    // member field for tracking which arming options are enabled
    private val selectedArmingOptions = deserializeArmingOptionsFromIntArray(bypassSensorsParams.armingOptions) as HashSet<ArmingOptionEnum>
    // track which sensors are checked.
    private val checkedSensors = HashMap<Int, SensorStatusPresentable>()
    // track which sensors are unchecked.
    private val uncheckedSensors = HashMap<Int, SensorStatusPresentable>()

    override fun onStart() {
        super.onStart()
        // The bypass-only flag is checked before the arm stay flag, so a bypass-only screen shows
        // the bypass text whatever isArmStay holds.
        view?.let {
            if (bypassSensorsParams.justBypass) {
                it.showBypassInstructionsText()
            } else if (bypassSensorsParams.isArmStay) {
                it.showArmStayInstructionsText()
            } else {
                it.showArmAwayInstructionsText()
            }
            it.setSensorsUI(listOfSensorPresentables, bypassSensorsParams.listOfPartitions)

        }
    }

    override fun bypassButtonClicked() {
        // Nothing is sent until at least one row has been clicked.
        if (selectedOrUnselectedSensorsChanged()) {
            client?.let {
                it.doSendBypassSensorsRequest(mAlarmApplication.selectedCustomerId, getSensorsForCommand(checkedSensors.values), getSensorsForCommand(uncheckedSensors.values), ArrayList(checkedSensors.keys), ArrayList(uncheckedSensors.keys))
            }
        }
    }

    override fun onItemClicked(presentable: SensorStatusPresentable?) {
        // The view gets the presentable before the maps are updated, and it gets it even when it
        // is null; the maps then follow isChecked as it reads after that call.
        view?.setSensorsGroupState(presentable)
        presentable?.let {
            // A sensor id is always in at most one of the two maps, and the latest click decides
            // which one.
            if (it.isChecked) {
                checkedSensors[it.sensorId] = it
                uncheckedSensors.remove(it.sensorId)
            } else {
                checkedSensors.remove(it.sensorId)
                uncheckedSensors[it.sensorId] = it
            }
            // Only the bypass-only screen toggles its menu item here; the arm screens leave their
            // menu as it is.
            if (bypassSensorsParams.justBypass) {
                if (selectedOrUnselectedSensorsChanged()) {
                    view?.enableBypassCheckInMenu()
                } else {
                    view?.disableBypassCheckInMenu()
                }
            }
        }
    }

    /**
     * This is true once any row has been clicked, even if it was clicked back to its first state,
     * because each click leaves the sensor in one of the two maps.
     */
    private fun selectedOrUnselectedSensorsChanged() = checkedSensors.isNotEmpty() || uncheckedSensors.isNotEmpty()

    /**
     * Groups sensors by partition in the order of listOfPartitions, as
     * "partitionId:sensorId,sensorId;". For example, partitions 1 and 2 with sensors 5 and 7 in
     * partition 1 and sensor 9 in partition 2 give "1:5,7;2:9;". Sensors whose partition is not in
     * the list are left out. An empty collection, or one that matches no partition, gives an empty
     * string.
     */
    private fun getSensorsForCommand(presentables: Collection<SensorStatusPresentable>): String {
        var commandString = ""
        if (presentables.isNotEmpty()) {
            bypassSensorsParams.listOfPartitions.forEach { partitionItem ->
                val listOfItemsForPartition = presentables.filter { it.partitionId == partitionItem.id }
                if (listOfItemsForPartition.isNotEmpty()) {
                    commandString += "${partitionItem.id}:${listOfItemsForPartition.map { it.sensorId }.joinToString(",")};"
                }
            }
        }
        return commandString
    }

    override fun armButtonClicked() {
        client?.let {
            // The arming state is chosen only by isArmStay, so any screen that is not arm stay
            // sends arm away.
            val arming = if (bypassSensorsParams.isArmStay) ArmingStateEnum.ARM_STAY else ArmingStateEnum.ARM_AWAY
            // Unlike the bypass button, this sends even when no row was clicked; then both sensor
            // strings are empty and both id lists are empty. Every known partition id is included.
            it.doSendArmingCommand(mAlarmApplication.selectedCustomerId, arming, selectedArmingOptions, ArrayList(bypassSensorsParams.listOfPartitions.map { item -> item.id }), getSensorsForCommand(checkedSensors.values), getSensorsForCommand(uncheckedSensors.values), ArrayList(checkedSensors.keys), ArrayList(uncheckedSensors.keys))
        }
    }

    override fun onCreateOptionsMenu() {
        view?.let {
            if (bypassSensorsParams.justBypass) {
                it.showBypassCheckInMenu()
                // The bypass item is enabled only when at least one listed sensor supports bypass
                // and at least one row has been clicked.
                if (listOfSensorPresentables.any { it.supportsBypass() } && selectedOrUnselectedSensorsChanged()) {
                    it.enableBypassCheckInMenu()
                } else {
                    it.disableBypassCheckInMenu()
                }
            } else {
                it.showArmInMenu()
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun createClient(): BypassSensorsClient {
        return BypassSensorsClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * {@inheritDoc}
     */
    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        // The request class name put in the bundle decides which response type this is. Any other
        // request, or a missing bundle, is ignored.
        when (bundle?.getString("REQUEST_CLASS")) {
            SecuritySystemListRequest::class.java.canonicalName -> {
                // Whichever of the two responses arrives, the other list is read from the cached
                // response, or is empty if none is cached. The sensor list is then rebuilt through
                // the same filter for the current mode.
                val sensorsList = mAlarmApplication.getCachedResponse(GetSensorStatusItemListResponse::class.java)?.sensors ?: emptyList()
                val arming = (response as GetSecuritySystemListResponse).armingStateItems
                listOfSensorPresentables = AdtArmingViewUtils.getSensorStatusPresentables(SensorsForBypassFragmentLogic.getSensorsForBypassSensorsFragment(sensorsList, bypassSensorsParams.justBypass), mAlarmApplication.uberPollingManager)
                // The partition list in the params is replaced, so later command strings are
                // grouped by the new partitions. The checked and unchecked maps are kept and stay
                // keyed by sensor id.
                bypassSensorsParams.listOfPartitions = arming
                view?.setSensorsUI(listOfSensorPresentables, bypassSensorsParams.listOfPartitions)
            }
            GetSensorStatusItemListRequest::class.java.canonicalName -> {
                val listOfSensors = (response as GetSensorStatusItemListResponse).sensors
                val listOfArmingItems = mAlarmApplication.getCachedResponse(GetSecuritySystemListResponse::class.java)?.armingStateItems ?: ArrayList()
                listOfSensorPresentables = AdtArmingViewUtils.getSensorStatusPresentables(SensorsForBypassFragmentLogic.getSensorsForBypassSensorsFragment(listOfSensors, bypassSensorsParams.justBypass), mAlarmApplication.uberPollingManager)
                bypassSensorsParams.listOfPartitions = listOfArmingItems
                view?.setSensorsUI(listOfSensorPresentables, bypassSensorsParams.listOfPartitions)
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onPollingStarted(bundle: Bundle?) {
        when (bundle?.getString("REQUEST_CLASS")) {
            BypassSensorsRequest::class.java.canonicalName -> {
                view?.showCommandSentAndCloseFragment()
            }
            SecuritySystemListRequest::class.java.canonicalName -> {
                // A missing extra counts as false. The screen closes for a security system list
                // poll unless that poll was flagged as being for a bypass.
                if (!(bundle?.getBoolean("EXTRA_POLLING_FOR_BYPASS") ?: false)) {
                    view?.showCommandSentAndCloseFragment()
                }
            }
        }
    }
}
