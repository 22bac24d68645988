/*
 * Builds and sends mobile-credential analytics events to Firebase and the ADC analytics utility.
 * logCredentialState records where a credentials screen was opened along with the app's channel
 * and required action, adding the secure NFC state only when NFC is used.
 * logReaderCommunicationBulk sends the four reader success and failure counts that the periodic
 * worker collects. Instances hold no state beyond the injected detector, so the calls can happen
 * in any order.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.util

import android.os.Build
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.analytics.util.FirebaseAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.SecureNfcStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.CredentialsAppState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.communicationChannel
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.requiredAction
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.isUsingNfc
import java.util.Locale

class CredentialsAnalyticsLogger(private val secureNfcStateDetector: SecureNfcStateDetector) {

    companion object {
        private const val LOCATION_KEY = "location"
        private const val COMMUNICATION_KEY = "communication"
        private const val REQUIRED_ACTION_KEY = "required_action"
        private const val SECURE_NFC_KEY = "secure_nfc"
        private const val API_KEY = "api_version"

        private const val NFC_SUCCESS_KEY = "count_nfc_successful"
        private const val NFC_ERROR_KEY = "count_nfc_failed"
        private const val BT_SUCCESS_KEY = "count_bt_successful"
        private const val BT_ERROR_KEY = "count_bt_failed"

        private const val CATEGORY = "mobile_credential"
        private const val ADC_ACTION_NAME = "open_mobile_credential_screen"
        private const val ADC_READER_COMMUNICATION_ACTION_NAME = "credential_communication_count"
    }

    fun logCredentialState(location: String, appState: CredentialsAppState) {
        // Values are lowercased with Locale.ROOT so event text does not vary with the device
        // language, e.g. "Home" becomes "home".
        val params = hashMapOf(
            LOCATION_KEY to location.lowercase(Locale.ROOT),
            COMMUNICATION_KEY to appState.communicationChannel,
            REQUIRED_ACTION_KEY to appState.requiredAction.lowercase(Locale.ROOT)
        )

        // The secure NFC state is queried only for NFC use, so Bluetooth events carry no
        // secure_nfc entry.
        if (appState.isUsingNfc) {
            val nfcState = secureNfcStateDetector.detect().name
            params[SECURE_NFC_KEY] = nfcState.lowercase(Locale.ROOT)
        }

        FirebaseAnalyticsLogger.logFeatureEvent(ADC_ACTION_NAME, params)
        // Added after the Firebase event is sent and before the ADC call, with the SDK level as
        // text, e.g. 33 becomes "33".
        params[API_KEY] = Build.VERSION.SDK_INT.toString()
        // The lowercased location doubles as the ADC label.
        ADCAnalyticsUtils.feature(CATEGORY, params[LOCATION_KEY], ADC_ACTION_NAME, params)
    }

    fun logReaderCommunicationBulk(
        nfcSuccess: Int,
        nfcFail: Int,
        btSuccess: Int,
        btFailed: Int
    ) {
        // Counts go out as decimal strings, e.g. 3 successful and 1 failed NFC reads give "3" and
        // "1"; the category also serves as the label.
        val params: HashMap<String, String> = hashMapOf(
            NFC_SUCCESS_KEY to "$nfcSuccess",
            NFC_ERROR_KEY to "$nfcFail",
            BT_SUCCESS_KEY to "$btSuccess",
            BT_ERROR_KEY to "$btFailed",
        )
        ADCAnalyticsUtils.feature(
            CATEGORY,
            CATEGORY,
            ADC_READER_COMMUNICATION_ACTION_NAME,
            params
        )
    }
}
