/*
 * Runs a SPAKE2+ password-authenticated key exchange with a BLE video device over GATT and
 * publishes the outcome on a shared event flow. The PBKDF parameter calls store the initiator and
 * responder session ids. performAuthentication then registers notification handlers and writes the
 * PAKE 1 message. The device's PAKE 2 notification leads to a PAKE 3 write, and the PAKE finished
 * notification yields a key that is wrapped with both session ids into an encryptor/decryptor. All
 * progress lives in mutable fields and the replaceable crypto module, which are reset after
 * success or on any GATT disconnect.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.manager

import com.lorvirio.alarmmobile.bluetooth.common.logging.AlarmBluetoothLogger
import com.lorvirio.alarmmobile.bluetooth.common.util.Result
import com.lorvirio.alarmmobile.bluetooth.common.util.flatMap
import com.lorvirio.alarmmobile.bluetooth.common.util.mapError
import com.lorvirio.alarmmobile.bluetooth.common.util.onFailure
import com.lorvirio.alarmmobile.bluetooth.common.util.onSuccess
import com.lorvirio.alarmmobile.bluetooth.common.util.json.JsonParser
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.mappers.hexToByteArray
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.mappers.toMobileParams
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.mappers.toPBKDFParamsResponse
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.mappers.toPake1Response
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.mappers.toPake3Response
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.model.Pake1Response
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.model.Pake2Response
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.model.Pake3Response
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.model.PakeFinishedResponse
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model.FirmwareParams
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model.MobileParams
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.encryption.gatt.BleVideoEncryptorDecryptorImpl
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.model.BleCameraAuthServiceModel
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.BleCentralGattConnection
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.BleGattConnectionEvent
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleGattCharacteristicDataHandler
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleGattCharacteristicHandler
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleGattCharacteristicUtf8Parser
import com.lorvirio.alarmmobile.crypto.pake.Spake2Plus
import com.lorvirio.alarmmobile.crypto.pake.Spake2PlusImpl
import com.lorvirio.alarmmobile.crypto.pake.Spake2PlusResult
import com.lorvirio.alarmmobile.crypto.pake.model.PBKDFParamsRequest
import com.lorvirio.alarmmobile.crypto.utils.toByteArrayBigEndian

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * cryptoModule is a var because cleanUp swaps in a fresh Spake2PlusImpl, so a default or injected
 * instance only serves the first exchange.
 */
