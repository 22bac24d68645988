package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.UpsellOfferItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one upsell offer from the attributes of a "uoi" element. Missing attributes give id -1 and
 * empty texts. The image bytes are set afterwards by the request.
 */
public class UpsellOfferItemParser extends BaseParser<UpsellOfferItem> {

    @Override
    protected UpsellOfferItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        UpsellOfferItem item = new UpsellOfferItem();
        item.setId(getInteger(parser, "uoid", -1));
        item.setHeaderText(getString(parser, "uoht", ""));
        item.setBodyText(getString(parser, "uobt", ""));
        return item;
    }
}
