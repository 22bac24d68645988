/*
 * Defines the contract for three things: starting polls on many kinds of devices, asking which ids
 * are being polled and what state or command is wanted for an id, and adding or removing
 * UberPollingDelegate listeners. A typical start method takes ids or a single entity id, a target
 * state or command, a customerId and a nullable screenName. Many omit some of these, so each
 * signature must be read on its own. Several operations come in overloads that differ only in an
 * extra customerId, and the garage door and gate id sets are declared as properties rather than
 * functions.
 */
package com.lorvirio.alarmmobile.uberpolling

import android.os.Bundle
import com.lorvirio.alarmmobile.uberpolling.model.PendingShadeCommand
import com.lorvirio.alarmmobile.uberpolling.model.PendingThermostatCommand

interface UberPollingManager {
    fun cancelPolling()

    fun getDesiredFogShieldState(fogShieldId: Int): Int

    fun getDesiredGarageDoorState(garageDoorId: Int): Int

    /**
     * The overloads differ only by the extra customerId, so an implementation must supply both,
     * and a Kotlin caller picks one by how many Int arguments it passes.
     */
    fun getDesiredGarageDoorState(garageDoorId: Int, customerId: Int): Int

    fun getDesiredGateState(gateId: Int): Int

    fun getDesiredIrrigationControllerState(irrigationControllerId: Int): Int

    fun getDesiredIrrigationRainDelayDuration(irrigationControllerId: Int): Int

    fun getDesiredLockState(lockId: Int): Int

    fun getDesiredLockState(lockId: Int, customerId: Int): Int

    fun getDesiredPartitionState(partitionId: Int): Int

    fun getDesiredReaderState(readerId: Int): Int

    /**
     * The only getDesired method here that returns Boolean instead of Int or a command.
     */
    fun getDesiredSensorForBypassState(sensorId: Int): Boolean

    fun getDesiredShadeLevel(shadeId: Int): Int

    fun getDesiredShadeState(shadeId: Int): Int

    fun getDesiredSwitchState(switchId: Int): Int

    /**
     * Declared non-null, so an implementation must return a PendingThermostatCommand or throw,
     * even though startPollingThermostat accepts a null command.
     */
    fun getDesiredThermostatState(thermostatId: Int): PendingThermostatCommand

    fun getDesiredWaterValveState(waterValveId: Int): Int

    fun getIsInitializingIrrigationControllers(): Boolean

    fun getIsPollingForCancelVerifyAlarms(): Boolean

    fun getIsPollingForVerifyAlarm(): Boolean

    fun getPollingButterflyMXBuzzOpenReaderIds(): Set<Int>

    fun getPollingBuzzOpenIntercomDeviceIds(): Set<Int>

    fun getPollingBuzzOpenReaderIds(): Set<Int>

    fun getPollingFogShieldIds(): Set<Int>

    /**
     * Declared as a property, so its JVM getter is getPollingGarageDoorIds() with no parameter;
     * only the parameter count tells it apart from the one-argument function below. pollingGateIds
     * has no function counterpart.
     */
    val pollingGarageDoorIds: Set<Int>

    fun getPollingGarageDoorIds(customerId : Int): Set<Int>

    val pollingGateIds: Set<Int>

    fun getPollingLockIds(): Set<Int>

    fun getPollingLockIds(customerId: Int): Set<Int>

    fun getPollingPartitionIds(): Set<Int>

    fun getPollingReaderIds(): Set<Int>

    fun getPollingSensorsForBypassIds(): Set<Int>

    fun getPollingSetRainDelayIrrigationControllerIds(): Set<Int>

    fun getPollingShadesIds(): Set<Int>

    /**
     * One of only two getPolling methods that return a map instead of a set; the other is
     * getPollingTurnOnIrrigationZonesControllerIds.
     */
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

    /**
     * Takes the listener whose handlePollingResponse receives lists of UberPollItem. It returns
     * nothing, so callers cannot tell from the result whether the delegate was already registered.
     */
    fun registerPollingDelegate(delegate: UberPollingDelegate)

    /**
     * This takes no ids and no customerId. startPollingLights has the same shape.
     */
    fun startPollingAudioDevices()

    fun startPollingButterflyMXBuzzOpenReaders(
        readerId: Int,
        customerId: Int,
        screenName: String?
    )

    fun startPollingBuzzOpenIntercomDevices(
        ids: List<Int>,
        customerId: Int,
        screenName: String?
    )

    /**
     * Takes a list of ids, while startPollingBuzzOpenReaders below takes one readerId with
     * otherwise the same parameters.
     */
    fun startPollingBuzzOpenMultipleReaders(
        ids: List<Int>,
        customerId: Int,
        screenName: String?
    )

    fun startPollingBuzzOpenReaders(
        readerId: Int,
        customerId: Int,
        screenName: String?
    )

    /**
     * Takes two separate lists of the same type, so implementations must keep their order: the
     * first names sensors to bypass, the second sensors to unbypass.
     */
    fun startPollingBypass(
        sensorsIdsToBypass: List<Int>,
        sensorsIdsToUnbypass: List<Int>,
        customerId: Int
    )

    /**
     * There is no ids parameter here. The poll is identified only by customerId and isVerify.
     */
    fun startPollingCancelVerifyAlarm(customerId: Int, isVerify: Boolean)

