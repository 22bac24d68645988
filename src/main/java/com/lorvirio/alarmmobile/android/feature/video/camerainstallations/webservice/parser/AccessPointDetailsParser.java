package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.AccessPointDetails;

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses one access point details item ("apdi"): the name pattern of the device's own access
 * point. A missing attribute gives an empty pattern.
 * The attribute names are not named anywhere else in the code; they were chosen here, after the
 * JSON/property names of the model, and the web service stand-in must use the same names.
 */
public class AccessPointDetailsParser extends BaseParser<AccessPointDetails> {

    @Override
    protected AccessPointDetails doParse(XmlPullParser parser) {
        return new AccessPointDetails(getString(parser, "ApNamePattern", ""));
    }
}
