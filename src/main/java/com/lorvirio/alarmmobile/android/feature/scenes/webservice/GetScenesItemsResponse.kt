/*
 * Holds the items returned for the scenes feature: one list per device type and a panel type
 * number. All properties are mutable and are set after construction. Each list property holds a
 * read-only List, so new contents replace the whole list and are never appended to it.
 */
package com.lorvirio.alarmmobile.android.feature.scenes.webservice

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioControllerItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class GetScenesItemsResponse : BaseResponse() {

    /**
     * Stays 0 unless a value is assigned.
     */
    var panelType: Int = 0
    /**
     * Every list starts as emptyList(), so callers can iterate any of them without null checks,
     * even when no items of that type are set.
     */
    var shadesList: List<ShadeItem> = emptyList()
    var audioControllersList: List<AudioControllerItem> = emptyList()
    var armingStateList: List<ArmingStateItem> = emptyList()
    var locksList: List<LockItem> = emptyList()
    var garageDoorsList: List<GarageDoorItem> = emptyList()
    var gatesList: List<GateItem> = emptyList()
    var waterMeterValvesList: List<WaterMeterValveItem> = emptyList()
    var readersList: List<ReaderItem> = emptyList()
    var lightsList: List<LightItem> = emptyList()
    /**
     * Light groups are kept in this list, apart from the individual lights in lightsList.
     */
    var lightGroupList: List<LightGroupItem> = emptyList()
    var thermostatsList: List<ThermostatItem> = emptyList()
    var sensorStatusItems: List<SensorStatusItem> = emptyList()
    var remoteTemperatureSensorItems: List<RemoteTemperatureSensorItem> = emptyList()

}
