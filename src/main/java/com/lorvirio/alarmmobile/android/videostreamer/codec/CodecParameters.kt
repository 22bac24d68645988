/*
 * Holds a codec MIME type and whether that codec is software-based.
 */
package com.lorvirio.alarmmobile.android.videostreamer.codec

internal data class CodecParameters(val mimeType: String, val isSoftwareCodec: Boolean)
