package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;


import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses one disallowed character item ("dc") into its character. An empty or missing value
 * gives null.
 * The attribute names are not named anywhere else in the code; they were chosen here, after the
 * JSON/property names of the model, and the web service stand-in must use the same names.
 */
public class DisallowedCharacterParser extends BaseParser<Character> {

    @Override
    protected Character doParse(XmlPullParser parser) {
        String value = getString(parser, "Character", "");
        return value.isEmpty() ? null : value.charAt(0);
    }
}
