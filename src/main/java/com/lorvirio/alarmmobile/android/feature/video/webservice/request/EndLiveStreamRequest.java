/*
 * Request for the "EndLiveStream" action. It carries the device and token ids handled by
 * BaseDeviceIdTokenRequest plus a "ForDevice" post value from the LiveVideoDeviceEnum. Its XML
 * reply is parsed into an EndLiveStreamResponse by EndLiveStreamResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.EndLiveStreamResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.EndLiveStreamResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Ends the live stream for the given device.
 */
public class EndLiveStreamRequest extends BaseDeviceIdTokenRequest<EndLiveStreamResponse> {
    public EndLiveStreamRequest(int deviceId, int tokenId, LiveVideoDeviceEnum liveVideoDeviceEnum) {
        super(deviceId, tokenId);

        // liveVideoDeviceEnum must not be null, since its string value is read here; the post
        // value is fixed once the request is built.
        setPostData("ForDevice", liveVideoDeviceEnum.getStringValue());
    }

    @Override
    protected String getAction() {
        return "EndLiveStream";
    }

    @Override
    protected EndLiveStreamResponse doParseXml(final XmlPullParser parser)
            throws XmlPullParserException, IOException {
        return new EndLiveStreamResponseParser().parse(parser);
    }

}
