package com.lorvirio.alarmmobile.uberpolling

import android.os.Bundle
import com.lorvirio.alarmmobile.uberpolling.model.PendingShadeCommand
import com.lorvirio.alarmmobile.uberpolling.model.PendingThermostatCommand

/**
 * Pure pass-through implementation: it keeps no polling state of its own. Every getter reports
 * only what the wrapped manager reports, and every start or cancel call has only the effect the
 * wrapped manager gives it. Several overrides rename parameters, for example id for garageDoorId
 * and commandId for commandIdAck. Kotlin binds named arguments to the names declared on the type
 * the caller sees, so a named call through UberPollingManager and one through this class must
 * spell the names differently.
 */
class AlarmUberPollingManager : UberPollingManager {
    // Every call is forwarded to the manager provided by UberPollingManagerHolder.
    private val pollingManager: UberPollingManager

    init {
        // The holder is read exactly once, at construction. Because the reference is kept in a
        // val, a different manager placed in the holder afterwards is never picked up by this
        // instance. Create a new wrapper if that matters.
        pollingManager = UberPollingManagerHolder.uberPollingManager
    }

    /**
     * This class holds nothing that needs resetting here, so cancellation depends entirely on the
     * wrapped manager.
     */
    override fun cancelPolling() {
        pollingManager.cancelPolling()
    }

    /**
     * The desired-state getters return the wrapped manager's value unchanged. Whatever it returns
     * for an id it is not polling reaches the caller as is.
     */
    override fun getDesiredFogShieldState(id: Int): Int {
        return pollingManager.getDesiredFogShieldState(id)
    }

    override fun getDesiredGarageDoorState(id: Int): Int {
        return pollingManager.getDesiredGarageDoorState(id)
    }

    override fun getDesiredGarageDoorState(id: Int, option: Int): Int {
        return pollingManager.getDesiredGarageDoorState(id, option)
    }

    override fun getDesiredGateState(id: Int): Int {
        return pollingManager.getDesiredGateState(id)
    }

    override fun getDesiredIrrigationControllerState(id: Int): Int {
        return pollingManager.getDesiredIrrigationControllerState(id)
    }

    override fun getDesiredIrrigationRainDelayDuration(id: Int): Int {
        return pollingManager.getDesiredIrrigationRainDelayDuration(id)
    }

    override fun getDesiredLockState(id: Int): Int {
        return pollingManager.getDesiredLockState(id)
    }

    override fun getDesiredLockState(id: Int, option: Int): Int {
        return pollingManager.getDesiredLockState(id, option)
    }

    override fun getDesiredPartitionState(id: Int): Int {
        return pollingManager.getDesiredPartitionState(id)
    }

    override fun getDesiredReaderState(id: Int): Int {
        return pollingManager.getDesiredReaderState(id)
    }

    override fun getDesiredSensorForBypassState(id: Int): Boolean {
        return pollingManager.getDesiredSensorForBypassState(id)
    }

    override fun getDesiredShadeLevel(id: Int): Int {
        return pollingManager.getDesiredShadeLevel(id)
    }

    override fun getDesiredShadeState(id: Int): Int {
        return pollingManager.getDesiredShadeState(id)
    }

    override fun getDesiredSwitchState(id: Int): Int {
        return pollingManager.getDesiredSwitchState(id)
    }

    /**
     * No copy or default is applied here: the caller receives exactly the PendingThermostatCommand
     * instance the wrapped manager returns.
     */
    override fun getDesiredThermostatState(id: Int): PendingThermostatCommand {
        return pollingManager.getDesiredThermostatState(id)
    }

    override fun getDesiredWaterValveState(id: Int): Int {
        return pollingManager.getDesiredWaterValveState(id)
    }

    override fun getIsInitializingIrrigationControllers(): Boolean {
        return pollingManager.getIsInitializingIrrigationControllers()
    }

    override fun getIsPollingForCancelVerifyAlarms(): Boolean {
        return pollingManager.getIsPollingForCancelVerifyAlarms()
    }

    override fun getIsPollingForVerifyAlarm(): Boolean {
        return pollingManager.getIsPollingForVerifyAlarm()
    }

    /**
     * No copy is made here: the caller gets the very set the wrapped manager returns. Whether
     * later polling changes show up in it depends on that manager.
     */
    override fun getPollingButterflyMXBuzzOpenReaderIds(): Set<Int> {
        return pollingManager.getPollingButterflyMXBuzzOpenReaderIds()
    }

    override fun getPollingBuzzOpenIntercomDeviceIds(): Set<Int> {
        return pollingManager.getPollingBuzzOpenIntercomDeviceIds()
    }

    override fun getPollingBuzzOpenReaderIds(): Set<Int> {
        return pollingManager.getPollingBuzzOpenReaderIds()
    }

