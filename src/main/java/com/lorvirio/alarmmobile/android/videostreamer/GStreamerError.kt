/*
 * Holds a stream error's source, message and debug text, compared by value.
 */
package com.lorvirio.alarmmobile.android.videostreamer

data class GStreamerError(val source: String, val message: String, val debug: String) {}
