/*
 * Parses the XML reply to a locks list request into a GetLocksListResponse. Each child node of the
 * "llr" element is sent by name to its own parser: "lil" for the lock items and "odci" for
 * on-demand code info. Any other node is left to the base parser.
 */
package com.lorvirio.alarmmobile.android.feature.locks.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.parser.LockItemListParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LocksListResponseParser extends BaseResponseParser<GetLocksListResponse> {

    @Override
    protected GetLocksListResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetLocksListResponse response = new GetLocksListResponse();
        parseResponse("llr", response, parser);
        return response;
    }

    /**
     * Adds nothing to the base attribute handling; it only delegates.
     */
    @Override
    protected void parseAttributes(GetLocksListResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
    }

    @Override
    protected void parseInnerNode(String nodeName, GetLocksListResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (nodeName) {
            case "lil": {
                // A new LockItemListParser reads this node from the current position of the same
                // pull parser.
                response.setLocksList(new LockItemListParser().parse(parser));
                break;
            }
            case "odci": {
                response.setOnDemandCodeInfo(new OnDemandCodeInfoParser().parse(parser));
                break;
            }
            // Other node names go to the base implementation instead of being dropped here.
            default: {
                super.parseInnerNode(nodeName, response, parser);
                break;
            }
        }
    }
}
