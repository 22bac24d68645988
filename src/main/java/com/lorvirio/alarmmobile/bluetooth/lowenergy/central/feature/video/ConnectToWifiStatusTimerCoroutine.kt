/*
 * Suspends for the given duration, then tells the provisioner that the connect-to-Wi-Fi status
 * timeout was reached. If the coroutine is cancelled during the wait, that call never happens.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video

import kotlinx.coroutines.delay

private class ConnectToWifiStatusTimerCoroutine(
	private val timeoutDuration: Long,
	private val impl: BleCameraWifiProvisionerImpl
) {
	suspend operator fun invoke() {
		// The duration is in milliseconds, as delay takes it.
		delay(timeoutDuration)
		impl.connectToWifiStatusTimeoutReached()
	}
}

/**
 * Runs the connect to wifi status timeout for [bleCameraWifiProvisioner].
 */
internal suspend fun connectToWifiStatusTimeoutCoroutine(
	timeoutDuration: Long,
	bleCameraWifiProvisioner: BleCameraWifiProvisionerImpl
) = ConnectToWifiStatusTimerCoroutine(timeoutDuration, bleCameraWifiProvisioner)()
