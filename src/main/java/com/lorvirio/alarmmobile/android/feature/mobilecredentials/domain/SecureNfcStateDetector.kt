/*
 * Declares a detector that reports a SecureNfcState each time detect is called.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.SecureNfcState

interface SecureNfcStateDetector {
    fun detect(): SecureNfcState
}
