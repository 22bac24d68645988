package com.galvavel.leafble

/**
 * Static object to connect to Native Leaf BLE Transaction functionality
 */

@Suppress("KotlinJniMissingFunction")
object WlTransaction {
    // load native library
    init {
        // Runs on first access to this object, so the library is loaded before any external
        // function is called. A missing library throws UnsatisfiedLinkError.
        System.loadLibrary("leaflib")
    }

    // flag indicating if nfc requests the reader ID field
    private var fUidRequest = false

    fun start(
        central: Boolean,
        credential: WlCredential,
        verbose: Boolean,
        wantReaderId: Boolean) {
        // flag that nfc needs the reader ID
        fUidRequest = wantReaderId && central

        // start the transaction
        startTransaction(
            central,
            credential.cp,
            credential.cp.size,
            credential.kmd,
            credential.dUId,
            if (verbose) 1 else 0
        )
    }

    /**
     * linked to native function
     *
     * Initializes a transaction.
     * @param isCentral Variable indicating if this is a central device, otherwise it is a peripheral.
     * @param cipherParams Cipher parameters of the credential.
     * @param cipherParamsLength Length of the cipher parameters.
     * @param keyMaterial Key material of the credential.
     * @param deviceUid Device UID of this application
     * @param verbose 1 to write log to native output, else 0.
     */
    external fun startTransaction(
        isCentral: Boolean,
        cipherParams: ByteArray,
        cipherParamsLength: Int,
        keyMaterial: ByteArray,
        deviceUid: ByteArray,
        verbose: Int
    )

    /**
     * linked to native function
     *
     * Fills the buffer with the next message that shall be sent out by the BLE interface.
     *
     * @param aucBuffer Buffer to store the next message.
     * @return The number of bytes in the buffer.
    */
    external fun centralNextMessage(aucBuffer: ByteArray): Int

    /**
     * linked to native function
     *
    * Handle a message received by the peer
    * @param pucBleMsg The message to process
    * @param iBleMsg Length of the message
    * @return A negative value on failure
    */
    external fun centralHandleMessage(pucBleMsg: ByteArray, iBleMsg: Int): Int

    /**
     * linked to native function
     *
    * Handle NFC APDUs if this is the peripheral
     *
    * @param aucNfcRsp The buffer to store the response of the received apdu
    * @param aucNfcApdu The apdu received from NFC
    * @param iNfcApdu The length of the received apdu
    * @return length of the response buffer
    */
    external fun nfcSlaveTranseive(aucNfcRsp: ByteArray, aucNfcApdu: ByteArray, iNfcApdu: Int): Int

    /**
     * linked to native function
     *
    * Get the current state of the transaction.
    * @return The current state of the transaction.
    */
    external fun getState(): Int

    /**
     * linked to native function
     *
     * Get the reader Id if it is available
     *
     * @param uid byte[] the reader Id
     */
    external fun getReaderUid(uid: ByteArray)

    /**
     * wraps centralNextMessage
     *
     * Gets the next packet to send to the peer device
     */
    fun getNextPacket(): Pair<WlStatus, ByteArray> {
        // The native code writes into this fixed 400-byte buffer. A returned count above 400 would
        // make the copy below throw ArrayIndexOutOfBoundsException.
        val packet = ByteArray(400)
        val packetOffset = centralNextMessage(packet)

        // -1 means failure and 0 means nothing is left to send. Any positive value is the number
        // of valid bytes.
        return when (packetOffset) {
            -1 -> {
                Pair(WlStatus.FAILED, byteArrayOf())
            }
            0 -> {
                Pair(WlStatus.COMPLETE, byteArrayOf())
            }
            else -> {
                // Only the first packetOffset bytes are returned. For example, a count of 20
                // yields a 20-byte array and the rest of the buffer is discarded.
                val array = ByteArray(packetOffset)
                for (i in 0 until packetOffset) {
                    array[i] = packet[i]
                }
                Pair(WlStatus.OK, array)
            }
        }
    }

    /**
     * wraps centralHandleMessage
     *
     * Handles the passed packet from the peer device
     */
    fun handlePacket(packet: ByteArray): WlStatus {
        return when {
            // A failed message is reported before the state is read. State 3 maps to COMPLETE,
            // state 1 to AUTHENTICATED, and every other state to OK.
            centralHandleMessage(packet, packet.size) < 0 -> WlStatus.FAILED
            else -> {
                when(getState()){
                    3 -> WlStatus.COMPLETE
                    1 -> WlStatus.AUTHENTICATED
                    else -> WlStatus.OK
                }
            }
        }
    }

    /**
     * wraps nfcSlaveTranseive
     *
     * Handles nfc transactions
     */
    fun nfcTranseive(cmd: ByteArray): Pair<WlStatus, ByteArray?> {
        val packet = ByteArray(400)
        val packetOffset = nfcSlaveTranseive(packet, cmd, cmd.size)

        return when (packetOffset) {
            -1 -> {
                Pair(WlStatus.FAILED, byteArrayOf())
            }
            0 -> {
                Pair(WlStatus.COMPLETE, byteArrayOf())
            }
            else -> {
                // Once the reader ID is readable, the APDU response in packet is discarded and the
                // ID is returned with COMPLETE instead.
                if (fUidRequest && readerIdAvailable()) {
                    // if we wanted the reader ID, and the reader ID is available,
                    // return complete, and include the reader ID
                    return Pair(WlStatus.COMPLETE, getReaderId())
                } else {
                    val array = ByteArray(packetOffset)
                    for (i in 0 until packetOffset) {
                        array[i] = packet[i]
                    }
                    Pair(WlStatus.OK, array)
                }
            }
        }
    }

    /**
     * wraps getReaderUid
     *
     * Gets the ID of the peer device
     */
    fun getReaderId(): ByteArray {
        // The native call fills this 8-byte buffer. An all-zero result is treated as unavailable
        // and returned as an empty array.
        val uid = ByteArray(8)
        getReaderUid(uid)
        val emptyId = ByteArray(8)
        return if (uid.contentEquals(emptyId)) {
            // empty reader id
            // return an empty array
            byteArrayOf()
        } else {
            uid
        }
    }

    /**
     * Indicates if the reader Id is available
     */
    private fun readerIdAvailable(): Boolean {
        // Calls into native code on every check, so nfcTranseive reads the reader ID twice when it
        // is available.
        return getReaderId().isNotEmpty()
    }
}
