/*
 * Fills one PushGeoDevice by scanning the element where the parser starts and every tag inside it.
 * Attributes are taken from each pgd start tag, and the scan stops on the end tag at the starting
 * depth.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.PushGeoDevice;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PushGeoDeviceItemParser extends BaseParser<PushGeoDevice> {

    @Override
    protected PushGeoDevice doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        // The item comes from getEmptyObject and is filled through setters rather than through a
        // constructor.
        PushGeoDevice item = PushGeoDevice.Companion.getEmptyObject();

        int depth = xpp.getDepth();

        while (true) {
            if (xpp.getEventType() == XmlPullParser.START_TAG) {

                String nodeName = xpp.getName();

                // A nested pgd tag would also match, and its attributes would overwrite the ones
                // already read.
                if (nodeName.equals("pgd")) {
                    parseAttributes(item, xpp);
                }

            } else if (xpp.getEventType() == XmlPullParser.END_TAG) {
                if (xpp.getDepth() == depth) {
                    break;
                }
            }

            xpp.nextTag();

        }

        return item;
    }

    protected void parseAttributes(PushGeoDevice item, XmlPullParser xpp) {
        // A missing dn or di gives an empty string, and a missing dt gives -1.
        item.setDeviceName(getString(xpp, "dn", ""));
        item.setDeviceId(getString(xpp, "di", ""));
        item.setDeviceType(getInteger(xpp, "dt", -1));
    }

}
