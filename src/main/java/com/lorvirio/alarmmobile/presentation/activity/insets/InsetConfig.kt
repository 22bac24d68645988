package com.lorvirio.alarmmobile.presentation.activity.insets

import android.view.View
import java.util.EnumSet

/**
 * Data class to hold all inset mapping info
 */
data class InsetConfig (
    val insetMask: EnumSet<InsetMask>,
    val view: View
)
