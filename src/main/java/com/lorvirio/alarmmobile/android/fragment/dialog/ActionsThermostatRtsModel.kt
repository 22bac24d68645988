/*
 * Holds the values ActionsThermostatRtsDialog.newInstance puts into the arguments; if both heat
 * and cool lists are null, the dialog preselects the thermostat.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.core.dialog.DialogListener

import java.util.ArrayList

data class ActionsThermostatRtsModel(
    val listener: DialogListener,
    val requestCode: Int,
    val thermostatSetpointType: Int,
    val mode: Int,
    val item: ThermostatItem?,
    val heatRtsIds: ArrayList<Int>?,
    val coolRtsIds: ArrayList<Int>?,
    val alreadySelectedRts: ArrayList<Int>?
)
