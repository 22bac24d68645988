/*
 * Parses the shades list reply into GetShadesListResponse, with the base parser reading the slr
 * root. parseInnerNode turns a sil node into the shade list and leaves every other node to the
 * base handling.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ShadesListResponseParser extends BaseResponseParser<GetShadesListResponse> {
    @Override
    protected GetShadesListResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        GetShadesListResponse response = new GetShadesListResponse();

        parseResponse("slr", response, parser);

        return response;
    }

    @Override
    protected void parseInnerNode(String nodeName, GetShadesListResponse response, XmlPullParser parser)
            throws IOException, XmlPullParserException {

        switch (nodeName) {
            case "sil":
                // A new ShadesListParser with its default si element name reads the list under
                // sil.
                response.setShadesList(new ShadesListParser().parse(parser));
                break;
            // Nodes this parser does not recognise still get the base class handling instead of
            // being dropped here.
            default:
                super.parseInnerNode(nodeName, response, parser);
                break;
        }
    }

}
