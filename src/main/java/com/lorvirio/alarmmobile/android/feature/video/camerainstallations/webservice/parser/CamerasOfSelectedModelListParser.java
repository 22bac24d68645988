/*
 * Parses a list of CameraOfSelectedModel entries, each in an element fixed as "cosmi". Both
 * GetAllUninstalledDevicesInCurrentNetworkResponseParser and GetCamerasByMacAddressResponseParser
 * use it.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraOfSelectedModel;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses a list of cameras of a selected model.
 *
 */
public class CamerasOfSelectedModelListParser extends ArrayListParser<CameraOfSelectedModel> {

    private final String mListElementName;

    public CamerasOfSelectedModelListParser() {
        // Also given to each entry parser, which reads the MAC address and error message from this
        // element.
        mListElementName = "cosmi";
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected CameraOfSelectedModel doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new CamerasOfSelectedModelParser is made for every entry.
        return new CamerasOfSelectedModelParser(mListElementName).parse(parser);
    }
}
