/*
 * Reacts when a stream stops by queueing the supplied end-full-duplex request, but only if full
 * duplex had started on that stream; other stream events keep DummyStreamListener's handling.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.android.feature.video.webservice.request.EndFullDuplexRequest
import com.lorvirio.alarmmobile.android.videostreamer.DummyStreamListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

class FullDuplexStreamListener(private val alarmApplication: AlarmApplication,
                               private val request: EndFullDuplexRequest) : DummyStreamListener()
{
    override fun onStreamStop(stream: StreamSource)
    {
        // No end request is sent for a stream where full duplex never began.
        if (stream.hasFullDuplexStarted())
        {
            RequestProcessor().queueRequest(request)
        }
    }
}
