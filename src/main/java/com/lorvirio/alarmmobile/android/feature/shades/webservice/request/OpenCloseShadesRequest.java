/*
 * Builds the request that sends shade commands to the server. The constructor serializes each
 * SingleShadeCommand, wraps the results in sc and sscl elements, and stores the text as the
 * ShadesCommandsXml post field. getAction names the OpenCloseShades action, and doParseXml hands
 * the XML reply to OpenCloseShadesResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.request;

import com.lorvirio.alarmmobile.android.feature.shades.webservice.parser.OpenCloseShadesResponseParser;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.OpenCloseShadesResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.uberpolling.model.SingleShadeCommand;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OpenCloseShadesRequest extends BaseTokenRequest<OpenCloseShadesResponse> {

    public OpenCloseShadesRequest(int sessionId, ArrayList<SingleShadeCommand> commands) {
        super(sessionId);
        StringBuilder xmlData = new StringBuilder();

        xmlData.append("<sc>");
        xmlData.append("<sscl>");
        // Commands are appended in list order with no separator. An empty list still yields the
        // wrapper <sc><sscl></sscl></sc>, and a null list throws a NullPointerException here.
        for (SingleShadeCommand command : commands) {
            xmlData.append(command.serialize());
        }
        xmlData.append("</sscl>");
        xmlData.append("</sc>");

        // The whole XML block goes out as a single form field, not as the request body.
        setPostData("ShadesCommandsXml", xmlData.toString());
    }

    @Override
    protected String getAction() {
        return "OpenCloseShades";
    }

    @Override
    protected OpenCloseShadesResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new OpenCloseShadesResponseParser().parse(parser);
    }
}
