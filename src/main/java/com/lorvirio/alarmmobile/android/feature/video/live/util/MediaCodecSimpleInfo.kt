/*
 * Pairs a codec's name with the concurrent-instance limit it reports for one mime type.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

internal class MediaCodecSimpleInfo(val codecName: String, val maxSuppInstances: Int)
