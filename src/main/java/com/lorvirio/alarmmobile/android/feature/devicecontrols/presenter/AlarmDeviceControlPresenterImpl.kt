/*
 * Bridges the Android device-controls service to the alarm system's devices. It loads widget items
 * for each enabled system and turns them into DeviceControlParams keyed by
 * "deviceControlId:customerId", then hands Controls to the system through Flow.Publisher objects.
 * paramsMap caches the latest params per control id, and flowMap links each subscribed id to the
 * shared flow returned from onCreatePublisherFor, so later updates reach the open subscription.
 * User actions go through performAction to the DeviceControlClient, while AlarmClient and
 * uber-polling callbacks rebuild params for the affected devices, store them and emit fresh
 * controls. onDestroy must be called to unregister the client and cancel pending coroutines.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.presenter

import android.os.Bundle
import android.service.controls.Control
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlAction
import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlBooleanAction
import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlDeviceStatusEnum
import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlDeviceTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlFloatAction
import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlParams
import com.lorvirio.alarmmobile.android.feature.devicecontrols.client.DeviceControlClient
import com.lorvirio.alarmmobile.android.feature.devicecontrols.client.DeviceControlClientImpl
import com.lorvirio.alarmmobile.android.feature.devicecontrols.client.WidgetDeviceInclusionData
import com.lorvirio.alarmmobile.android.feature.devicecontrols.preferences.DeviceControlsPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.devicecontrols.service.AlarmDeviceControlView
import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.android.websocket.SocketSessionInitializer
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.AlarmException
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.uberpolling.UberPollingDelegate
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem
import java.util.Collections
import java.util.concurrent.Flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.jdk9.asPublisher
import kotlinx.coroutines.jdk9.flowPublish
import kotlinx.coroutines.launch

/**
 * Acts as both the AlarmClient listener and the polling delegate for its own DeviceControlClient,
 * so request results and poll data flow back into this class. The default preferencesAdapter is
 * built from the default customer id and the passcode/biometrics check, and updateAdapter rebuilds
 * it the same way.
 */
