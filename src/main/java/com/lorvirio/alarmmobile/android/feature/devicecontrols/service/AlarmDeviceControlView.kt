/*
 * Declares the factory that turns app device data into platform Control objects and into dashboard
 * presentables. Control objects come from android.service.controls, the platform's device-controls
 * API. There are four Control builders: stateless, stateful, disabled and polling. All of them
 * except the disabled one are built from a DeviceControlParams bundle. The presentable builders
 * map lists of action sets, garage doors, lights, locks and thermostats into typed wrappers. Each
 * wrapper pairs the item with a second type parameter: Int for doors, lights and locks, and
 * PendingThermostatCommand for thermostats.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.service

import android.service.controls.Control

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ActionSetPresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.DeviceControlDevicePresentable
import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlDeviceTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlParams
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet
import com.lorvirio.alarmmobile.uberpolling.model.PendingThermostatCommand

import java.util.ArrayList

interface AlarmDeviceControlView {
    fun createStatelessControl(
        params: DeviceControlParams
    ): Control

    fun createStatefulControl(
        params: DeviceControlParams
    ): Control

    /**
     * Unlike the other Control builders, this one needs only a name and a device type, so it can
     * be built without a DeviceControlParams bundle.
     */
    fun createDisabledControl(
        name: String,
        deviceType: DeviceControlDeviceTypeEnum
    ): Control

    fun createPollingControl(
        params: DeviceControlParams
    ): Control

    /**
     * Action sets also take the customer id, which is not passed to any of the device presentable
     * builders.
     */
    fun createActionSetPresentables(
        actionSets: ArrayList<ActionSet>,
        customerId: Int
    ): ArrayList<ActionSetPresentable>

    fun createGarageDoorPresentables(
        garageDoors: ArrayList<GarageDoorItem>
    ): ArrayList<DeviceControlDevicePresentable<GarageDoorItem, Int>>

    fun createLightsPresentables(
        lights: List<LightItem>
    ): List<DeviceControlDevicePresentable<LightItem, Int>>

    fun createLocksPresentables(
        locks: ArrayList<LockItem>
    ): ArrayList<DeviceControlDevicePresentable<LockItem, Int>>

    fun createThermostatPresentables(
        thermostats: ArrayList<ThermostatItem>
    ): ArrayList<DeviceControlDevicePresentable<ThermostatItem, PendingThermostatCommand>>
}
