/*
 * Groups codec, resolution and quality settings and an optional Surface into one immutable value.
 */
package com.lorvirio.alarmmobile.android.videostreamer.codec

import android.view.Surface

internal data class VideoCodecInputParameters(
    val codecParameters: CodecParameters,
    val resolutionParameters: ResolutionParameters,
    val videoQualityParameters: VideoQualityParameters,
    val surface: Surface?
)
