/*
 * Describes the GetRecordingSchedules call to the web service: the constructor loads three post
 * fields, getAction supplies the action name, and doParseXml passes the reply to a new
 * RecordingSchedulesResponseParser, whose result becomes the typed response.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.RecordingSchedulesResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetRecordingSchedulesResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetRecordingSchedulesRequest extends BaseTokenRequest<GetRecordingSchedulesResponse> {

    public GetRecordingSchedulesRequest(int requestId, String macAddressFilter, boolean includeETRSchedule, boolean fromDoorbellCameraInstall) {
        super(requestId);
        // The filter is posted as given, with no null or empty check here.
        setPostData("MacAddressFilter", macAddressFilter);
        // Both flags go out as the text "true" or "false", which String.valueOf(boolean) yields.
        setPostData("IncludeETRSchedules", String.valueOf(includeETRSchedule));
        setPostData("FromDoorbellCameraInstall", String.valueOf(fromDoorbellCameraInstall));
    }

    @Override
    protected String getAction() { return "GetRecordingSchedules"; }

    @Override
    protected GetRecordingSchedulesResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new RecordingSchedulesResponseParser().parse(parser);
    }
}
