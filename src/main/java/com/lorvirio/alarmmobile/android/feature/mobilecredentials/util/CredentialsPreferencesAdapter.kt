/*
 * Stores four counters of NFC and Bluetooth reader successes and failures in a private
 * SharedPreferences file. Callers bump them through the increment methods, while the periodic
 * worker reads them and then calls resetCounterValues. The setters are private, so resetting to
 * zero is the only direct write.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.util

import android.content.Context
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class CredentialsPreferencesAdapter(context: Context) : BasePreferencesAdapter(
    context.getSharedPreferences(
        COMMUNICATION_PREFERENCE_KEY,
        Context.MODE_PRIVATE
    )
) {

    companion object {
        private const val NFC_SUCCESS_KEY = "NFC_COMMUNICATION_SUCCESS_COUNTER_KEY"
        private const val NFC_ERROR_KEY = "NFC_COMMUNICATION_ERROR_COUNTER_KEY"

        private const val BT_SUCCESS_KEY = "BT_COMMUNICATION_COUNTER_SUCCESS_KEY"
        private const val BT_ERROR_KEY = "BT_COMMUNICATION_COUNTER_ERROR_KEY"

        private const val COMMUNICATION_PREFERENCE_KEY =
            "CREDENTIALS_COMMUNICATION_PREFERENCE_KEY"
    }

    /**
     * Reads 0 when the key was never written or after a reset.
     */
    var successNfcCounter: Int
        get() = getInt(NFC_SUCCESS_KEY, 0)
        private set(value) = putInt(NFC_SUCCESS_KEY, value)

    /**
     * Increments by reading the value and then writing that value plus one, e.g. a stored 4
     * becomes 5.
     */
    fun incrementSuccessNfcReading() {
        successNfcCounter++
    }


    var errorNfcCounter: Int
        get() = getInt(NFC_ERROR_KEY, 0)
        private set(value) = putInt(NFC_ERROR_KEY, value)

    fun incrementErrorNfcReading() {
        errorNfcCounter++
    }

    var successBtCounter: Int
        get() = getInt(BT_SUCCESS_KEY, 0)
        private set(value) = putInt(BT_SUCCESS_KEY, value)

    fun incrementSuccessBtReading() {
        successBtCounter++
    }


    var errorBtCounter: Int
        get() = getInt(BT_ERROR_KEY, 0)
        private set(value) = putInt(BT_ERROR_KEY, value)

    fun incrementErrorBtReading() {
        errorBtCounter++
    }

    /**
     * Writes zero to each counter key separately.
     */
    fun resetCounterValues() {
        successNfcCounter = 0
        errorNfcCounter = 0
        successBtCounter = 0
        errorBtCounter = 0
    }
}