internal class BleVideoDeviceSpake2AuthManager(
    private val bleCentralGattConnection: BleCentralGattConnection,
    private val coroutineScope: CoroutineScope,
    private val jsonParser: JsonParser,
    private var cryptoModule: Spake2Plus = Spake2PlusImpl()
) : BleSpake2AuthenticationManager {

    /**
     * Bytes of the hex MAC address given to performAuthentication, later passed as the message to
     * pakeFinishedReceived. Null means no attempt is in progress or state was reset.
     */
    private var macAddress: ByteArray? = null
    /**
     * Big-endian bytes of the id from getMobilePBKDFParams. If that call never happens, the empty
     * array is what reaches the encryptor.
     */
    private var initiatorSessionId: ByteArray = byteArrayOf()
    /**
     * Big-endian bytes of the id from setFirmwarePBKDFParam. It stays empty until that call.
     */
    private var responderSessionId: ByteArray = byteArrayOf()

    /**
     * replay = 1 lets a collector that subscribes late still see the last outcome, and DROP_OLDEST
     * means emit never suspends on a slow collector.
     */
    private val _authEventsFlow = MutableSharedFlow<AuthenticationEvents>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Read-only view, so only this class can emit events.
     */
    override val authEventsFlow = _authEventsFlow.asSharedFlow()

    /**
     * Only the two characteristics the device notifies on are routed here. Each decodes the
     * payload as UTF-8 before calling the matching step.
     */
    private val characteristicHandlerMap: Map<UUID, BleGattCharacteristicHandler<*>> = mapOf(
        BleCameraAuthServiceModel.PAKE_2_UUID to BleGattCharacteristicHandler(
            BleGattCharacteristicUtf8Parser(),
            BleGattCharacteristicDataHandler<String> { setPake2Response(it) }
        ),
        BleCameraAuthServiceModel.PAKE_FINISHED_UUID to BleGattCharacteristicHandler(
            BleGattCharacteristicUtf8Parser(),
            BleGattCharacteristicDataHandler<String> { setPakeFinishedResponse(it) }
        )
    )

    init {
        // Reset the authentication state whenever the GATT connection drops.
        bleCentralGattConnection.gattConnectionEventFlow
            .filter { gattDisconnectionEvents.contains(it) }
            .onEach {
                // Discards the session ids, MAC and crypto state so the next attempt starts fresh.
                // No failure event is emitted here.
                cleanUp()
            }
            .launchIn(coroutineScope)
    }

    /**
     * Called from the PAKE 2 notification handler. It feeds the device's pB and cB values into the
     * crypto module and, on success, sends PAKE 3.
     */
    private fun setPake2Response(pakeResponse2: String) {
        // Stops further PAKE 2 notifications before this one is processed.
        unsubscribeToCharacteristicNotifications(BleCameraAuthServiceModel.PAKE_2_UUID)

        // Unparseable JSON falls back to a default Pake2Response instead of aborting, which leaves
        // rejection to setPake2.
        val pake2 = jsonParser.getModelFromJson(
            pakeResponse2,
            Pake2Response::class.java
        ) ?: Pake2Response()

        // Maps the crypto result into Result. The failure event is emitted right here, so the
        // onFailure below only logs.
        when (val result = cryptoModule.setPake2(
            pakePb = pake2.pB.hexToByteArray(),
            pakeCb = pake2.cB.hexToByteArray()
        )) {
            is Spake2PlusResult.Failure -> {
                emitAuthFailureResult()
                Result.Error(result.error)
            }
            is Spake2PlusResult.Success -> {
                Result.Success(result.data)
            }
        }.onSuccess {
            // getPake3Response already emits and logs its own failures, so only success needs
            // handling.
            getPake3Response().onSuccess {
                sendPake3Response(it)
            }
        }.onFailure {
            AlarmBluetoothLogger.w(
                "Error occurred during setting the pake 2 step: ${it.error.errorCode}"
            )
        }
    }

    /**
     * Handlers are registered before any write so the device's replies are routed to the steps
     * below.
     */
    override fun performAuthentication(blePassword: String, macAddress: String) {
        bleCentralGattConnection.addCharacteristicHandlers(characteristicHandlerMap)
        this.macAddress = macAddress.hexToByteArray()
        getPake1Response(blePassword).onSuccess {
            sendPake1Response(it)
        }
    }

    /**
     * Must run before finishing so the initiator id is captured; it is stored as bytes for the
     * encryptor.
     */
    override fun getMobilePBKDFParams(): MobileParams {
        val request: PBKDFParamsRequest = cryptoModule.getPBKDFParamsRequest()
        initiatorSessionId = request.initiatorSessionId.toByteArrayBigEndian()
        return request.toMobileParams()
    }

    /**
     * Hands the firmware's parameters to the crypto module and keeps the responder id as bytes.
     */
    override fun setFirmwarePBKDFParam(firmwareParams: FirmwareParams) {
        val response = firmwareParams.toPBKDFParamsResponse()
        responderSessionId = response.responderSessionId.toByteArrayBigEndian()
        cryptoModule.pbkdfParamsResponseReceived(response)
    }

    /**
     * Returns the PAKE 1 JSON, or Error(Unit) after emitting a failure event and logging. flatMap
     * never fails, so any error logged comes from getPake1.
     */
    private fun getPake1Response(blePassword: String): Result<String, Unit> {
        return when (val result = cryptoModule.getPake1(password = blePassword)) {
            is Spake2PlusResult.Failure -> {
                emitAuthFailureResult()
                Result.Error(result.error)
            }
            is Spake2PlusResult.Success -> {
                Result.Success(result.data)
            }
        }.flatMap {
            val pake1Response = it.toPake1Response()
            // If serialization returns null, convertToJson sends "{}".
            Result.Success(pake1Response.convertToJson(Pake1Response::class.java))
        }.onFailure {
            AlarmBluetoothLogger.w(
                "Error occurred during extracting pake 1 step. Error Code: ${it.error.errorCode}"
            )
        }.mapError { }
    }

    /**
     * Same shape as getPake1Response, for the PAKE 3 message computed after setPake2.
     */
    private fun getPake3Response(): Result<String, Unit> {
        return when (val result = cryptoModule.getPake3()) {
            is Spake2PlusResult.Failure -> {
                emitAuthFailureResult()
                Result.Error(result.error)
            }
            is Spake2PlusResult.Success -> {
                Result.Success(result.data)
            }
        }.flatMap {
            val pake3Response = it.toPake3Response()
            Result.Success(pake3Response.convertToJson(Pake3Response::class.java))
        }.onFailure {
            AlarmBluetoothLogger.w(
                "Error occurred during extracting pake 3 step. Error Code: ${it.error.errorCode}"
            )
        }.mapError { }
    }

    /**
     * Called from the PAKE finished notification handler. It derives the shared key and emits
     * success, or emits failure.
     */
    private fun setPakeFinishedResponse(pakeFinishedResponse: String) {
        unsubscribeToCharacteristicNotifications(BleCameraAuthServiceModel.PAKE_FINISHED_UUID)

        val pakeFinished = jsonParser.getModelFromJson(
            pakeFinishedResponse,
            PakeFinishedResponse::class.java
        ) ?: PakeFinishedResponse()

        // A device-reported failure ends the exchange with a failure event and no crypto call.
        if (!pakeFinished.isSuccessful) {
            AlarmBluetoothLogger.w(
                "Received unsuccessful pake finished response from the ble video device"
            )
            emitAuthFailureResult()
            return
        }

        // The MAC can be null if a disconnect reset the state between the writes and this
        // notification.
        if (macAddress == null) {
            AlarmBluetoothLogger.w(
                "Optional data was not provided to generate the shared symmetric key"
            )
            emitAuthFailureResult()
            return
        }

        // The !! is needed because macAddress is a mutable property, so Kotlin cannot smart-cast
        // it after the null check.
        when (val result = cryptoModule.pakeFinishedReceived(message = macAddress!!)) {
            is Spake2PlusResult.Failure -> {
                emitAuthFailureResult()
                Result.Error(result.error)
            }
            is Spake2PlusResult.Success -> {
                Result.Success(result.data)
            }
        }.onSuccess {
            // Receives the current session id arrays before cleanUp runs. cleanUp assigns new
            // empty arrays rather than clearing these, so the encryptor keeps the real ids.
            val symmetricKey = BleVideoEncryptorDecryptorImpl(
                initiatorSessionId,
                responderSessionId,
                it
            )
            // Resets state so the same manager can authenticate again.
            cleanUp()
            AlarmBluetoothLogger.d("Authentication succeeded")
            // Emitted in a coroutine because emit is suspending and this handler is not.
            coroutineScope.launch {
                _authEventsFlow.emit(
                    AuthenticationEvents.AuthenticationSucceeded(symmetricKey)
                )
            }
        }.onFailure {
            AlarmBluetoothLogger.w(
                "Error occurred during setting pake finished response. Error Code: ${it.error.errorCode}"
            )
        }
    }

    /**
     * The PAKE 2 subscription is requested before the PAKE 1 write, so the device's answer has a
     * listener.
     */
    private fun sendPake1Response(pake1Response: String) {
        bleCentralGattConnection.performGattCharacteristicOperation(
            BleCameraAuthServiceModel.SERVICE_UUID,
            BleCameraAuthServiceModel.PAKE_2_UUID
        ) { subscribeToCharacteristicNotifications() }
        bleCentralGattConnection.performGattCharacteristicOperation(
            BleCameraAuthServiceModel.SERVICE_UUID,
            BleCameraAuthServiceModel.PAKE_1_UUID
        ) { writeCharacteristic(pake1Response.toByteArray()) }
    }

    /**
     * Same ordering: subscribe to PAKE finished first, then write PAKE 3.
     */
    private fun sendPake3Response(pake3Response: String) {
        bleCentralGattConnection.performGattCharacteristicOperation(
            BleCameraAuthServiceModel.SERVICE_UUID,
            BleCameraAuthServiceModel.PAKE_FINISHED_UUID
        ) { subscribeToCharacteristicNotifications() }
        bleCentralGattConnection.performGattCharacteristicOperation(
            BleCameraAuthServiceModel.SERVICE_UUID,
            BleCameraAuthServiceModel.PAKE_3_UUID
        ) { writeCharacteristic(pake3Response.toByteArray()) }
    }

    /**
     * Launched so synchronous callers can report failure. Because of DROP_OLDEST, the emit does
     * not suspend.
     */
    private fun emitAuthFailureResult() {
        coroutineScope.launch {
            _authEventsFlow.emit(AuthenticationEvents.AuthenticationFailed)
        }
    }

    /**
     * Stops notifications for the given characteristic within the auth service.
     */
    private fun unsubscribeToCharacteristicNotifications(characteristicUuid: UUID) {
        bleCentralGattConnection.performGattCharacteristicOperation(
            BleCameraAuthServiceModel.SERVICE_UUID,
            characteristicUuid
        ) { unsubscribeToCharacteristicNotifications() }
    }

    /**
     * Serializes any model with the shared parser and falls back to "{}" when the parser returns
     * null.
     */
    private fun <T> T.convertToJson(clazz: Class<T>): String {
        return jsonParser.toJson(this, clazz) ?: "{}"
    }

    /**
     * Registered characteristic handlers are left in place; only the exchange state and crypto
     * module are replaced.
     */
    private fun cleanUp() {
        initiatorSessionId = byteArrayOf()
        responderSessionId = byteArrayOf()
        macAddress = null
        cryptoModule = Spake2PlusImpl()
    }

    companion object {
        /**
         * Both a normal disconnect and one caused by Bluetooth being turned off reset the
         * exchange.
         */
        private val gattDisconnectionEvents = listOf(
            BleGattConnectionEvent.BleGattDisconnected,
            BleGattConnectionEvent.BleGattDisconnectFromBluetoothDisabled
        )
    }
}
