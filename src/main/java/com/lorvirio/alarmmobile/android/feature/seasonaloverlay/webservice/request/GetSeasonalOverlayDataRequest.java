/*
 * Builds the GetSeasonalOverlayData web service call for one device and turns its reply into a
 * GetSeasonalOverlayDataResponse. The constructor posts the device id. doParseXml first parses the
 * XML with GetSeasonalOverlayDataResponseParser, then decodes the request's raw bytes into a
 * camera frame and attaches it to the same response object.
 */
package com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.request;

import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.parsers.GetSeasonalOverlayDataResponseParser;
import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.response.GetSeasonalOverlayDataResponse;
import com.lorvirio.alarmmobile.android.util.DirectStreamRequester;
import com.lorvirio.alarmmobile.android.webservice.request.BaseRawBytesRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetSeasonalOverlayDataRequest extends BaseRawBytesRequest<GetSeasonalOverlayDataResponse>
{
    public GetSeasonalOverlayDataRequest(int requestId, int deviceId)
    {
        super(requestId);

        // The device id is sent as its decimal string, for example 42 becomes "42".
        setPostData("DeviceId", String.valueOf(deviceId));
    }

    @Override
    protected GetSeasonalOverlayDataResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetSeasonalOverlayDataResponseParser overlayDataResponseParser = new GetSeasonalOverlayDataResponseParser();

        GetSeasonalOverlayDataResponse seasonalOverlayDataResponse = overlayDataResponseParser.parse(parser);

        // The frame is attached after XML parsing, so the returned object carries both the parsed
        // overlay data and the decoded bitmap.
        seasonalOverlayDataResponse.setFrame(DirectStreamRequester.VideoFrameDecoder.decode(getRawBytes()));

        return seasonalOverlayDataResponse;
    }

    @Override
    protected String getAction()
    {
        return "GetSeasonalOverlayData";
    }

    @Override
    protected void cacheRequest(byte[] byteArray)
    {
    }
}
