/*
 * Builds the token-authenticated "EnableDisableRecordingSchedule" call. The constructor posts five
 * fields: schedule id, channel, type, enable flag and MAC address. A new
 * EnableDisableRecordingScheduleResponseParser parses the reply.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.EnableDisableRecordingScheduleResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.EnableDisableRecordingScheduleResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An EnableDisableRecordingSchedule request.
 */
public class EnableDisableRecordingScheduleRequest extends BaseTokenRequest<EnableDisableRecordingScheduleResponse> {

    public EnableDisableRecordingScheduleRequest(int storedToken, int scheduleId, int channel, int type, boolean enable, String macAddress) {
        super(storedToken);

        // The three ints are posted as decimal text, so channel 2 becomes "2". The enable flag
        // becomes "true" or "false".
        setPostData("ScheduleId", Integer.toString(scheduleId));
        setPostData("Channel", Integer.toString(channel));
        setPostData("Type", Integer.toString(type));
        setPostData("Enable", Boolean.toString(enable));
        // macAddress is posted as given. This class checks neither its format nor whether it is
        // null.
        setPostData("MacAddress", macAddress);
    }

    @Override
    protected String getAction() {
        return "EnableDisableRecordingSchedule";
    }

    @Override
    protected EnableDisableRecordingScheduleResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new EnableDisableRecordingScheduleResponseParser().parse(parser);
    }

}
