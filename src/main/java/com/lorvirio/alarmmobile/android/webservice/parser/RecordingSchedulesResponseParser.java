/*
 * Parses the rsr recording schedules response. An rl child goes to RecordingsListItemListParser,
 * and the result is stored as the response's recordings list; attributes and other children use
 * the base parser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetRecordingSchedulesResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RecordingSchedulesResponseParser extends BaseResponseParser<GetRecordingSchedulesResponse> {

    @Override
    protected GetRecordingSchedulesResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        GetRecordingSchedulesResponse response = new GetRecordingSchedulesResponse();
        parseResponse("rsr", response, xpp);
        return response;
    }

    @Override
    protected void parseAttributes(GetRecordingSchedulesResponse response, XmlPullParser xpp) {
        // Only calls super, so the attributes read are the base ones.
        super.parseAttributes(response, xpp);
    }

    @Override
    protected void parseInnerNode(String nodeName, GetRecordingSchedulesResponse response, XmlPullParser xpp) throws IOException, XmlPullParserException {
        // The rl tag here maps to a recordings list, while PowerOutageRadiiResponseParser maps the
        // same tag name to a radius list, so what a tag means depends on which response parser is
        // reading it.
        switch (nodeName) {
            case "rl":
                RecordingsListItemListParser recordingListParser = new RecordingsListItemListParser();
                response.setRecordingsList(recordingListParser.parse(xpp));
                break;
            default:
                super.parseInnerNode(nodeName, response, xpp);
                break;
        }
    }

}
