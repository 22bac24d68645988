package com.lorvirio.alarmmobile.android.feature.video.live.util;

import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum;

/**
 * Analytics logger for streams that start on VPN and try direct after a forced delay: besides the
 * debug log, the outcome of that single attempt ("<endpoint>-Succeeded" or "<endpoint>-Failed")
 * is sent as the direct connection result.
 */
public class ForcedDelayStreamAnalyticsLogger extends StreamAnalyticsLogger
{
    @Override
    public void onVpnForcedDelaySingleStreamSucceeded(StreamEndpointEnum streamEndpointEnum, Identifier streamAddress)
    {
        super.onVpnForcedDelaySingleStreamSucceeded(streamEndpointEnum, streamAddress);
        ADCAnalyticsUtilsActions.logDirectConnectionResultFor2waSvr(getVpnForcedDelayConnectionResult(streamEndpointEnum, true));
    }

    @Override
    public void onVpnForcedDelaySingleStreamFailed(StreamEndpointEnum streamEndpointEnum, Identifier streamAddress)
    {
        super.onVpnForcedDelaySingleStreamFailed(streamEndpointEnum, streamAddress);
        ADCAnalyticsUtilsActions.logDirectConnectionResultFor2waSvr(getVpnForcedDelayConnectionResult(streamEndpointEnum, false));
    }
}
