/*
 * Forwards every UberPollingManager call to a single other manager, taken from
 * UberPollingManagerHolder when the object is constructed. Getters return that manager's answers
 * unchanged, and start methods pass their arguments along in the order they were received.
 * Delegate registration is handed over rather than recorded here. Since the target is fixed at
 * construction, all calls on the same instance reach the same manager: a register call and its
 * matching unregister, or a start call and a later cancelPolling. Nothing here locks, queues or
 * reorders calls, so any threading or ordering rules are those of the wrapped manager.
 */
package com.lorvirio.alarmmobile.uberpolling

import android.os.Bundle
import com.lorvirio.alarmmobile.uberpolling.model.PendingShadeCommand
import com.lorvirio.alarmmobile.uberpolling.model.PendingThermostatCommand

/**
 * Pure pass-through implementation: it keeps no polling state of its own. Every getter reports
 * only what the wrapped manager reports, and every start or cancel call has only the effect the
 * wrapped manager gives it. Several overrides rename parameters, for example id for garageDoorId
 * and pollableElements for ids. Kotlin binds named arguments to the names declared on the type
 * the caller sees, so a named call through UberPollingManager and one through this class must
 * spell the names differently.
 */
class AlarmUberPollingManager : UberPollingManager {
    // Every call is forwarded to the manager provided by UberPollingManagerHolder.
    private val pollingManager: UberPollingManager

    /**
     * The holder is read once, during construction. Because pollingManager is a val, an instance
     * that already exists does not see a manager put into the holder afterwards. If reading the
     * holder throws, the exception escapes from the constructor and no instance is created.
     */
    init {
        pollingManager = UberPollingManagerHolder.uberPollingManager
    }

    /**
     * The manager receiving this is the same one that received every start call made through this
     * instance; this class holds no poll records of its own to clear.
     */
    override fun cancelPolling() {
        pollingManager.cancelPolling()
    }

    override fun getDesiredFogShieldState(id: Int): Int {
        return pollingManager.getDesiredFogShieldState(id)
    }

    override fun getDesiredGarageDoorState(id: Int): Int {
        return pollingManager.getDesiredGarageDoorState(id)
    }

