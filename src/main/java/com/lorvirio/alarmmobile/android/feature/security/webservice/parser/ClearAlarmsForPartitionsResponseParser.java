/*
 * Parses the clear-alarms response by creating an empty response object and letting the inherited
 * parseResponse fill it from the element named cafpr. Attributes and child nodes get only the base
 * parser's handling.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ClearAlarmsForPartitionsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ClearAlarmsForPartitionsResponseParser extends BaseResponseParser<ClearAlarmsForPartitionsResponse>
{

    @Override
    protected ClearAlarmsForPartitionsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        ClearAlarmsForPartitionsResponse response = new ClearAlarmsForPartitionsResponse();
        parseResponse("cafpr", response, parser);
        return response;
    }

}
