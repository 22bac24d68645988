/*
 * Builds one WirelessEncryptionProperties from nine attributes of the current start tag, without
 * moving the pull parser.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WirelessEncryptionPropertiesParser extends BaseParser<WirelessEncryptionProperties> {
    @Override
    protected WirelessEncryptionProperties doParse(XmlPullParser toParse) throws XmlPullParserException, IOException {
        // Defaults are not uniform: a missing minpcc gives 0, but a missing maxpcc gives
        // Integer.MAX_VALUE. An element with minpcc="8" and no maxpcc therefore yields 8 and
        // 2147483647.
        return new WirelessEncryptionProperties(
                getString(toParse, "ssi", ""),
                getString(toParse, "plv", ""),
                getInteger(toParse, "ect", 0),
                getInteger(toParse, "dfa", 0),
                getString(toParse, "dpn", ""),
                getBoolean(toParse, "ra", false),
                getBoolean(toParse, "msa", false),
                getInteger(toParse, "minpcc", 0),
                getInteger(toParse, "maxpcc", Integer.MAX_VALUE)
        );
    }
}
