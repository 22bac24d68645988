package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

import android.content.Context
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener

/**
 * A data class composed of listeners that are used by [PlaybackSource] to make requests for
 * playback.
 */
data class StreamSourceListeners(val context: Context,
                                 val streamListener: StreamListener,
                                 val streamAdapter: StreamAdapter,
                                 val mainThreadHandler: MainThreadHandler)
