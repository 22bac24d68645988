package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

/**
 * An input text together with a start and an end position.
 *
 * @property input The input text.
 * @property startPos The start position.
 * @property endPos The end position.
 */
data class InputTextDetails(
    val input: CharSequence,
    val startPos: Int,
    val endPos: Int
)
