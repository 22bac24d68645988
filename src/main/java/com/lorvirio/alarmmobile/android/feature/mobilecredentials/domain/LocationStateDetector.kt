/*
 * Abstracts how the current LocationState is read; CredentialsStateManager calls detect on every
 * evaluation.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.LocationState

interface LocationStateDetector {
    fun detect(): LocationState
}
