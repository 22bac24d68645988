/*
 * Builds the JSON Wi-Fi payload for a video device, replacing a non-empty password with one
 * encrypted by an RSA public key read from the camera over GATT. Construction registers a handler
 * for the key characteristic on the connection. generateWifiPayload suspends in getPublicKey,
 * which stores a continuation and issues the read. The handler resumes that continuation with the
 * raw key bytes, and getCameraEncryptor clears it before building an encryptor through the
 * provider.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.wifipayload

import com.lorvirio.alarmmobile.bluetooth.common.logging.AlarmBluetoothLogger
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.encryption.BleCameraEncryptor
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.encryption.BleCameraEncryptorProvider
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.encryption.BleCameraRSAEncryptor
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.model.BleCameraAuthServiceModel.RSA_PUBLIC_KEY_UUID
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.model.BleCameraAuthServiceModel.SERVICE_UUID
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.model.VideoDeviceWifiPayload
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.BleCentralGattConnection
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleGattCharacteristicDataHandler
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleGattCharacteristicHandler
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleGattCharacteristicNoParser
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class NonAuthVideoDeviceWifiPayloadGenerator(
	private val bleCentralGattConnection: BleCentralGattConnection,
	private val bleCameraEncryptorProvider: BleCameraEncryptorProvider = BleCameraEncryptorProvider { publicKey ->
		BleCameraRSAEncryptor(publicKey)
	}
) : VideoDeviceWifiPayloadGenerator {
	// Shared between getPublicKey, which sets it, and handleRsaPublicKey, which resumes it; when
	// null, an arriving key is logged and dropped.
	private var publicKeyReadContinuation: Continuation<ByteArray>? = null

	init {
		// Registering here puts the handler in place before any read is requested.
		addRsaKeyCharacteristicsHandler()
	}

	override suspend fun generateWifiPayload(payload: VideoDeviceWifiPayload): String {
		// An empty password skips the key read. If the read times out, the password becomes "" and
		// isPasswordEncrypted is false.
		val encryptedPassword = payload.password
			.takeIf { it.isNotEmpty() }
			?.let { password ->
				encryptData(password)
			} ?: ""
		// Taken from the result rather than the input, so any case that yields an empty string
		// marks the password as not encrypted.
		val hasEncryptedPassword = encryptedPassword.isNotEmpty()

		// Each branch replaces only password and isPasswordEncrypted through copy before toJson
		// serializes it.
		return when (payload) {
			is VideoDeviceWifiPayload.FusionDevicesWifiPayload -> payload.copy(
				password = encryptedPassword,
				isPasswordEncrypted = hasEncryptedPassword
			)

			is VideoDeviceWifiPayload.ChiconyDevicesWifiPayload -> payload.copy(
				password = encryptedPassword,
				isPasswordEncrypted = hasEncryptedPassword
			)
		}.toJson()
	}

	private fun addRsaKeyCharacteristicsHandler() {
		// Maps the key characteristic to a handler that passes its bytes unparsed to
		// handleRsaPublicKey.
		mapOf(
			RSA_PUBLIC_KEY_UUID to BleGattCharacteristicHandler(
				rawCharacteristicDataParser = BleGattCharacteristicNoParser(),
				characteristicDataHandler = BleGattCharacteristicDataHandler(::handleRsaPublicKey)
			)
		).also { characteristicsHandlers ->
			bleCentralGattConnection.addCharacteristicHandlers(characteristicsHandlers)
		}
	}

	// Null when no key was read, which generateWifiPayload turns into an empty password.
	private suspend fun encryptData(plainText: String): String? =
		getCameraEncryptor()?.encrypt(plainText)

	private fun handleRsaPublicKey(publicKey: ByteArray) {
		val readCharacteristicContinuation = publicKeyReadContinuation ?: run {
			AlarmBluetoothLogger.w("readCharacteristicContinuation is null, dropping...")
			return
		}

		// Wakes the coroutine suspended in getPublicKey with the key bytes.
		readCharacteristicContinuation.resume(publicKey)
	}

	private suspend fun getCameraEncryptor(): BleCameraEncryptor? = coroutineScope {
		val publicKey = getPublicKey() ?: return@coroutineScope null

		// Cleared after a successful read, so a later key delivery is dropped instead of resuming
		// a finished continuation.
		publicKeyReadContinuation = null

		bleCameraEncryptorProvider.provideBleCameraEncryptor(publicKey)
	}

	// Requests the RSA public key; the value arrives through handleRsaPublicKey.
	private suspend fun getPublicKey(): ByteArray? =
		withTimeoutOrNull(TIMEOUT_READING_RSA_PUBLIC_KEY) {
			// withTimeoutOrNull cancels this suspension once the timeout passes and returns null.
			suspendCancellableCoroutine<ByteArray> { continuation ->
				publicKeyReadContinuation = continuation
				bleCentralGattConnection.performGattCharacteristicOperation(
					serviceId = SERVICE_UUID,
					characteristicId = RSA_PUBLIC_KEY_UUID
				) {
					readCharacteristic()
				}
			}
		}

	companion object {
		/**
		 * Milliseconds, the unit withTimeoutOrNull takes, so 5000L allows five seconds.
		 */
		private const val TIMEOUT_READING_RSA_PUBLIC_KEY = 5000L
	}
}
