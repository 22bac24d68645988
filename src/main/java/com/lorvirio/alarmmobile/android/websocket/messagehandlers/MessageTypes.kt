/*
 * Builds the websocket message handlers for one system. Each enum entry maps to exactly one
 * handler class in createMessageHandler. getHandlers creates a handler for every entry in
 * declaration order, then keeps only those whose shouldEnableMessageHandler returns true. Handlers
 * that end up disabled are still constructed before being dropped.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.noonlight.core.websockets.NoonlightMessageHandler
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

/**
 * A list of available websocket message types to receive.
 */
enum class MessageTypes {
    Lights,
    Sensors,
    Partitions,
    Thermostats,
    WaterValves,
    Shades,
    Gates,
    AccessControl,
    GarageDoors,
    WaterSensors,
    SumpPumps,
    Locks,
    Alarms,
    EntryDelay,
    WrongPinCode,
    StartStopSiren,
    Drone,
    OtaApkUpdate,
    AmbientVoice,
    BaaCard,
    AlarmMode,
    Noonlight,
    Matter,
    Wifi,
    TemperatureSensor,

    EscalatedEvent,
    PresenceState,
    Cameras,
    RvmDashboard,
    RvmFeatureScreen,
    AlarmModeDeviceLocation,
    AmbientLocationHistory;


    /**
     * The when has no else branch, so adding an entry without a matching handler fails to compile.
     * The application object is passed where the handlers take an AppNetworkInterface.
     */
    private fun createMessageHandler(application: AlarmApplication, systemId: Int) : MessageHandler<*, *> {
        return when (this) {
            Lights -> LightsMessageHandler(application, systemId)
            Partitions -> PartitionMessageHandler(application, systemId)
            Sensors -> SensorsMessageHandler(application, systemId)
            WaterValves -> WaterValveMessageHandler(application, systemId)
            Shades -> ShadesMessageHandler(application, systemId)
            Gates -> GateMessageHandler(application, systemId)
            AccessControl -> AccessControlMessageHandler(application, systemId)
            GarageDoors -> GarageDoorMessageHandler(application, systemId)
            WaterSensors -> WaterSensorsMessageHandler(application, systemId)
            SumpPumps -> SumpPumpMessageHandler(application, systemId)
            Locks -> LocksMessageHandler(application, systemId)
            Thermostats -> ThermostatMessageHandler(application, systemId)
            Alarms -> AlarmsMessageHandler(application, systemId)
            EntryDelay -> EntryDelayMessageHandler(application, systemId)
            WrongPinCode -> WrongPinCodeMessageHandler(application, systemId)
            OtaApkUpdate -> OtaApkUpdateMessageHandler(application, systemId)
            StartStopSiren -> StartStopCameraSirenMessageHandler(application, systemId)
            AmbientVoice -> AmbientVoiceMessageHandler(application, systemId)
            BaaCard -> BaaCardMessageHandler(application, systemId)
            AlarmMode -> AlarmModeMessageHandler(application, systemId)
            Noonlight -> NoonlightMessageHandler(application, systemId)
            Drone -> DroneMessageHandler(application, systemId)
            // Matter is the only entry given an extra dependency: a new
            // CommissioningSessionDependencyProvider per handler. It is passed by name, so the
            // multi-system access manager keeps its default.
            Matter -> MatterMessageHandler(
                application,
                systemId,
                commissioningSessionDependencyProvider = CommissioningSessionDependencyProvider()
            )
            Wifi -> WifiMessageHandler(application, systemId)
            TemperatureSensor -> TemperatureMessageHandler(application, systemId)
            PresenceState -> PresenceStateMessageHandler(application, systemId)
            EscalatedEvent -> EscalatedEventsMessageHandler(application, systemId)
            Cameras -> CameraLightMessageHandler(application, systemId)
            RvmDashboard -> RvmDashboardCardMessageHandler(application, systemId)
            RvmFeatureScreen -> RvmFeatureScreenMessageHandler(application, systemId)
            AlarmModeDeviceLocation -> AlarmModeDeviceLocationMessageHandler(application, systemId)
            AmbientLocationHistory -> AmbientLocationHistoryMessageHandler(application, systemId)
        }
    }

    companion object {
        fun getHandlers(alarmApplication: AlarmApplication, systemId: Int) : List<MessageHandler<*, *>> {
            // One handler per entry, built in the order the entries are declared, so the returned
            // list keeps that order.
            val handlers = MessageTypes.entries.map { it.createMessageHandler(alarmApplication, systemId) }
            // Filtering happens after construction. The OTA handler always reports false, so it is
            // never returned. The Matter handler depends on Utils.isMatterCommissioningEnabled(),
            // so it is returned only when that flag is set.
            return handlers.filter { it.shouldEnableMessageHandler() }
        }
    }
}
