package com.lorvirio.alarmmobile.crypto.pake.state

import com.lorvirio.alarmmobile.crypto.pake.model.ConfirmationKeys
import com.lorvirio.alarmmobile.crypto.pake.model.Pake2

/**
 * Everything needed to build PAKE3: the verified PAKE2 and the confirmation keys.
 */
data class Pake3PrerequisiteState(
    val pake2: Pake2,
    val confirmationKeys: ConfirmationKeys,
)
