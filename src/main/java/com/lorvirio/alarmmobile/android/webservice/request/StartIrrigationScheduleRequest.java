/*
 * Starts one schedule on an irrigation controller through the StartIrrigationSchedule action. The
 * controller id goes out as a decimal string and the schedule id as the string given. doParseXml
 * delegates the reply to a new StartIrrigationScheduleResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.StartIrrigationScheduleResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.StartIrrigationScheduleResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StartIrrigationScheduleRequest extends BaseTokenRequest<StartIrrigationScheduleResponse> {

    public StartIrrigationScheduleRequest(int securityToken, int controllerId, String scheduleId) {
        super(securityToken);
        setPostData("ControllerId", Integer.toString(controllerId));
        // Unlike the controller id, the schedule id is already a string and is posted untouched.
        setPostData("ScheduleId", scheduleId);
    }

    @Override
    protected StartIrrigationScheduleResponse doParseXml(XmlPullParser xml) throws XmlPullParserException, IOException {
        StartIrrigationScheduleResponseParser parser = new StartIrrigationScheduleResponseParser();
        return parser.parse(xml);
    }

    @Override
    protected String getAction() {
        return "StartIrrigationSchedule";
    }
}
