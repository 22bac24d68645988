package com.lorvirio.alarmmobile.uberpolling

import android.os.Bundle
import com.lorvirio.alarmmobile.uberpolling.model.PendingShadeCommand
import com.lorvirio.alarmmobile.uberpolling.model.PendingThermostatCommand

/**
 * No start method returns anything. Poll responses reach callers through handlePollingResponse on
 * each UberPollingDelegate passed to registerPollingDelegate.
 */
interface UberPollingManager {
    fun cancelPolling()

    fun getDesiredFogShieldState(fogShieldId: Int): Int

    fun getDesiredGarageDoorState(garageDoorId: Int): Int

    fun getDesiredGarageDoorState(garageDoorId: Int, option: Int): Int

    fun getDesiredGateState(gateId: Int): Int

    fun getDesiredIrrigationControllerState(irrigationControllerId: Int): Int

    fun getDesiredIrrigationRainDelayDuration(irrigationControllerId: Int): Int

    fun getDesiredLockState(lockId: Int): Int

    fun getDesiredLockState(lockId: Int, option: Int): Int

    fun getDesiredPartitionState(partitionId: Int): Int

    fun getDesiredReaderState(readerId: Int): Int

    fun getDesiredSensorForBypassState(sensorId: Int): Boolean

    fun getDesiredShadeLevel(shadeId: Int): Int

    fun getDesiredShadeState(shadeId: Int): Int

    fun getDesiredSwitchState(switchId: Int): Int

    /**
     * Declared non-null even though startPollingThermostat accepts a null command. An
     * implementation must still return a PendingThermostatCommand for a thermostat that was
     * started without one.
     */
    fun getDesiredThermostatState(thermostatId: Int): PendingThermostatCommand

    fun getDesiredWaterValveState(waterValveId: Int): Int

    fun getIsInitializingIrrigationControllers(): Boolean

    fun getIsPollingForCancelVerifyAlarms(): Boolean

    fun getIsPollingForVerifyAlarm(): Boolean

    /**
     * The id getters return read-only Set and Map types. Callers cannot add or remove polled ids
     * through these results; polling starts only through the startPolling* methods.
     */
    fun getPollingButterflyMXBuzzOpenReaderIds(): Set<Int>

    fun getPollingBuzzOpenIntercomDeviceIds(): Set<Int>

    fun getPollingBuzzOpenReaderIds(): Set<Int>

    fun getPollingFogShieldIds(): Set<Int>

    val pollingGarageDoorIds: Set<Int>

    fun getPollingGarageDoorIds(desiredGarageDoorState : Int): Set<Int>

    val pollingGateIds: Set<Int>

    fun getPollingLockIds(): Set<Int>

    fun getPollingLockIds(desiredLockState: Int): Set<Int>

    fun getPollingPartitionIds(): Set<Int>

    fun getPollingReaderIds(): Set<Int>

    fun getPollingSensorsForBypassIds(): Set<Int>

    fun getPollingSetRainDelayIrrigationControllerIds(): Set<Int>

    fun getPollingShadesIds(): Set<Int>

    fun getPollingStartIrrigationScheduleControllerIds(): Map<Int, String>

    fun getPollingStopWateringIrrigationControllerIds(): Set<Int>

    fun getPollingSwitchesIds(): Set<Int>

    fun getPollingTemperatureSensorIds(): Set<Int>

    fun getPollingThermostatIds(): Set<Int>

    fun getPollingTurnOnIrrigationZonesControllerIds(): Map<Int, List<Int>>

    fun getPollingTurnOnOffIrrigationControllerIds(): Set<Int>

    fun getPollingUpdateIrrigationZonesControllerIds(): Set<Int>

    fun getPollingUserRequestedLocateCarIds(): Set<Int>

    fun getPollingWaterMeterIds(): Set<Int>

    fun getPollingWaterValveIds(): Set<Int>

    fun isInitializingAudioControllers(): Boolean

    fun isPollingActivateFavorite(): Boolean

    fun isPollingChangeAudioSource(): Boolean

    fun isPollingMuteUnmuteZone(): Boolean

    fun isPollingPlayPauseAudioSource(): Boolean

    fun isPollingVolumeZone(): Boolean

    fun isRefreshingAudioControllers(): Boolean

    fun isShortPollingAudioControllers(): Boolean

    fun registerPollingDelegate(delegate: UberPollingDelegate)

    /**
     * This takes no ids and no maxAttempts, so any limit on attempts is left to the
     * implementation. startPollingLights has the same shape.
     */
    fun startPollingAudioDevices()

    fun startPollingButterflyMXBuzzOpenReaders(
        commandId: Int,
        maxAttempts: Int,
        campusId: String?
    )

    fun startPollingBuzzOpenIntercomDevices(
        ids: List<Int>,
        maxAttempts: Int,
        campusId: String?
    )

    fun startPollingBuzzOpenMultipleReaders(
        ids: List<Int>,
        maxAttempts: Int,
        campusId: String?
    )

    fun startPollingBuzzOpenReaders(
        commandId: Int,
        maxAttempts: Int,
        campusId: String?
    )

