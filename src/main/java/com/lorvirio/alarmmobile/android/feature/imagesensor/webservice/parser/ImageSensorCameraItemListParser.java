/*
 * Parses a list of camera items: the inherited list parser walks the XML, and each entry is handed
 * to a new ImageSensorCameraItemParser whose result becomes one list element.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ImageSensorCameraItemListParser extends ArrayListParser<ImageSensorCameraItem> {
    @Override
    protected ImageSensorCameraItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A fresh item parser is built for every element, so no parsing state carries from one
        // camera item to the next.
        final ImageSensorCameraItemParser itemParser = new ImageSensorCameraItemParser();
        return itemParser.parse(parser);
    }

    @Override
    protected String getListElementName() {
        // Tag name reported to the base list parser for list entries; it has to match the tag the
        // server sends.
        return "isci";
    }
}
