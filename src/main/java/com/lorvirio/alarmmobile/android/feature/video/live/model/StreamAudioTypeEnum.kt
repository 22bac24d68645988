/*
 * Lists the stream audio modes, each with a fixed integer value from 0 to 3.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

enum class StreamAudioTypeEnum(val value :Int)
{
    FullDuplex (0),
    HalfDuplex (1),
    DownstreamAudioOnly (2),
    None (3);

    companion object
}
