/*
 * Carries the inputs for editing the schedule setpoints of one thermostat. The access manager and
 * request processor default to new instances when callers do not pass them.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.SmartSchedulesPresetCollection
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.TempSensorRecyclerViewPresentable
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

data class ThermostatSchedulesSetpointEditParams(
    val application: AlarmApplication,
    val thermostatId: Int,
    var presetCollection: SmartSchedulesPresetCollection,
    var setpointPageType: Int,
    val tempSensors: ArrayList<TempSensorRecyclerViewPresentable>,
    val msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    val requestProcessor: IRequestProcessor = RequestProcessor()
)