class AlarmDeviceControlPresenterImpl(
    private val alarmApplication: AlarmApplication,
    requestProcessor: IRequestProcessor,
    private val multiSystemAccessManager: IMultiSystemAccessManager,
    private val alarmDeviceControlView: AlarmDeviceControlView,
    private var preferencesAdapter: DeviceControlsPreferencesAdapter =
        DeviceControlsPreferencesAdapter(
            alarmApplication.context,
            multiSystemAccessManager.loadDefaultCustomerId(),
            try {
                /**
                 * If this check throws AlarmException, the error is logged and true is passed
                 * instead, so construction never fails on it.
                 */
                alarmApplication.sessionInfoAdapter.hasPasscodeOrBiometrics()
            } catch (alarmException: AlarmException) {
                BaseLogger.e(alarmException.message)
                //Device Controls should remain functional if an exception occurs
                true
            },
        ),
) : AlarmClient.AlarmClientListener, UberPollingDelegate {

    companion object {
        /**
         * Milliseconds that a scene control keeps its polling appearance after being run, before
         * performAction re-emits the stateful control.
         */
        private const val TEMP_ACTION_DISABLED_DURATION = 3000L
        private const val LOG_SECTION_LOCKS = "Locks"
        private const val LOG_SECTION_GARAGE_DOOR = "Garage_Door"
        private const val LOG_SECTION_LIGHTS = "Lights"
        private const val LOG_SECTION_SCENES = "Scenes"
        private const val LOG_COMMAND_GARAGE_OPEN = "Garage_Open"
        private const val LOG_COMMAND_GARAGE_CLOSE = "Garage_Close"
        private const val LOG_COMMAND_LIGHTS_ON = "Turn_On"
        private const val LOG_COMMAND_LIGHTS_OFF = "Turn_Off"
        private const val LOG_COMMAND_LOCK = "Lock"
        private const val LOG_COMMAND_UNLOCK = "Unlock"
        private const val RUN_SCENE = "Run Scene"
    }

    // Created with this presenter as its listener, so responses arrive through onUpdate,
    // onNoConnection and the other overrides below. It is declared before the init block, so it
    // already exists when registerAsDelegate runs.
    private var deviceControlClient: DeviceControlClient = DeviceControlClientImpl(
        alarmApplication,
        requestProcessor,
        this,
        alarmApplication.uberPollingManager,
    )
    // Cache of params by formatted control id, read by performAction and the callbacks. It is a
    // synchronized wrapper, so every iteration copies it inside synchronized(paramsMap) with
    // toMap() to avoid concurrent modification while callbacks write to it.
    private val paramsMap = Collections.synchronizedMap(mutableMapOf<String, DeviceControlParams>())
    // Maps each control id to the flow of the subscription that asked for it. Ids requested
    // together share one flow, and ids never requested have no entry, so updates for them are
    // silently skipped by the ?. calls.
    private val flowMap = Collections.synchronizedMap(mutableMapOf<String, MutableSharedFlow<Control>>())

    // SupervisorJob lets one failing launched coroutine fail without cancelling the others, and
    // cancelling it in onDestroy stops all of them.
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    init {
        // Registers for polling callbacks such as onPollingStarted and handlePollingResponse;
        // onDestroy undoes this.
        deviceControlClient.registerAsDelegate()
    }

    fun onDestroy() {
        deviceControlClient.unregisterFromDelegates()
        // Cancels any pending scene delay and any still-running load from onCreatePublisherFor, so
        // no more controls are emitted after this.
        job.cancel()
    }

    // Returns a cold publisher, so every subscription reloads paramsMap from the server and then
    // sends one stateless control per cached entry, iterating over a snapshot copy of the map.
    fun onCreatePublisherForAllAvailable(): Flow.Publisher<Control> {
        return flowPublish {
            populateDeviceParamsMap()
            for (paramEntry in synchronized(paramsMap) { paramsMap.toMap() }) {
                val stateless = alarmDeviceControlView.createStatelessControl(paramEntry.value)
                this.send(stateless)
            }
        }
    }

    // Replay and extra buffer are both sized to the number of ids, so every initial control fits
    // and tryEmit never fails for them. Controls emitted before the system subscribes are replayed
    // too; for example, three ids give a replay of three, so a late subscriber still sees all
    // three.
    fun onCreatePublisherFor(controlIds: List<String>): Flow.Publisher<Control> {
        val flow = MutableSharedFlow<Control>(
            replay = controlIds.size,
            extraBufferCapacity = controlIds.size,
        )

        // Loading runs on the IO scope because populateDeviceParamsMap performs client requests,
        // and the publisher is returned at once without waiting for it.
        scope.launch {
            populateDeviceParamsMap()
            for (controlId in controlIds) {
                val deviceParams = paramsMap[controlId]
                if (deviceParams != null) {
                    // Only ids that resolve to params are registered in flowMap, so only they
                    // receive later updates; missing ids get a single disabled control whose type
                    // explains why.
                    flowMap[controlId] = flow
                    flow.tryEmit(alarmDeviceControlView.createStatefulControl(deviceParams))
                } else {
                    flow.tryEmit(
                        alarmDeviceControlView.createDisabledControl(
                            controlId,
                            getDisabledControlType(controlId),
                        ),
                    )
                }
            }
        }

        return flow.asPublisher()
    }

    // Unknown control ids are ignored. Thermostats and any other types fall into the empty else
    // branch, so actions on them do nothing.
    fun performAction(controlId: String, action: DeviceControlAction) {
        val deviceParams = paramsMap[controlId] ?: return
        when (deviceParams.type) {
            DeviceControlDeviceTypeEnum.SCENE -> {
                // SCENE params always carry ActionSet presentables, as built by
                // getDeviceParamsForActionSets, so this cast holds for them.
                val actionSet = deviceParams.presentable.getDeviceItem() as ActionSet
                deviceControlClient.executeActionSet(
                    deviceParams.presentable.customerId,
                    deviceParams.presentable.deviceControlID,
                    actionSet.actionSetType,
                )

                // Gives temporary feedback: a polling control first, then the stateful control
                // again after TEMP_ACTION_DISABLED_DURATION, emitted only if the id has a
                // subscription.
                scope.launch {
                    flowMap[deviceParams.id]?.tryEmit(
                        alarmDeviceControlView.createPollingControl(deviceParams),
                    )
                    delay(TEMP_ACTION_DISABLED_DURATION)
                    flowMap[deviceParams.id]?.tryEmit(
                        alarmDeviceControlView.createStatefulControl(deviceParams),
                    )
                }

                logCommand(LOG_SECTION_SCENES, RUN_SCENE)
            }
            DeviceControlDeviceTypeEnum.LOCK -> {
                // The desired state is derived from the current deviceStatus; for example, status
                // 3 sends 2 and logs LOG_COMMAND_LOCK, while status 2 sends 3 and logs
                // LOG_COMMAND_UNLOCK.
                deviceControlClient.sendLockUnlockLocksRequest(
                    deviceParams.presentable.customerId,
                    deviceParams.presentable.id,
                    getDesiredState(deviceParams.presentable),
                )

                logCommand(
                    LOG_SECTION_LOCKS,
                    if (getDesiredState(deviceParams.presentable) == 2) {
                        LOG_COMMAND_LOCK
                    } else {
                        LOG_COMMAND_UNLOCK
                    },
                )
            }
            DeviceControlDeviceTypeEnum.GARAGE_DOOR -> {
                // Takes the desired state as its first argument, unlike the lock request, which
                // takes it last.
                deviceControlClient.sendOpenCloseGarageRequest(
                    getDesiredState(deviceParams.presentable),
                    deviceParams.presentable.customerId,
                    deviceParams.presentable.id,
                )

                logCommand(
                    LOG_SECTION_GARAGE_DOOR,
                    if (getDesiredState(deviceParams.presentable) == 2) {
                        LOG_COMMAND_GARAGE_CLOSE
                    } else {
                        LOG_COMMAND_GARAGE_OPEN
                    },
                )
            }
            DeviceControlDeviceTypeEnum.LIGHT -> {
                // The LightItem is changed in place by performLightAction, so the cached
                // presentable sees the new level and on-state.
                val light = deviceParams.presentable.getDeviceItem() as LightItem
                performLightAction(controlId, light, action)

                logCommand(
                    LOG_SECTION_LIGHTS,
                    if (getDesiredState(deviceParams.presentable) == 2) {
                        LOG_COMMAND_LIGHTS_OFF
                    } else {
                        LOG_COMMAND_LIGHTS_ON
                    },
                )
            }
            else -> {}
        }
    }

    // Applies a toggle or a dimmer change to the light, sends it, and then rebuilds the params
    // from the locally changed item. It stores and emits them right away, so the tile reflects the
    // user's input without waiting for a poll.
    private fun performLightAction(
        controlId: String,
        item: LightItem,
        action: DeviceControlAction,
    ) {
        if (action is DeviceControlBooleanAction) {
            // A dimmable light with level 0 is given level 100 before toggling; any other level is
            // kept unchanged. For example, level 0 becomes 100, and level 40 stays 40.
            if (item.supportsDimming) {
                item.lightLevel = if (item.lightLevel != 0) {
                    item.lightLevel
                } else {
                    100
                }
            }

            item.lightOnState = !item.lightOnState

            // The toggle path passes false as the third argument, and the dimming path below
            // passes true.
            deviceControlClient.sendTurnLightOnOffWithDimmingRequest(
                item.customerId,
                item,
                false,
            )
        } else {
            // Any action that is not a DeviceControlBooleanAction is cast to
            // DeviceControlFloatAction, so any other action type throws ClassCastException. The
            // value is truncated: 42.7 becomes level 42 and turns the light on, while 0.4 becomes
            // 0 and turns it off.
            item.lightLevel = (action as DeviceControlFloatAction).currentValue.toInt()
            item.lightOnState = (item.lightLevel != 0)

            deviceControlClient.sendTurnLightOnOffWithDimmingRequest(
                item.customerId,
                item,
                true,
            )
        }

        val deviceParams = getDeviceParamsForLights(arrayListOf(item))
        for (device in deviceParams) {
            paramsMap.put(device.id, device)

            // Emits on the flow registered for the controlId passed in, while the cache uses the
            // rebuilt device id.
            flowMap[controlId]?.tryEmit(alarmDeviceControlView.createStatefulControl(device))
        }
    }

    // Clearing first means devices that were removed, or that belong to systems now disabled,
    // disappear from the cache. When the user is logged out the map stays empty, so every
    // requested id falls back to a disabled control.
    private suspend fun populateDeviceParamsMap() {
        paramsMap.clear()

        if (!alarmApplication.isUserLoggedIn) {
            return
        }

        // Get an uber token and use a seamless login on the fly if needed.
        val uberToken = alarmApplication.sessionInfoAdapter.seamlessLoginToken
        // Seamless login runs only when a token exists and the socket session has not been
        // initialized yet.
        if (uberToken != null &&
            !SocketSessionInitializer.hasBeenInitialized(true)
        ) {
            val cultureInfo = StringUtils.buildCultureString(alarmApplication.context)
            deviceControlClient.doUberSeamlessLoginRequest(
                uberToken,
                cultureInfo,
            )
        }

        val enabledSystems = preferencesAdapter.getEnabledSystems()

        // Only systems enabled in the preferences are queried, and systems without included
        // devices are skipped without any request. Ids embed the customer id, so entries from
        // different systems cannot overwrite each other.
        for (customerId in enabledSystems) {
            val inclusionData = WidgetDeviceInclusionData(multiSystemAccessManager, customerId)
            if (inclusionData.hasIncludedDevices()) {
                val response = deviceControlClient.getGetWidgetItemsResponse(
                    customerId,
                    inclusionData,
                )
                val params = getDeviceParamsArrayList(response, customerId)
                for (param in params) {
                    paramsMap[param.id] = param
                }
            }
        }
    }

    // Toggles between the two states 2 and 3; any other state maps to 0.
    private fun getDesiredState(presentable: DevicePresentable<*>): Int {
        return when (presentable.deviceStatus) {
            2 -> {
                3
            }
            3 -> {
                2
            }
            else -> {
                0
            }
        }
    }

    // With no connection, the last cached params are re-emitted as stateful controls for every
    // subscribed id, so the tiles keep their last known state.
    override fun <T : BaseRequest<*>?> onNoConnection(request: T) {
        // Return cached items when no connection
        for (deviceParam in synchronized(paramsMap) { paramsMap.toMap() }) {
            val value = deviceParam.value
            flowMap[value.id]?.tryEmit(alarmDeviceControlView.createStatefulControl(value))
        }
    }

    override fun onPollingStarted(extras: Bundle?) {
        // Collects the customer ids of all currently available systems, so polling is only shown
        // for devices on those systems.
        val availableSystems = multiSystemAccessManager.availableSystems
        val activeCustomerIds = ArrayList<Int>()
        for (system in availableSystems) {
            activeCustomerIds.add(system.customerId)
        }
        for (deviceControlParams in synchronized(paramsMap) { paramsMap.toMap() }) {
            val params = deviceControlParams.value
            if (activeCustomerIds.contains(params.presentable.customerId)) {
                handleDeviceParamForPolling(params)
            }
        }
    }

    // Builds params in this fixed order: scenes, locks, garages, thermostats, lights. Only action
    // sets take the request's customerId; the other builders read it from each device item.
    private fun getDeviceParamsArrayList(
        response: GetWidgetItemsResponse,
        customerId: Int,
    ): ArrayList<DeviceControlParams> {
        val actionSets = response.actionSetsList
        val locks = response.locksList
        val garages = response.garageDoorsList
        val thermostats = response.thermostatList
        val lights = response.lightList

        val paramsList = ArrayList<DeviceControlParams>()

        paramsList.addAll(getDeviceParamsForActionSets(actionSets, customerId))
        paramsList.addAll(getDeviceParamsForLocks(locks))
        paramsList.addAll(getDeviceParamsForGarages(garages))
        paramsList.addAll(getDeviceParamsForThermostats(thermostats))
        paramsList.addAll(getDeviceParamsForLights(lights))

        return paramsList
    }

    private fun getDeviceParamsForActionSets(
        actionSets: ArrayList<ActionSet>,
        customerId: Int,
    ): ArrayList<DeviceControlParams> {
        val sets = ArrayList<DeviceControlParams>()

        val actionSetPresentables = alarmDeviceControlView.createActionSetPresentables(
            actionSets,
            customerId,
        )

        val params = ArrayList<DeviceControlParams>()
        for (actionSet in actionSetPresentables) {
            // Ids have the form deviceControlID:customerId; for example, 17 and 4 give "17:4".
            // getDisabledControlType later splits ids on that colon.
            val param = DeviceControlParams(
                getFormattedControlId(actionSet.deviceControlID, customerId),
                DeviceControlDeviceTypeEnum.SCENE,
                actionSet,
                DeviceControlDeviceStatusEnum.STATUS_OK,
                multiSystemAccessManager.getSystemNameForCustomerId(customerId),
                canControlDeviceTypeFromLockScreen(
                    DeviceControlDeviceTypeEnum.SCENE,
                    customerId,
                ),
            )
            // May replace the STATUS_OK passed to the constructor, for instance with
            // STATUS_NOT_FOUND when the system is not enabled.
            setStatus(param, customerId)
            params.add(param)
        }
        sets.addAll(params)

        return sets
    }

    // Also used on single-item lists by polling and callbacks to rebuild one lock's params with
    // fresh status and lock-screen permission.
    private fun getDeviceParamsForLocks(locks: ArrayList<LockItem>): ArrayList<DeviceControlParams> {
        val sets = ArrayList<DeviceControlParams>()

        val lockPresentables = alarmDeviceControlView.createLocksPresentables(locks)

        val params = ArrayList<DeviceControlParams>()
        for (lock in lockPresentables) {
            val param = DeviceControlParams(
                getFormattedControlId(
                    lock.deviceControlID,
                    lock.getDeviceItem().customerId,
                ),
                DeviceControlDeviceTypeEnum.LOCK,
                lock,
                DeviceControlDeviceStatusEnum.STATUS_OK,
                multiSystemAccessManager.getSystemNameForCustomerId(
                    lock.getDeviceItem().customerId,
                ),
                canControlDeviceTypeFromLockScreen(
                    DeviceControlDeviceTypeEnum.LOCK,
                    lock.getDeviceItem().customerId,
                ),
            )
            setStatus(param, lock.getDeviceItem().customerId)
            params.add(param)
        }
        sets.addAll(params)

        return sets
    }

    private fun getDeviceParamsForThermostats(
        thermostats: ArrayList<ThermostatItem>,
    ): ArrayList<DeviceControlParams> {
        val sets = ArrayList<DeviceControlParams>()
        val thermostatPresentables = alarmDeviceControlView.createThermostatPresentables(thermostats)
        val params = ArrayList<DeviceControlParams>()
        for (thermostat in thermostatPresentables) {
            // Thermostats always get false for the lock-screen flag, while the other types consult
            // the enabled device types.
            val param = DeviceControlParams(
                getFormattedControlId(
                    thermostat.deviceControlID,
                    thermostat.getDeviceItem().customerId,
                ),
                DeviceControlDeviceTypeEnum.THERMOSTAT,
                thermostat,
                DeviceControlDeviceStatusEnum.STATUS_OK,
                multiSystemAccessManager.getSystemNameForCustomerId(
                    thermostat.getDeviceItem().customerId,
                ),
                false,
            )

            setStatus(param, thermostat.getDeviceItem().customerId)

            params.add(param)
        }
        sets.addAll(params)

        return sets
    }

    private fun getDeviceParamsForLights(lights: List<LightItem>): ArrayList<DeviceControlParams> {
        val sets = ArrayList<DeviceControlParams>()
        val lightPresentables = alarmDeviceControlView.createLightsPresentables(lights)
        val params = ArrayList<DeviceControlParams>()
        for (light in lightPresentables) {
            // Lights form their id from lightId rather than deviceControlID, so
            // performLightAction's rebuilt params match the ids cached here.
            val param = DeviceControlParams(
                getFormattedControlId(
                    light.getDeviceItem().lightId.toLong(),
                    light.getDeviceItem().customerId,
                ),
                DeviceControlDeviceTypeEnum.LIGHT,
                light,
                DeviceControlDeviceStatusEnum.STATUS_OK,
                multiSystemAccessManager.getSystemNameForCustomerId(light.getDeviceItem().customerId),
                canControlDeviceTypeFromLockScreen(
                    DeviceControlDeviceTypeEnum.LIGHT,
                    light.getDeviceItem().customerId,
                ),
            )

            setStatus(param, light.getDeviceItem().customerId)

            params.add(param)
        }
        sets.addAll(params)

        return sets
    }

    private fun getDeviceParamsForGarages(
        garages: ArrayList<GarageDoorItem>,
    ): ArrayList<DeviceControlParams> {
        val sets = ArrayList<DeviceControlParams>()

        val garagePresentables = alarmDeviceControlView.createGarageDoorPresentables(garages)

        val params = ArrayList<DeviceControlParams>()
        for (garage in garagePresentables) {
            val param = DeviceControlParams(
                getFormattedControlId(
                    garage.deviceControlID,
                    garage.getDeviceItem().customerId,
                ),
                DeviceControlDeviceTypeEnum.GARAGE_DOOR,
                garage,
                DeviceControlDeviceStatusEnum.STATUS_OK,
                multiSystemAccessManager.getSystemNameForCustomerId(
                    garage.getDeviceItem().customerId,
                ),
                canControlDeviceTypeFromLockScreen(
                    DeviceControlDeviceTypeEnum.GARAGE_DOOR,
                    garage.getDeviceItem().customerId,
                ),
            )
            setStatus(param, garage.getDeviceItem().customerId)
            params.add(param)
        }
        sets.addAll(params)

        return sets
    }

    // Devices on systems not enabled in the preferences become STATUS_NOT_FOUND. Thermostats and
    // action sets are always STATUS_OK, and all other devices map their integer deviceStatus
    // through getStatusFromDeviceStatus; the as Int cast throws if that status is not an Int.
    private fun setStatus(param: DeviceControlParams, systemCustomerID: Int) {
        if (!preferencesAdapter.getEnabledSystems().contains(systemCustomerID)) {
            param.status = DeviceControlDeviceStatusEnum.STATUS_NOT_FOUND
            return
        }

        val deviceItem = param.presentable.getDeviceItem()
        val status = if (deviceItem is ThermostatItem || deviceItem is ActionSet) {
            DeviceControlDeviceStatusEnum.STATUS_OK
        } else {
            getStatusFromDeviceStatus(param.presentable.deviceStatus as Int)
        }
        param.status = status
    }

    /**
     * All DevicePresentable instances can get the static device status as an int, but this
     * needs to be converted to the DeviceControlDeviceStatusEnum to enable usage in the widget.
     */
    fun getStatusFromDeviceStatus(deviceStatus: Int): DeviceControlDeviceStatusEnum {
        // Only the three listed codes change the result; every other value, including the 2 and 3
        // used by getDesiredState, yields STATUS_OK.
        return when (deviceStatus) {
            13 -> {
                DeviceControlDeviceStatusEnum.STATUS_OFFLINE
            }
            0 -> {
                DeviceControlDeviceStatusEnum.STATUS_DISABLED
            }
            1000001 -> {
                DeviceControlDeviceStatusEnum.STATUS_HIDDEN
            }
            else -> {
                DeviceControlDeviceStatusEnum.STATUS_OK
            }
        }
    }

    private fun canControlDeviceTypeFromLockScreen(
        dcdte: DeviceControlDeviceTypeEnum,
        customerId: Int,
    ): Boolean {
        // True only when this type is among the customer's enabled device types; the result is
        // stored in the params at build time and is not rechecked later.
        return preferencesAdapter.getEnabledDeviceTypes(customerId).contains(dcdte)
    }

    // Expects an id in the form built by getFormattedControlId: an id with no colon throws
    // IndexOutOfBoundsException, and a non-numeric customer part throws NumberFormatException. The
    // checks run in order, so the first that matches wins; for example, "17:4" with system 4
    // available, having included devices and enabled, yields REMOVED_DEVICE.
    private fun getDisabledControlType(controlId: String): DeviceControlDeviceTypeEnum {
        val splitControlId = controlId.split(":")
        val customerId = splitControlId[1].toInt()
        val availableSystems = multiSystemAccessManager.availableSystems
        val systemCustomerIds = ArrayList<Int>()
        for (system in availableSystems) {
            systemCustomerIds.add(system.customerId)
        }

        return if (!alarmApplication.isUserLoggedIn) {
            DeviceControlDeviceTypeEnum.LOGGED_OUT
        } else if (!systemCustomerIds.contains(customerId)) {
            DeviceControlDeviceTypeEnum.DIFFERENT_ACCOUNT
        } else if (!WidgetDeviceInclusionData(multiSystemAccessManager, customerId).hasIncludedDevices()) {
            DeviceControlDeviceTypeEnum.LOGGED_OUT
        } else if (systemCustomerIds.contains(customerId) &&
            !preferencesAdapter.getEnabledSystems().contains(customerId)
        ) {
            DeviceControlDeviceTypeEnum.SYSTEM_DISABLED
        } else {
            DeviceControlDeviceTypeEnum.REMOVED_DEVICE
        }
    }

    // Replaces the adapter so later reads see the current default customer and passcode state.
    // Params already cached keep their old status until the next populateDeviceParamsMap.
    fun updateAdapter() {
        preferencesAdapter = DeviceControlsPreferencesAdapter(
            alarmApplication.context,
            multiSystemAccessManager.loadDefaultCustomerId(),
            try {
                alarmApplication.sessionInfoAdapter.hasPasscodeOrBiometrics()
            } catch (alarmException: AlarmException) {
                BaseLogger.e(alarmException.message)
                //Device Controls should remain functional if an exception occurs
                true
            },
        )
    }

    // Only locks and garage doors are refreshed when polling starts; every other type is ignored.
    private fun handleDeviceParamForPolling(deviceParams: DeviceControlParams) {
        when (deviceParams.type) {
            DeviceControlDeviceTypeEnum.LOCK -> {
                val lock = deviceParams.presentable.getDeviceItem() as LockItem
                processUpdateAndEmitPollingControls(getDeviceParamsForLocks(arrayListOf(lock)))
            }
            DeviceControlDeviceTypeEnum.GARAGE_DOOR -> {
                val garage = deviceParams.presentable.getDeviceItem() as GarageDoorItem
                processUpdateAndEmitPollingControls(getDeviceParamsForGarages(arrayListOf(garage)))
            }
            else -> {
                // Do nothing
            }
        }
    }

    // Always stores the rebuilt params, but emits a polling control only when the presentable
    // reports that the device is polling.
    private fun processUpdateAndEmitPollingControls(deviceParams: ArrayList<DeviceControlParams>) {
        for (param in deviceParams) {
            paramsMap.put(param.id, param)

            if (param.presentable.isDevicePolling) {
                flowMap[param.id]?.tryEmit(alarmDeviceControlView.createPollingControl(param))
            }
        }
    }

    // Records the command under the given section with a fixed label for the quick access menu.
    private fun logCommand(section: String, command: String) {
        ADCAnalyticsUtils.feature(
            section,
            "Device Controls Quick Access Menu",
            command,
        )
    }

    // Each supported list response is rebuilt into params and emitted as stateful controls; any
    // other response gives an empty list, so nothing changes.
    override fun <T : BaseResponse?> onUpdate(response: T, extras: Bundle?) {
        val params = when (response) {
            is GetLocksListResponse -> {
                getDeviceParamsForLocks(response.locksList)
            }
            is GetThermostatsListResponse -> {
                getDeviceParamsForThermostats(response.thermostatsList)
            }
            is GetLightsListResponse -> {
                getDeviceParamsForLights(response.lightsList)
            }
            is GetGarageDoorsListResponse -> {
                getDeviceParamsForGarages(response.garageDoorsList)
            }
            else -> {
                emptyList()
            }
        }

        processUpdateAndEmitStatefulControls(params)
    }

    private fun getFormattedControlId(deviceControlId: Long, customerId: Int): String {
        return "$deviceControlId:$customerId"
    }

    // A polling timeout is handled exactly like onUpdate: the attached list response is turned
    // into stateful controls.
    override fun <T : BaseResponse?> onUberPollingTimeout(response: T, extras: Bundle?) {
        val params = when (response) {
            is GetLocksListResponse -> {
                getDeviceParamsForLocks(response.locksList)
            }
            is GetThermostatsListResponse -> {
                getDeviceParamsForThermostats(response.thermostatsList)
            }
            is GetLightsListResponse -> {
                getDeviceParamsForLights(response.lightsList)
            }
            is GetGarageDoorsListResponse -> {
                getDeviceParamsForGarages(response.garageDoorsList)
            }
            else -> {
                emptyList()
            }
        }

        processUpdateAndEmitStatefulControls(params)
    }

    override fun <T : BaseResponse?> onUberPollingSucceeded(response: T, extras: Bundle?) {
        // Do nothing.
    }

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, exception: HttpException?) {
        // Do nothing
    }

    override fun onRetryDialogConfirmed(requestTag: String?) {
        // Do nothing
    }

    override fun onRequestFinished(requestTag: Bundle?) {
        // Do nothing
    }

    // Only LockItem and GarageDoorItem poll entries are handled, each rebuilt through its
    // single-item builder; all other entries are skipped.
    override fun handlePollingResponse(pollResponseData: List<UberPollItem>) {
        val deviceControlParams = ArrayList<DeviceControlParams>()

        for (item in pollResponseData) {
            when (item) {
                is LockItem -> {
                    deviceControlParams.addAll(getDeviceParamsForLocks(arrayListOf(item)))
                }
                is GarageDoorItem -> {
                    deviceControlParams.addAll(getDeviceParamsForGarages(arrayListOf(item)))
                }
                else -> {
                    // Do nothing
                }
            }
        }

        processUpdateAndEmitStatefulControls(deviceControlParams)
    }

    // Stores every param, even for ids with no subscriber, so later actions and onNoConnection use
    // the newest data; it emits only where flowMap has a flow.
    private fun processUpdateAndEmitStatefulControls(deviceParams: List<DeviceControlParams>) {
        for (param in deviceParams) {
            paramsMap.put(param.id, param)

            flowMap[param.id]?.tryEmit(alarmDeviceControlView.createStatefulControl(param))
        }
    }
}
