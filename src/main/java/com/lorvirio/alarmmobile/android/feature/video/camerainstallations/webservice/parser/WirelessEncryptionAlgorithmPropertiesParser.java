/*
 * Builds one WirelessEncryptionAlgorithmProperties from the attributes of the current start tag,
 * without advancing the pull parser.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WirelessEncryptionAlgorithmPropertiesParser extends BaseParser<WirelessEncryptionAlgorithmProperties> {
    @Override
    protected WirelessEncryptionAlgorithmProperties doParse(XmlPullParser toParse) throws XmlPullParserException, IOException {
        // Arguments follow the constructor's parameter order; missing attributes become an empty
        // string, 0 or false.
        return new WirelessEncryptionAlgorithmProperties(
                getString(toParse, "ssi", ""),
                getString(toParse, "plv", ""),
                getInteger(toParse, "alg", 0),
                getString(toParse, "dpn", ""),
                getBoolean(toParse, "msa", false)
        );
    }
}
