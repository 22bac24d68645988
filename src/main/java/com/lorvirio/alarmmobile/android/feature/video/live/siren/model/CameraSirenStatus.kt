/*
 * Models the camera's siren status apart from how it is drawn; both states say whether a manual
 * trigger is allowed.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren.model

import com.lorvirio.alarmmobile.android.util.durationInSecondsFromNow

import java.util.Calendar

sealed class CameraSirenStatus {
    abstract val canManuallyTriggerSiren: Boolean

    data class Inactive(
        override val canManuallyTriggerSiren: Boolean
    ) : CameraSirenStatus()

    data class Active(
        private val expiresAt: Calendar,
        override val canManuallyTriggerSiren: Boolean
    ) : CameraSirenStatus() {
        /**
         * Seconds from now until expiresAt, recomputed on each call.
         */
        fun expiresIn(): Int = expiresAt.durationInSecondsFromNow()
    }
}