    override fun getPollingFogShieldIds(): Set<Int> {
        return pollingManager.getPollingFogShieldIds()
    }

    override val pollingGarageDoorIds: Set<Int>
        get() = pollingManager.pollingGarageDoorIds

    override fun getPollingGarageDoorIds(option: Int): Set<Int> {
        return pollingManager.getPollingGarageDoorIds(option)
    }

    override val pollingGateIds: Set<Int>
        get() = pollingManager.pollingGateIds

    override fun getPollingLockIds(): Set<Int> {
        return pollingManager.getPollingLockIds()
    }

    override fun getPollingLockIds(option: Int): Set<Int> {
        return pollingManager.getPollingLockIds(option)
    }

    override fun getPollingPartitionIds(): Set<Int> {
        return pollingManager.getPollingPartitionIds()
    }

    override fun getPollingReaderIds(): Set<Int> {
        return pollingManager.getPollingReaderIds()
    }

    override fun getPollingSensorsForBypassIds(): Set<Int> {
        return pollingManager.getPollingSensorsForBypassIds()
    }

    override fun getPollingSetRainDelayIrrigationControllerIds(): Set<Int> {
        return pollingManager.getPollingSetRainDelayIrrigationControllerIds()
    }

    override fun getPollingShadesIds(): Set<Int> {
        return pollingManager.getPollingShadesIds()
    }

    /**
     * The map is passed through untouched, the same as the Set results above.
     */
    override fun getPollingStartIrrigationScheduleControllerIds(): Map<Int, String> {
        return pollingManager.getPollingStartIrrigationScheduleControllerIds()
    }

    override fun getPollingStopWateringIrrigationControllerIds(): Set<Int> {
        return pollingManager.getPollingStopWateringIrrigationControllerIds()
    }

    override fun getPollingSwitchesIds(): Set<Int> {
        return pollingManager.getPollingSwitchesIds()
    }

    override fun getPollingTemperatureSensorIds(): Set<Int> {
        return pollingManager.getPollingTemperatureSensorIds()
    }

    override fun getPollingThermostatIds(): Set<Int> {
        return pollingManager.getPollingThermostatIds()
    }

    override fun getPollingTurnOnIrrigationZonesControllerIds(): Map<Int, List<Int>> {
        return pollingManager.getPollingTurnOnIrrigationZonesControllerIds()
    }

    override fun getPollingTurnOnOffIrrigationControllerIds(): Set<Int> {
        return pollingManager.getPollingTurnOnOffIrrigationControllerIds()
    }

    override fun getPollingUpdateIrrigationZonesControllerIds(): Set<Int> {
        return pollingManager.getPollingUpdateIrrigationZonesControllerIds()
    }

    override fun getPollingUserRequestedLocateCarIds(): Set<Int> {
        return pollingManager.getPollingUserRequestedLocateCarIds()
    }

    override fun getPollingWaterMeterIds(): Set<Int> {
        return pollingManager.getPollingWaterMeterIds()
    }

    override fun getPollingWaterValveIds(): Set<Int> {
        return pollingManager.getPollingWaterValveIds()
    }

    override fun isInitializingAudioControllers(): Boolean {
        return pollingManager.isInitializingAudioControllers()
    }

    override fun isPollingActivateFavorite(): Boolean {
        return pollingManager.isPollingActivateFavorite()
    }

    override fun isPollingChangeAudioSource(): Boolean {
        return pollingManager.isPollingChangeAudioSource()
    }

    override fun isPollingMuteUnmuteZone(): Boolean {
        return pollingManager.isPollingMuteUnmuteZone()
    }

    override fun isPollingPlayPauseAudioSource(): Boolean {
        return pollingManager.isPollingPlayPauseAudioSource()
    }

    override fun isPollingVolumeZone(): Boolean {
        return pollingManager.isPollingVolumeZone()
    }

    override fun isRefreshingAudioControllers(): Boolean {
        return pollingManager.isRefreshingAudioControllers()
    }

    override fun isShortPollingAudioControllers(): Boolean {
        return pollingManager.isShortPollingAudioControllers()
    }

    /**
     * Nothing is recorded in this class; the delegate list lives in the wrapped manager. A
     * delegate registered through one wrapper can therefore be removed through any other wrapper
     * around the same manager.
     */
    override fun registerPollingDelegate(delegate: UberPollingDelegate) {
        pollingManager.registerPollingDelegate(delegate)
    }

    override fun startPollingAudioDevices() {
        pollingManager.startPollingAudioDevices()
    }

    override fun startPollingButterflyMXBuzzOpenReaders(
        commandId: Int,
        maxAttempts: Int,
        campusId: String?
    ) {
        pollingManager.startPollingButterflyMXBuzzOpenReaders(commandId, maxAttempts, campusId)
    }

