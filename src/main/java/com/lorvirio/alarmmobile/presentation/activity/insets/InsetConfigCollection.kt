package com.lorvirio.alarmmobile.presentation.activity.insets

/**
 * Data class to wrap configs
 */
data class InsetConfigCollection (
    val configs: List<InsetConfig>
)
