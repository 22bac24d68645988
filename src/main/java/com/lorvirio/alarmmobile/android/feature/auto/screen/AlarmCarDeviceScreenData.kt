/*
 * Groups what the device presenter needs into one value: the screen to call back into, the garage
 * door resources, the application instance and the message strings.
 */
package com.lorvirio.alarmmobile.android.feature.auto.screen

import com.lorvirio.alarmmobile.android.feature.auto.presenter.AlarmCarDeviceStrings
import com.lorvirio.alarmmobile.android.feature.garage.util.GarageDoorItemResourcesCollection
import com.lorvirio.alarmmobile.api.AlarmApplication

data class AlarmCarDeviceScreenData(
    val screen: AlarmCarDeviceScreen,
    val garageDoorResources: GarageDoorItemResourcesCollection,
    val alarmApplication: AlarmApplication,
    val strings: AlarmCarDeviceStrings
)