    override fun startPollingBuzzOpenIntercomDevices(
        ids: List<Int>,
        maxAttempts: Int,
        campusId: String?
    ) {
        pollingManager.startPollingBuzzOpenIntercomDevices(ids, maxAttempts, campusId)
    }

    override fun startPollingBuzzOpenMultipleReaders(
        ids: List<Int>,
        maxAttempts: Int,
        campusId: String?
    ) {
        pollingManager.startPollingBuzzOpenMultipleReaders(ids, maxAttempts, campusId)
    }

    override fun startPollingBuzzOpenReaders(commandId: Int, maxAttempts: Int, campusId: String?) {
        pollingManager.startPollingBuzzOpenReaders(commandId, maxAttempts, campusId)
    }

    override fun startPollingBypass(
        sensorsIdsToBypass: List<Int>,
        sensorsIdsToUnbypass: List<Int>,
        maxAttempts: Int
    ) {
        pollingManager.startPollingBypass(sensorsIdsToBypass, sensorsIdsToUnbypass, maxAttempts)
    }

    override fun startPollingCancelVerifyAlarm(partitionId: Int, isBypassed: Boolean) {
        pollingManager.startPollingCancelVerifyAlarm(partitionId, isBypassed)
    }

    override fun startPollingCommonDevice(
        deviceTypeId: Int,
        ids: List<Int>,
        maxAttempts: Int,
        noActionCharacteristicTypeId: Int,
        site: String?
    ) {
        // A null site is forwarded unchanged; no default site is substituted here. The same holds
        // for every nullable site, campusId and Bundle argument in this class.
        pollingManager.startPollingCommonDevice(
            deviceTypeId,
            ids,
            maxAttempts,
            noActionCharacteristicTypeId,
            site
        )
    }

    override fun startPollingCommonDeviceForLatestStatus(
        deviceTypeId: Int,
        ids: List<Int>,
        maxAttempts: Int,
        noActionCharacteristicTypeId: Int,
        site: String?
    ) {
        pollingManager.startPollingCommonDeviceForLatestStatus(
            deviceTypeId,
            ids,
            maxAttempts,
            noActionCharacteristicTypeId,
            site
        )
    }

    override fun startPollingDeviceWithoutAnimation(
        commandIdAck: Int,
        maxAttempts: Int,
        site: String?
    ) {
        pollingManager.startPollingDeviceWithoutAnimation(commandIdAck, maxAttempts, site)
    }

    override fun startPollingForActivateFavorite(maxAttempts: Int) {
        pollingManager.startPollingForActivateFavorite(maxAttempts)
    }

    override fun startPollingForChangeAudioSourceRequest(sourceId: Int, zoneIds: Bundle?) {
        pollingManager.startPollingForChangeAudioSourceRequest(sourceId, zoneIds)
    }

    override fun startPollingForMuteUnmuteZone(maxAttempts: Int, bundle: Bundle?) {
        pollingManager.startPollingForMuteUnmuteZone(maxAttempts, bundle)
    }

    override fun startPollingForPlayPauseAudioSource(maxAttempts: Int) {
        pollingManager.startPollingForPlayPauseAudioSource(maxAttempts)
    }

    override fun startPollingForZoneVolume(maxAttempts: Int, bundle: Bundle?) {
        pollingManager.startPollingForZoneVolume(maxAttempts, bundle)
    }

    override fun startPollingGarageDoors(
        ids: List<Int>,
        maxAttempts: Int,
        garageDoorState: Int,
        site: String?
    ) {
        pollingManager.startPollingGarageDoors(ids, maxAttempts, garageDoorState, site)
    }

    override fun startPollingGates(
        ids: List<Int>,
        maxAttempts: Int,
        gateState: Int,
        site: String?
    ) {
        pollingManager.startPollingGates(ids, maxAttempts, gateState, site)
    }

    override fun startPollingInitializeAllIrrigationControllers(
        maxAttempts: Int,
        daysInFuture: String?
    ) {
        pollingManager.startPollingInitializeAllIrrigationControllers(maxAttempts, daysInFuture)
    }

    override fun startPollingInitializeAudioControllers(maxAttempts: Int) {
        pollingManager.startPollingInitializeAudioControllers(maxAttempts)
    }

    override fun startPollingLights() {
        pollingManager.startPollingLights()
    }

    override fun startPollingLocateCar(maxAttempts: Int, timeoutSeconds: Int, locateCar: Boolean) {
        pollingManager.startPollingLocateCar(maxAttempts, timeoutSeconds, locateCar)
    }

    override fun startPollingLocks(
        ids: List<Int>,
        maxAttempts: Int,
        lockState: Int,
        site: String?
    ) {
        pollingManager.startPollingLocks(ids, maxAttempts, lockState, site)
    }