    /**
     * Kotlin picks between this and the one-argument overload by argument count, and each forwards
     * to the wrapped overload of the same arity, so a call such as (5, 9) never falls back to the
     * single-id lookup.
     */
    override fun getDesiredGarageDoorState(id: Int, customerId: Int): Int {
        return pollingManager.getDesiredGarageDoorState(id, customerId)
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

    /**
     * Same pairing as the garage door getters: (id) and (id, customerId) each reach the wrapped
     * method with the same number of arguments.
     */
    override fun getDesiredLockState(id: Int, customerId: Int): Int {
        return pollingManager.getDesiredLockState(id, customerId)
    }

    override fun getDesiredPartitionState(id: Int): Int {
        return pollingManager.getDesiredPartitionState(id)
    }

    override fun getDesiredReaderState(id: Int): Int {
        return pollingManager.getDesiredReaderState(id)
    }

    /**
     * Returns Boolean, while the other getDesired methods in this class return Int, or
     * PendingThermostatCommand for thermostats.
     */
    override fun getDesiredSensorForBypassState(id: Int): Boolean {
        return pollingManager.getDesiredSensorForBypassState(id)
    }

    override fun getDesiredShadeLevel(id: Int): Int {
        return pollingManager.getDesiredShadeLevel(id)
    }

    /**
     * Shade level and shade state are two separate lookups on the wrapped manager; reading both
     * for one id makes two calls, with nothing here tying the two answers together.
     */
    override fun getDesiredShadeState(id: Int): Int {
        return pollingManager.getDesiredShadeState(id)
    }

    override fun getDesiredSwitchState(id: Int): Int {
        return pollingManager.getDesiredSwitchState(id)
    }

    /**
     * The non-null return type means callers get a command without a null check, even though
     * startPollingThermostat accepts a null command.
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
     * Collections are returned as the very references the wrapped manager hands back; this class
     * neither copies nor filters them, and the same holds for every Set and Map getter below.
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

    /**
     * The custom get() runs on every access, so each read asks the wrapped manager again and
     * nothing is cached. On the JVM this property's getter is getPollingGarageDoorIds() with no
     * parameter. That is why it can sit beside the one-argument
     * getPollingGarageDoorIds(customerId) override without a signature clash.
     */
    override val pollingGarageDoorIds: Set<Int>
        get() = pollingManager.pollingGarageDoorIds

    override fun getPollingGarageDoorIds(customerId: Int): Set<Int> {
        return pollingManager.getPollingGarageDoorIds(customerId)
    }

    /**
     * Like pollingGarageDoorIds, this is re-read from the wrapped manager on every access.
     */
    override val pollingGateIds: Set<Int>
        get() = pollingManager.pollingGateIds

    override fun getPollingLockIds(): Set<Int> {
        return pollingManager.getPollingLockIds()
    }

    /**
     * The customerId overload goes to the wrapped one-argument form, never to getPollingLockIds()
     * above.
     */
    override fun getPollingLockIds(customerId: Int): Set<Int> {
        return pollingManager.getPollingLockIds(customerId)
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
     * This getter and getPollingTurnOnIrrigationZonesControllerIds return maps instead of sets;
     * the map is passed back as received, so its keys and values are whatever the wrapped manager
     * put there.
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
     * No reference to the delegate is kept here; it lives only in the wrapped manager. Removing a
     * delegate through this same instance targets the manager it was added to, since the target
     * cannot change after construction.
     */
    override fun registerPollingDelegate(delegate: UberPollingDelegate) {
        pollingManager.registerPollingDelegate(delegate)
    }

    override fun startPollingAudioDevices() {
        pollingManager.startPollingAudioDevices()
    }

    /**
     * One readerId is forwarded as a single Int, whereas startPollingBuzzOpenMultipleReaders takes
     * a list; neither form is converted into the other here.
     */
    override fun startPollingButterflyMXBuzzOpenReaders(
        readerId: Int,
        customerId: Int,
        screenName: String?
    ) {
        pollingManager.startPollingButterflyMXBuzzOpenReaders(readerId, customerId, screenName)
    }

    override fun startPollingBuzzOpenIntercomDevices(
        ids: List<Int>,
        customerId: Int,
        screenName: String?
    ) {
        pollingManager.startPollingBuzzOpenIntercomDevices(ids, customerId, screenName)
    }

    override fun startPollingBuzzOpenMultipleReaders(
        ids: List<Int>,
        customerId: Int,
        screenName: String?
    ) {
        pollingManager.startPollingBuzzOpenMultipleReaders(ids, customerId, screenName)
    }

    override fun startPollingBuzzOpenReaders(readerId: Int, customerId: Int, screenName: String?) {
        pollingManager.startPollingBuzzOpenReaders(readerId, customerId, screenName)
    }

    /**
     * The two lists go out in the same positions they came in. Both are List<Int>, so a positional
     * call that swaps them still compiles and reverses which sensors are meant to be bypassed and
     * which unbypassed. Naming the arguments at the call site avoids that.
     */
    override fun startPollingBypass(
        sensorsIdsToBypass: List<Int>,
        sensorsIdsToUnbypass: List<Int>,
        customerId: Int
    ) {
        pollingManager.startPollingBypass(sensorsIdsToBypass, sensorsIdsToUnbypass, customerId)
    }

    override fun startPollingCancelVerifyAlarm(customerId: Int, isVerify: Boolean) {
        pollingManager.startPollingCancelVerifyAlarm(customerId, isVerify)
    }

    override fun startPollingCommonDevice(
        deviceTypeId: Int,
        ids: List<Int>,
        desiredCommand: Int,
        customerId: Int,
        screenName: String?
    ) {
        // A null screenName is forwarded unchanged; no default is substituted here. The same holds
        // for every nullable screenName and Bundle argument in this class.
        pollingManager.startPollingCommonDevice(
            deviceTypeId,
            ids,
            desiredCommand,
            customerId,
            screenName
        )
    }

    /**
     * Parameters and their order match startPollingCommonDevice exactly; the only difference is
     * which wrapped method receives them.
     */
    override fun startPollingCommonDeviceForLatestStatus(
        deviceTypeId: Int,
        ids: List<Int>,
        desiredCommand: Int,
        customerId: Int,
        screenName: String?
    ) {
        pollingManager.startPollingCommonDeviceForLatestStatus(
            deviceTypeId,
            ids,
            desiredCommand,
            customerId,
            screenName
        )
    }

    /**
     * Takes a deviceTypeId but no ids list, unlike the two common-device methods above, and
     * forwards just those three values.
     */
    override fun startPollingDeviceWithoutAnimation(
        deviceTypeId: Int,
        customerId: Int,
        screenName: String?
    ) {
        pollingManager.startPollingDeviceWithoutAnimation(deviceTypeId, customerId, screenName)
    }

    override fun startPollingForActivateFavorite(customerId: Int) {
        pollingManager.startPollingForActivateFavorite(customerId)
    }

    override fun startPollingForChangeAudioSourceRequest(customerId: Int, bundle: Bundle?) {
        pollingManager.startPollingForChangeAudioSourceRequest(customerId, bundle)
    }

    override fun startPollingForMuteUnmuteZone(customerId: Int, bundle: Bundle?) {
        pollingManager.startPollingForMuteUnmuteZone(customerId, bundle)
    }

    override fun startPollingForPlayPauseAudioSource(customerId: Int) {
        pollingManager.startPollingForPlayPauseAudioSource(customerId)
    }

    override fun startPollingForZoneVolume(customerId: Int, bundle: Bundle?) {
        pollingManager.startPollingForZoneVolume(customerId, bundle)
    }

    /**
     * A single garageDoorState is forwarded with the whole ids list, so one call gives every
     * listed door the same target, and doors needing different targets need separate calls.
     * startPollingGates, startPollingLocks and startPollingWaterValves have the same shape.
     */
    override fun startPollingGarageDoors(
        ids: List<Int>,
        garageDoorState: Int,
        customerId: Int,
        screenName: String?
    ) {
        pollingManager.startPollingGarageDoors(ids, garageDoorState, customerId, screenName)
    }

    override fun startPollingGates(
        ids: List<Int>,
        gateState: Int,
        customerId: Int,
        screenName: String?
    ) {
        pollingManager.startPollingGates(ids, gateState, customerId, screenName)
    }

    override fun startPollingInitializeAllIrrigationControllers(
        customerId: Int,
        screenName: String?
    ) {
        pollingManager.startPollingInitializeAllIrrigationControllers(customerId, screenName)
    }

    override fun startPollingInitializeAudioControllers(customerId: Int) {
        pollingManager.startPollingInitializeAudioControllers(customerId)
    }

    override fun startPollingLights() {
        pollingManager.startPollingLights()
    }

    /**
     * The three values go through unchanged, with userRequested as a plain Boolean and no
     * screenName argument.
     */
    override fun startPollingLocateCar(carId: Int, customerId: Int, userRequested: Boolean) {
        pollingManager.startPollingLocateCar(carId, customerId, userRequested)
    }

    override fun startPollingLocks(
        ids: List<Int>,
        lockState: Int,
        customerId: Int,
        screenName: String?
    ) {
        pollingManager.startPollingLocks(ids, lockState, customerId, screenName)
    }

    override fun startPollingReaders(
        ids: List<Int>,
        desiredCommand: Int,
        customerId: Int,
        screenName: String?
    ) {
        pollingManager.startPollingReaders(ids, desiredCommand, customerId, screenName)
    }

    override fun startPollingRefreshedAudioDevices(customerId: Int) {
        pollingManager.startPollingRefreshedAudioDevices(customerId)
    }

    /**
     * parentWifiNetworkId comes before customerId here; both are Int, so swapping them
     * positionally still compiles.
     */
    override fun startPollingRouters(parentWifiNetworkId: Int, customerId: Int) {
        pollingManager.startPollingRouters(parentWifiNetworkId, customerId)
    }

    override fun startPollingSecurity(
        ids: List<Int>,
        securityStateId: Int?,
        customerId: Int,
        screenName: String?,
        extraData: Bundle?
    ) {
        // Both securityStateId and extraData may be null, and null is passed on as is.
        pollingManager.startPollingSecurity(
            ids,
            securityStateId,
            customerId,
            screenName,
            extraData
        )
    }

    /**
     * customerId comes first here, unlike the device methods where it follows ids and state. All
     * three leading arguments are Int, so a positional call like (42, 7, 30, null) means customer
     * 42, controller 7 and duration 30. Any swap among them still compiles.
     */
    override fun startPollingSetRainDelayIrrigationController(
        customerId: Int,
        irrigationControllerId: Int,
        intRainDelayDuration: Int,
        screenName: String?
    ) {
        pollingManager.startPollingSetRainDelayIrrigationController(
            customerId,
            irrigationControllerId,
            intRainDelayDuration,
            screenName
        )
    }

    /**
     * Shades are started from a list of PendingShadeCommand values instead of ids plus one state,
     * and no customerId is passed; the list is forwarded as received.
     */
    override fun startPollingShades(commands: List<PendingShadeCommand>, screenName: String?) {
        pollingManager.startPollingShades(commands, screenName)
    }

    override fun startPollingShortAudioControllers(customerId: Int) {
        pollingManager.startPollingShortAudioControllers(customerId)
    }

    /**
     * scheduleId may be null and is passed on as is; customerId again leads the argument list.
     */
    override fun startPollingStartIrrigationScheduleController(
        customerId: Int,
        irrigationControllerId: Int,
        scheduleId: String?,
        screenName: String?
    ) {
        pollingManager.startPollingStartIrrigationScheduleController(
            customerId,
            irrigationControllerId,
            scheduleId,
            screenName
        )
    }

    override fun startPollingStopWateringIrrigationController(
        customerId: Int,
        irrigationControllerId: Int,
        screenName: String?
    ) {
        pollingManager.startPollingStopWateringIrrigationController(customerId, irrigationControllerId, screenName)
    }

    /**
     * Besides pollableElements, the second parameter is named desiredState here but switchState on
     * UberPollingManager. A named call such as startPollingSwitches(ids = list, switchState = 1,
     * customerId = 3) compiles only through the interface type. Through this class it must read
     * pollableElements = list, desiredState = 1.
     */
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

    override fun startPollingTemperatureSensors(ids: List<Int>, customerId: Int) {
        pollingManager.startPollingTemperatureSensors(ids, customerId)
    }

    /**
     * A null thermostatCommand is forwarded unchanged, along with the single thermostatEntityId.
     */
    override fun startPollingThermostat(
        thermostatEntityId: Int,
        thermostatCommand: PendingThermostatCommand?,
        customerId: Int,
        screenName: String?
    ) {
        pollingManager.startPollingThermostat(thermostatEntityId, thermostatCommand, customerId, screenName)
    }

    override fun startPollingThermostats(customerId: Int, screenName: String?) {
        pollingManager.startPollingThermostats(customerId, screenName)
    }

    /**
     * One irrigationControllerId is paired with a whole zoneIds list, and both go through in this
     * order after customerId.
     */
    override fun startPollingTurnOnIrrigationZonesController(
        customerId: Int,
        irrigationControllerId: Int,
        zoneIds: List<Int>,
        screenName: String?
    ) {
        pollingManager.startPollingTurnOnIrrigationZonesController(
            customerId,
            irrigationControllerId,
            zoneIds,
            screenName
        )
    }

    override fun startPollingTurnOnOffIrrigationController(
        customerId: Int,
        irrigationControllerId: Int,
        turnOnOffIrrigationControllerState: Int,
        screenName: String?
    ) {
        pollingManager.startPollingTurnOnOffIrrigationController(
            customerId,
            irrigationControllerId,
            turnOnOffIrrigationControllerState,
            screenName
        )
    }

    override fun startPollingWaterMeters(
        ids: List<Int>,
        customerId: Int,
        screenName: String?
    ) {
        pollingManager.startPollingWaterMeters(ids, customerId, screenName)
    }

    override fun startPollingWaterValves(
        ids: List<Int>,
        waterValveState: Int,
        customerId: Int,
        screenName: String?
    ) {
        pollingManager.startPollingWaterValves(
            ids,
            waterValveState,
            customerId,
            screenName
        )
    }

    /**
     * Reaches the same wrapped manager that registerPollingDelegate reached on this instance, so
     * removing a delegate here targets the manager it was added to.
     */
    override fun unregisterPollingDelegate(delegate: UberPollingDelegate) {
        pollingManager.unregisterPollingDelegate(delegate)
    }

    /**
     * The companion declares no members, so AlarmUberPollingManager.Companion is an empty object.
     */
    companion object
}
