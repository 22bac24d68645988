/*
 * Turns a "duor" response element into a DismissUpsellOfferResponse. doParse passes the element
 * name and a new response to parseResponse from BaseResponseParser, and parseAttributes adds the
 * success flag on top of the base attributes.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DismissUpsellOfferResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DismissUpsellOfferResponseParser extends BaseResponseParser<DismissUpsellOfferResponse>
{

    @Override
    protected DismissUpsellOfferResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException 
    {
        DismissUpsellOfferResponse response = new DismissUpsellOfferResponse();
        
        parseResponse("duor", response, parser);
        
        return response;
    }

    protected void parseAttributes(final DismissUpsellOfferResponse objectToParseInto, final XmlPullParser parser)
    {
        super.parseAttributes(objectToParseInto, parser);
        
        // Boolean.parseBoolean yields true only for "true" in any letter case, so a missing "s" or
        // any other value leaves success false.
        objectToParseInto.setSuccess(Boolean.parseBoolean(getAttributeValue(parser, null, "s", false)));
    }
}
