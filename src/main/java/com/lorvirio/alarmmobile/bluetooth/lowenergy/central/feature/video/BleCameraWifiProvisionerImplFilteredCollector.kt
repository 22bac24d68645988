/*
 * Forwards to the downstream collector only the GATT connection events found in the provisioner's
 * relevantGattConnectionEvents, and silently drops all others.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.BleGattConnectionEvent

import kotlinx.coroutines.flow.FlowCollector

internal class BleCameraWifiProvisionerImplFilteredCollector<T>(
	private val downstream: FlowCollector<T>,
	private val impl: BleCameraWifiProvisionerImpl
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
		// Every value reaching this collector must be a BleGattConnectionEvent, or this cast
		// throws.
		val valueEvent = value as BleGattConnectionEvent
	    if (impl.relevantGattConnectionEvents.contains(valueEvent)) {
		    downstream.emit(value)
	    }
    }
}
