/*
 * Parses the upsell offer details reply rooted at guodr. A new UpsellOfferItemParser turns the uoi
 * child into the single offer item on the response. Other children and all attributes are left to
 * BaseResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetUpsellOfferDetailsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetUpsellOfferDetailsResponseParser extends BaseResponseParser<GetUpsellOfferDetailsResponse> {
    @Override
    protected GetUpsellOfferDetailsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetUpsellOfferDetailsResponse response = new GetUpsellOfferDetailsResponse();
        parseResponse("guodr", response, parser);
        return response;
    }

    @Override
    protected void parseInnerNode(String tag, GetUpsellOfferDetailsResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (tag) {
            case "uoi":
                response.setUpsellOfferItem(new UpsellOfferItemParser().parse(parser));
                break;
            // Default is the last case, so leaving the switch without a break has the same effect
            // as breaking.
            default:
                super.parseInnerNode(tag, response, parser);
        }
    }
}
