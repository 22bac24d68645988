package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarErrorCodeItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one error code of a car issue from its "ceci" element, whose attributes hold the code, its
 * details and its UTC date.
 */
public class CarErrorCodeItemParser extends BaseParser<CarErrorCodeItem> {

    private final String mListItemName;

    public CarErrorCodeItemParser() {
        mListItemName = "ceci";
    }

    @Override
    protected CarErrorCodeItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        CarErrorCodeItem carErrorCodeItem = new CarErrorCodeItem();

        // The loop runs until the end tag at this depth.
        int level = parser.getDepth();

        while (!((parser.getEventType() == XmlPullParser.END_TAG) && (parser.getDepth() == level))) {
            if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(mListItemName)) {
                parseAttributes(carErrorCodeItem, parser);
            }
            parser.nextTag();
        }

        return carErrorCodeItem;
    }

    protected void parseAttributes(CarErrorCodeItem item, XmlPullParser parser) {
        item.setErrorCode(getString(parser, "ec", ""));
        item.setErrorDetails(getString(parser, "edet", ""));
        // An unparsable date leaves the date null.
        item.setErrorDateUtc(getString(parser, "edu", ""));
    }
}
