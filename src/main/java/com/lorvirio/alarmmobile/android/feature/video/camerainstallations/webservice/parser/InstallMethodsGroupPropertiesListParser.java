/*
 * Turns a list of imgp elements into InstallMethodsGroupProperties objects by plugging into the
 * ArrayListParser base, which calls these two overrides for the entry element name and for parsing
 * each entry.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallMethodsGroupProperties;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for a list of InstallMethodsGroupProperties.
 */
public class InstallMethodsGroupPropertiesListParser extends ArrayListParser<InstallMethodsGroupProperties> {

    @Override
    protected String getListElementName() {
        return "imgp";
    }

    @Override
    protected InstallMethodsGroupProperties doParseListElement(XmlPullParser toParse) throws XmlPullParserException, IOException {
        // Each entry gets its own InstallMethodsGroupPropertiesParser instance, which reads from
        // the shared pull parser at its current position.
        return new InstallMethodsGroupPropertiesParser().parse(toParse);
    }
}
