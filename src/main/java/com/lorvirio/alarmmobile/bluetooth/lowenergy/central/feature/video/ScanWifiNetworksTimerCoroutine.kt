/*
 * Waits the given number of milliseconds, then tells the provisioner that the Wi-Fi network scan
 * timed out. Cancelling the coroutine during the wait prevents that report.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video

import kotlinx.coroutines.delay

private class ScanWifiNetworksTimerCoroutine(
	private val timeoutDuration: Long,
	private val impl: BleCameraWifiProvisionerImpl
) {
	suspend operator fun invoke() {
		delay(timeoutDuration)
		impl.scanWifiNetworksTimeoutReached()
	}
}

/**
 * Runs the scan wifi networks timeout for [bleCameraWifiProvisioner].
 */
internal suspend fun scanWifiNetworksTimeoutCoroutine(
	timeoutDuration: Long,
	bleCameraWifiProvisioner: BleCameraWifiProvisionerImpl
) = ScanWifiNetworksTimerCoroutine(timeoutDuration, bleCameraWifiProvisioner)()
