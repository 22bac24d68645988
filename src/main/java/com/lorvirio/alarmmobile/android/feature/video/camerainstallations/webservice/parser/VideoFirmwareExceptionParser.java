package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoFirmwareException;

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses one firmware exception item ("fei"): a firmware version the installation treats
 * differently.
 * The attribute names are not named anywhere else in the code; they were chosen here, after the
 * JSON/property names of the model, and the web service stand-in must use the same names.
 */
public class VideoFirmwareExceptionParser extends BaseParser<VideoFirmwareException> {

    @Override
    protected VideoFirmwareException doParse(XmlPullParser parser) {
        return new VideoFirmwareException(getString(parser, "FirmwareVersion", ""));
    }
}
