package com.lorvirio.alarmmobile.optional

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Stand-in for the native library of the mobile credential's reader protocol (leaflib, behind
 * `com.galvavel.leafble.WlTransaction`), which can't be had and can't be loaded on this JVM (its
 * load is a no-op under Robolectric). A plain protocol of its own, as the phone's side over NFC:
 * the reader selects the credential's AID and gets the device id; it sends a challenge
 * (CLA 80, INS 20) and gets the credential payload followed by HMAC-SHA256 of the challenge under
 * the credential's key material; its closing command (CLA 80, INS 22) completes the transaction
 * (state 3). Over Bluetooth, as the central that writes to the reader: its first message is the
 * device id; the reader's challenge (INS 20 and the challenge) gets the credential payload and the
 * HMAC; the reader's closing message (INS 22 alone) completes the transaction, after which nothing
 * is left to send. Any other command or message fails it. A test class takes it with
 * `@Config(shadows = [CredentialProtocolStandIn::class])`.
 */
@Implements(className = "com.galvavel.leafble.WlTransaction", isInAndroidSdk = false)
class CredentialProtocolStandIn {

    companion object {
        val SELECT_AID = byteArrayOf(0x00, 0xA4.toByte(), 0x04, 0x00, 0x05, 0xF2.toByte(), 0x22, 0x22, 0x22, 0x22)
        const val CHALLENGE: Byte = 0x20
        const val CLOSE: Byte = 0x22
        private val OK = byteArrayOf(0x90.toByte(), 0x00)

        fun mac(key: ByteArray, challenge: ByteArray): ByteArray =
            Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(challenge)
    }

    private var payload = ByteArray(0)
    private var key = ByteArray(0)
    private var deviceId = ByteArray(0)
    private var step = -1

    @Implementation
    fun startTransaction(isCentral: Boolean, cipherParams: ByteArray, cipherParamsLength: Int, keyMaterial: ByteArray,
                         deviceUid: ByteArray, verbose: Int) {
        payload = cipherParams.copyOf(cipherParamsLength)
        key = keyMaterial
        deviceId = deviceUid
        step = 0
    }

    @Implementation
    fun nfcSlaveTranseive(aucNfcRsp: ByteArray, aucNfcApdu: ByteArray, iNfcApdu: Int): Int {
        val apdu = aucNfcApdu.copyOf(iNfcApdu)
        val command = apdu.size >= 4 && apdu[0] == 0x80.toByte()
        val answer = when {
            step == 0 && apdu.contentEquals(SELECT_AID) -> deviceId
            step == 1 && command && apdu[1] == CHALLENGE && apdu.size > 5 -> payload + mac(key, apdu.copyOfRange(5, 5 + apdu[4]))
            step == 2 && command && apdu[1] == CLOSE -> null
            else -> {
                step = -1
                return -1
            }
        }
        step++
        if (answer == null) return 0
        (answer + OK).copyInto(aucNfcRsp)
        return answer.size + OK.size
    }

    /** Over Bluetooth: the answer to the reader's challenge, until it is sent. */
    private var answer: ByteArray? = null

    @Implementation
    fun centralNextMessage(aucBuffer: ByteArray): Int {
        val message = if (step == 0) deviceId.also { step = 1 } else answer.also { answer = null } ?: return 0
        message.copyInto(aucBuffer)
        return message.size
    }

    @Implementation
    fun centralHandleMessage(pucBleMsg: ByteArray, iBleMsg: Int): Int {
        val message = pucBleMsg.copyOf(iBleMsg)
        when {
            step == 1 && message.size > 1 && message[0] == CHALLENGE -> answer = payload + mac(key, message.copyOfRange(1, message.size))
            step == 1 && message.contentEquals(byteArrayOf(CLOSE)) -> step = 3
            else -> {
                step = -1
                return -1
            }
        }
        return 0
    }

    @Implementation
    fun getState(): Int = if (step == 3) 3 else 0

    @Implementation
    fun getReaderUid(uid: ByteArray) {
        // The reader gives no id of its own here: the buffer stays zeros (no reader id).
    }
}