    override fun startPollingReaders(
        ids: List<Int>,
        maxAttempts: Int,
        commandIdName: Int,
        site: String?
    ) {
        pollingManager.startPollingReaders(ids, maxAttempts, commandIdName, site)
    }

    override fun startPollingRefreshedAudioDevices(maxAttempts: Int) {
        pollingManager.startPollingRefreshedAudioDevices(maxAttempts)
    }

    override fun startPollingRouters(parentWifiNetworkId: Int, maxAttempts: Int) {
        pollingManager.startPollingRouters(parentWifiNetworkId, maxAttempts)
    }

    override fun startPollingSecurity(
        ids: List<Int>,
        securityStateId: Int?,
        maxAttempts: Int,
        site: String?,
        previousStates: Bundle?
    ) {
        // Both securityStateId and previousStates may be null, and null is passed on as is.
        pollingManager.startPollingSecurity(
            ids,
            securityStateId,
            maxAttempts,
            site,
            previousStates
        )
    }

    override fun startPollingSetRainDelayIrrigationController(
        commandIdAcknowledge: Int,
        maxAttempts: Int,
        intRainDelayDuration: Int,
        site: String?
    ) {
        pollingManager.startPollingSetRainDelayIrrigationController(
            commandIdAcknowledge,
            maxAttempts,
            intRainDelayDuration,
            site
        )
    }

    /**
     * The command list is handed over as received; this class neither filters out duplicate shade
     * ids nor rejects an empty list.
     */
    override fun startPollingShades(commands: List<PendingShadeCommand>, site: String?) {
        pollingManager.startPollingShades(commands, site)
    }

    override fun startPollingShortAudioControllers(maxAttempts: Int) {
        pollingManager.startPollingShortAudioControllers(maxAttempts)
    }

    override fun startPollingStartIrrigationScheduleController(
        commandIdAcknowledge: Int,
        maxAttempts: Int,
        site: String?,
        zoneScheduleDeliveryIds: String?
    ) {
        pollingManager.startPollingStartIrrigationScheduleController(
            commandIdAcknowledge,
            maxAttempts,
            site,
            zoneScheduleDeliveryIds
        )
    }

    override fun startPollingStopWateringIrrigationController(
        commandId: Int,
        maxAttempts: Int,
        site: String?
    ) {
        pollingManager.startPollingStopWateringIrrigationController(commandId, maxAttempts, site)
    }

    override fun startPollingSwitches(
        pollableElements: List<Int>,
        desiredState: Int,
        customerId: Int
    ) {
        pollingManager.startPollingSwitches(pollableElements, desiredState, customerId)
    }

    override fun startPollingSystemReminders(ids: List<Int>) {
        pollingManager.startPollingSystemReminders(ids)
    }

    override fun startPollingTemperatureSensors(ids: List<Int>, maxAttempts: Int) {
        pollingManager.startPollingTemperatureSensors(ids, maxAttempts)
    }

    override fun startPollingThermostat(
        commandId: Int,
        thermostatCommand: PendingThermostatCommand?,
        maxAttempts: Int,
        site: String?
    ) {
        pollingManager.startPollingThermostat(commandId, thermostatCommand, maxAttempts, site)
    }

    override fun startPollingThermostats(maxAttempts: Int, site: String?) {
        pollingManager.startPollingThermostats(maxAttempts, site)
    }

    override fun startPollingTurnOnIrrigationZonesController(
        commandIdAcknowledge: Int,
        maxAttempts: Int,
        zoneIds: List<Int>,
        site: String?
    ) {
        pollingManager.startPollingTurnOnIrrigationZonesController(
            commandIdAcknowledge,
            maxAttempts,
            zoneIds,
            site
        )
    }

    override fun startPollingTurnOnOffIrrigationController(
        commandId: Int,
        maxAttempts: Int,
        turnOnOffState: Int,
        site: String?
    ) {
        pollingManager.startPollingTurnOnOffIrrigationController(
            commandId,
            maxAttempts,
            turnOnOffState,
            site
        )
    }

    override fun startPollingWaterMeters(
        ids: List<Int>,
        maxAttempts: Int,
        site: String?
    ) {
        pollingManager.startPollingWaterMeters(ids, maxAttempts, site)
    }

    override fun startPollingWaterValves(
        ids: List<Int>,
        maxAttempts: Int,
        waterValveState: Int,
        site: String?
    ) {
        pollingManager.startPollingWaterValves(
            ids,
            maxAttempts,
            waterValveState,
            site
        )
    }

    /**
     * Removal goes to the same wrapped manager that registration used. That pairing only holds
     * while this instance keeps the reference it read at construction.
     */
    override fun unregisterPollingDelegate(delegate: UberPollingDelegate) {
        pollingManager.unregisterPollingDelegate(delegate)
    }

    companion object
}