    fun startPollingBypass(
        sensorsIdsToBypass: List<Int>,
        sensorsIdsToUnbypass: List<Int>,
        maxAttempts: Int
    )

    /**
     * There is no maxAttempts parameter here. The partition is identified only by partitionId and
     * isBypassed.
     */
    fun startPollingCancelVerifyAlarm(partitionId: Int, isBypassed: Boolean)

    /**
     * site is nullable on this and most start methods, so implementations must accept null.
     */
    fun startPollingCommonDevice(
        deviceTypeId: Int,
        ids: List<Int>,
        maxAttempts: Int,
        noActionCharacteristicTypeId: Int,
        site: String?
    )

    fun startPollingCommonDeviceForLatestStatus(
        deviceTypeId: Int,
        ids: List<Int>,
        maxAttempts: Int,
        noActionCharacteristicTypeId: Int,
        site: String?
    )

    fun startPollingDeviceWithoutAnimation(
        commandIdAck: Int,
        maxAttempts: Int,
        site: String?
    )

    fun startPollingForActivateFavorite(maxAttempts: Int)

    fun startPollingForChangeAudioSourceRequest(maxAttempts: Int, bundle: Bundle?)

    fun startPollingForMuteUnmuteZone(maxAttempts: Int, bundle: Bundle?)

    fun startPollingForPlayPauseAudioSource(maxAttempts: Int)

    fun startPollingForZoneVolume(maxAttempts: Int, bundle: Bundle?)

    fun startPollingGarageDoors(
        ids: List<Int>,
        maxAttempts: Int,
        garageDoorState: Int,
        site: String?
    )

    fun startPollingGates(
        ids: List<Int>,
        maxAttempts: Int,
        gateState: Int,
        site: String?
    )

    fun startPollingInitializeAllIrrigationControllers(maxAttempts: Int, daysInFuture: String?)

    fun startPollingInitializeAudioControllers(maxAttempts: Int)

    fun startPollingLights()

    fun startPollingLocateCar(maxAttempts: Int, timeoutSeconds: Int, locateCar: Boolean)

    fun startPollingLocks(
        ids: List<Int>,
        maxAttempts: Int,
        lockState: Int,
        site: String?
    )

    fun startPollingReaders(
        ids: List<Int>,
        maxAttempts: Int,
        lockState: Int,
        site: String?
    )

    fun startPollingRefreshedAudioDevices(maxAttempts: Int)

    fun startPollingRouters(parentWifiNetworkId: Int, maxAttempts: Int)

    /**
     * securityStateId and previousStates are both nullable, so a security poll can be started
     * without a target state or earlier states.
     */
    fun startPollingSecurity(
        ids: List<Int>,
        securityStateId: Int?,
        maxAttempts: Int,
        site: String?,
        previousStates: Bundle?
    )

    fun startPollingSetRainDelayIrrigationController(
        commandIdAck: Int,
        maxAttempts: Int,
        intRainDelayDuration: Int,
        site: String?
    )

    fun startPollingShades(commands: List<PendingShadeCommand>, site: String?)

    fun startPollingShortAudioControllers(maxAttempts: Int)

    fun startPollingStartIrrigationScheduleController(
        commandIdAck: Int,
        maxAttempts: Int,
        site: String?,
        zoneScheduleDeliveryIds: String?
    )

    fun startPollingStopWateringIrrigationController(
        commandIdAck: Int,
        maxAttempts: Int,
        site: String?
    )

    /**
     * Unlike the lock, gate and garage door variants, switches take no site argument.
     */
    fun startPollingSwitches(
        ids: List<Int>,
        maxAttempts: Int,
        switchState: Int
    )

    /**
     * Only ids are given, with no maxAttempts or site, so the implementation alone decides how
     * long these are polled.
     */
    fun startPollingSystemReminders(ids: List<Int>)

    fun startPollingTemperatureSensors(ids: List<Int>, maxAttempts: Int)

    /**
     * thermostatCommand may be null. getDesiredThermostatState must still return a non-null
     * PendingThermostatCommand for this thermostat.
     */
    fun startPollingThermostat(
        thermostatEntityId: Int,
        thermostatCommand: PendingThermostatCommand?,
        maxAttempts: Int,
        site: String?
    )

    fun startPollingThermostats(maxAttempts: Int, site: String?)

    fun startPollingTurnOnIrrigationZonesController(
        irrigationControllerId: Int,
        maxAttempts: Int,
        zoneIds: List<Int>,
        site: String?
    )

    fun startPollingTurnOnOffIrrigationController(
        irrigationControllerId: Int,
        maxAttempts: Int,
        turnOnOffIrrigationControllerState: Int,
        site: String?
    )

    fun startPollingWaterMeters(
        ids: List<Int>,
        maxAttempts: Int,
        site: String?
    )

    fun startPollingWaterValves(
        ids: List<Int>,
        maxAttempts: Int,
        waterValveState: Int,
        site: String?
    )

    fun unregisterPollingDelegate(delegate: UberPollingDelegate)
}