    /**
     * screenName is nullable on this and most start methods, so implementations must accept null.
     */
    fun startPollingCommonDevice(
        deviceTypeId: Int,
        ids: List<Int>,
        desiredCommand: Int,
        customerId: Int,
        screenName: String?
    )

    fun startPollingCommonDeviceForLatestStatus(
        deviceTypeId: Int,
        ids: List<Int>,
        desiredCommand: Int,
        customerId: Int,
        screenName: String?
    )

    fun startPollingDeviceWithoutAnimation(
        deviceTypeId: Int,
        customerId: Int,
        screenName: String?
    )

    fun startPollingForActivateFavorite(customerId: Int)

    /**
     * The Bundle is nullable and the type does not give its expected keys; the zone volume and
     * mute variants share this shape.
     */
    fun startPollingForChangeAudioSourceRequest(customerId: Int, bundle: Bundle?)

    fun startPollingForMuteUnmuteZone(customerId: Int, bundle: Bundle?)

    fun startPollingForPlayPauseAudioSource(customerId: Int)

    fun startPollingForZoneVolume(customerId: Int, bundle: Bundle?)

    /**
     * One state value covers the whole ids list; gates, locks and water valves follow the same
     * ids, state, customerId, screenName order.
     */
    fun startPollingGarageDoors(
        ids: List<Int>,
        garageDoorState: Int,
        customerId: Int,
        screenName: String?
    )

    fun startPollingGates(
        ids: List<Int>,
        gateState: Int,
        customerId: Int,
        screenName: String?
    )

    fun startPollingInitializeAllIrrigationControllers(customerId: Int, screenName: String?)

    fun startPollingInitializeAudioControllers(customerId: Int)

    fun startPollingLights()

    fun startPollingLocateCar(carId: Int, customerId: Int, userRequested: Boolean)

    fun startPollingLocks(
        ids: List<Int>,
        lockState: Int,
        customerId: Int,
        screenName: String?
    )

    fun startPollingReaders(
        ids: List<Int>,
        desiredCommand: Int,
        customerId: Int,
        screenName: String?
    )

    fun startPollingRefreshedAudioDevices(customerId: Int)

    fun startPollingRouters(parentWifiNetworkId: Int, customerId: Int)

    /**
     * securityStateId and extraData are both nullable, so a security poll can be started
     * without a target state or extra data.
     */
    fun startPollingSecurity(
        ids: List<Int>,
        securityStateId: Int?,
        customerId: Int,
        screenName: String?,
        extraData: Bundle?
    )

    /**
     * customerId leads here and in the other irrigation controller start methods, reversing the
     * ids-first order of the device methods above. The three leading Int parameters can be swapped
     * positionally without a compile error.
     */
    fun startPollingSetRainDelayIrrigationController(
        customerId: Int,
        irrigationControllerId: Int,
        intRainDelayDuration: Int,
        screenName: String?
    )

    /**
     * The only start method taking a list of PendingShadeCommand; it has no customerId parameter.
     */
    fun startPollingShades(commands: List<PendingShadeCommand>, screenName: String?)

    fun startPollingShortAudioControllers(customerId: Int)

    fun startPollingStartIrrigationScheduleController(
        customerId: Int,
        irrigationControllerId: Int,
        scheduleId: String?,
        screenName: String?
    )

    fun startPollingStopWateringIrrigationController(
        customerId: Int,
        irrigationControllerId: Int,
        screenName: String?
    )

    /**
     * Unlike the lock, gate and garage door variants, switches take no screenName argument.
     */
    fun startPollingSwitches(
        ids: List<Int>,
        switchState: Int,
        customerId: Int
    )

    /**
     * Only ids are given, with no customerId or screenName.
     */
    fun startPollingSystemReminders(ids: List<Int>)

    fun startPollingTemperatureSensors(ids: List<Int>, customerId: Int)

    /**
     * Takes one thermostatEntityId and a nullable command; startPollingThermostats below takes
     * neither, only customerId and screenName.
     */
    fun startPollingThermostat(
        thermostatEntityId: Int,
        thermostatCommand: PendingThermostatCommand?,
        customerId: Int,
        screenName: String?
    )

    fun startPollingThermostats(customerId: Int, screenName: String?)

    /**
     * Pairs one irrigationControllerId with a whole list of zoneIds.
     */
    fun startPollingTurnOnIrrigationZonesController(
        customerId: Int,
        irrigationControllerId: Int,
        zoneIds: List<Int>,
        screenName: String?
    )

    fun startPollingTurnOnOffIrrigationController(
        customerId: Int,
        irrigationControllerId: Int,
        turnOnOffIrrigationControllerState: Int,
        screenName: String?
    )

    fun startPollingWaterMeters(
        ids: List<Int>,
        customerId: Int,
        screenName: String?
    )

    fun startPollingWaterValves(
        ids: List<Int>,
        waterValveState: Int,
        customerId: Int,
        screenName: String?
    )

    /**
     * Counterpart of registerPollingDelegate with the same parameter; like it, it returns nothing
     * to report whether the delegate was present.
     */
    fun unregisterPollingDelegate(delegate: UberPollingDelegate)
}
