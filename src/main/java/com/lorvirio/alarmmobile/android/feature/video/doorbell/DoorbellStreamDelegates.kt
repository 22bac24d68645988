package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.android.feature.video.doorbell.view.VimdIntercomCallDelegate
import com.lorvirio.alarmmobile.optional.ButterflyMXCallDelegate

/*
 * Contains delegates and information needed for determining how to handle this current stream.
 *
 * Register a delegate based on the type of stream/streamer source you are using.
 */
data class DoorbellStreamDelegates(
        val doorbellStreamManagerDelegate: DoorbellStreamManagerDelegate,
        val streamSourceFactory: StreamSourceFactory,
        val butterflyMXCallDelegate: ButterflyMXCallDelegate? = null,
        val vimdIntercomCallDelegate: VimdIntercomCallDelegate? = null
)
