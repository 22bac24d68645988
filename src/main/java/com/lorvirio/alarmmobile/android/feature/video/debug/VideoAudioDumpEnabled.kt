/*
 * Declares a debug toggle for dumping video and audio data; its default comes from DebugBoolean.
 */
package com.lorvirio.alarmmobile.android.feature.video.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object VideoAudioDumpEnabled : DebugBoolean() {

    override val key = "SHOULD_DUMP_VIDEO_AUDIO_DATA"

    override val featureName = "Dump Video Audio Data"
}
