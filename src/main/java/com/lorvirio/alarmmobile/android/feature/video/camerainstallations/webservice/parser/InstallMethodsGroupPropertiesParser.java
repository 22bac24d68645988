package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallMethodsGroupProperties;

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses one install method group ("imgp"): the install method id, and the LED description and
 * instruction image shown for it.
 * The attribute names are not named anywhere else in the code; they were chosen here, after the
 * JSON/property names of the model, and the web service stand-in must use the same names.
 */
public class InstallMethodsGroupPropertiesParser extends BaseParser<InstallMethodsGroupProperties> {

    @Override
    protected InstallMethodsGroupProperties doParse(XmlPullParser parser) {
        InstallMethodsGroupProperties properties = new InstallMethodsGroupProperties();
        properties.setInstallMethod(getInteger(parser, "InstallMethod", -1));
        properties.setLedDescription(getString(parser, "LedDescription", ""));
        properties.setLedInstructionImageUrl(getString(parser, "LEDInstructionImageUrl", ""));
        return properties;
    }
}
