package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;


import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses one unsupported SSID format item ("usfi") into its format string.
 * The attribute names are not named anywhere else in the code; they were chosen here, after the
 * JSON/property names of the model, and the web service stand-in must use the same names.
 */
public class UnwantedSsidFormatParser extends BaseParser<String> {

    @Override
    protected String doParse(XmlPullParser parser) {
        return getString(parser, "SsidFormat", "");
    }
}
