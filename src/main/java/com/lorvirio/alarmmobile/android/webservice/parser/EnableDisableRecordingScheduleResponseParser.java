/*
 * Reads an "edrsr" response into EnableDisableRecordingScheduleResponse, with the base attributes
 * plus a success flag.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.EnableDisableRecordingScheduleResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EnableDisableRecordingScheduleResponseParser extends BaseResponseParser<EnableDisableRecordingScheduleResponse>{

    @Override
    protected EnableDisableRecordingScheduleResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        EnableDisableRecordingScheduleResponse response = new EnableDisableRecordingScheduleResponse();
        parseResponse("edrsr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(EnableDisableRecordingScheduleResponse objectToParseInto, XmlPullParser parser) {
        super.parseAttributes(objectToParseInto, parser);
        // No default is supplied here. A missing "s" makes getAttributeValue return null, and
        // Boolean.parseBoolean(null) returns false, so success is true only when the value is
        // "true" in any letter case.
        objectToParseInto.setSuccess(Boolean.parseBoolean(parser.getAttributeValue(null, "s")));
    }

}
