/*
 * Abstracts reading NfcState, which CredentialsStateManager queries first in each getCurrentState
 * call.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.NfcState

interface NfcStateDetector {
    fun detect(): NfcState
}
