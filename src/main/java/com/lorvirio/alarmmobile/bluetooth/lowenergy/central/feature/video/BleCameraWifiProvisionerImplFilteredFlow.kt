/*
 * Wraps an upstream flow of GATT connection events so that collectors receive only those in the
 * provisioner's relevant set, using the filtered collector as the go-between.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.BleGattConnectionEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BleCameraWifiProvisionerImplFilteredFlow(
	private val upstream: Flow<BleGattConnectionEvent>,
	private val impl: BleCameraWifiProvisionerImpl
) : Flow<BleGattConnectionEvent> {

   override suspend fun collect(collector: FlowCollector<BleGattConnectionEvent>) {
       // Each call to collect starts its own upstream collection with a new filtering wrapper
       // around the caller's collector.
       upstream.collect(BleCameraWifiProvisionerImplFilteredCollector(collector, impl))
   }
}
