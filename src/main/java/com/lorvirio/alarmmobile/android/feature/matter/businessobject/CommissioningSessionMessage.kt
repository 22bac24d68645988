package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import android.os.Parcelable

/**
 * Base type for messages exchanged during a commissioning session.
 */
sealed class CommissioningSessionMessage : Parcelable {
    /**
     * Checks if this message loosely matches another message.
     */
    abstract fun looselyMatches(message: CommissioningSessionMessage): Boolean
}
