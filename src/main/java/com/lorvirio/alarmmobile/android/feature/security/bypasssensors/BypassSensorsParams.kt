/*
 * Carries everything the presenter needs; the fragment builds it from its arguments.
 */
package com.lorvirio.alarmmobile.android.feature.security.bypasssensors

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

/**
 * Because this data class holds an IntArray, equals compares armingOptions by reference. Two
 * params with the same option values in different arrays are therefore unequal. listOfPartitions
 * is the only mutable field.
 */
data class BypassSensorsParams(
    val application: AlarmApplication,
    val msaManager: IMultiSystemAccessManager,
    val requestProcessor: IRequestProcessor,
    val justBypass: Boolean,
    val isArmStay: Boolean,
    val listOfSensors: List<SensorStatusItem>,
    var listOfPartitions: List<ArmingStateItem>,
    val armingOptions: IntArray,
)
