/*
 * Fetches a single raw video frame for a camera, identified by MAC address, through the
 * GetRawVideoFrame action. The frame bytes come from the raw-bytes base class through getRawBytes.
 * doParseXml reads only the status part of the reply and merges the bytes and statuses into one
 * VideoFrameResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.VideoFrameResponseWithoutFrameParser;
import com.lorvirio.alarmmobile.android.webservice.response.VideoFrameResponse;
import com.lorvirio.alarmmobile.android.webservice.response.VideoFrameResponseWithoutFrame;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VideoFrameRequest extends BaseRawBytesRequest<VideoFrameResponse> {

    private String macAddress;

    public VideoFrameRequest(int securityToken, String macAddress, int quality, int resolution) {
        super(securityToken);
        this.macAddress = macAddress;
        setPostData("MacAddress", macAddress);
        setPostData("Quality", Integer.toString(quality));
        setPostData("Resolution", Integer.toString(resolution));
    }

    @Override
    protected VideoFrameResponse doParseXml(XmlPullParser xml) throws XmlPullParserException, IOException {
        VideoFrameResponseWithoutFrameParser parser = new VideoFrameResponseWithoutFrameParser();
        VideoFrameResponseWithoutFrame frame = parser.parse(xml);

        // The XML parse gives a VideoFrameResponseWithoutFrame that holds only the camera and
        // token status. A new response is therefore built from getRawBytes plus those two
        // statuses.
        VideoFrameResponse response = new VideoFrameResponse();
        response.setRawBytes(getRawBytes());
        response.setCameraRequestStatus(frame.getCameraRequestStatus());
        response.setTokenStatus(frame.getTokenStatus());
        return response;
    }

    @Override
    protected String getAction() {
        return "GetRawVideoFrame";
    }

    /**
     * The override has an empty body, so the bytes handed in are ignored.
     */
    @Override
    protected void cacheRequest(byte[] rawBytes) {

    }

    /**
     * Updates both the stored field and the MacAddress post field, so the same request object can
     * be reused for another camera.
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        setPostData("MacAddress", macAddress);
    }
}
