/*
 * Builds one CameraOfSelectedModel from an XML element. The starting element named mListItemName
 * supplies the MAC address and error message, and a nested "cm" element becomes the camera model.
 * It walks tags until the end tag at the depth it started at, as CameraModelParser does.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraOfSelectedModel;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the info about a single camera of a selected model: its mac address,
 * error message and camera model.
 *
 */
public class CamerasOfSelectedModelParser extends BaseParser<CameraOfSelectedModel> {

    private final String mListItemName;

    public CamerasOfSelectedModelParser(String listItemName) {
        mListItemName = listItemName;
    }

    @Override
    protected CameraOfSelectedModel doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        CameraOfSelectedModel cameraOfSelectedModel = new CameraOfSelectedModel();

        // An end tag at this depth belongs to the starting element, which makes it the only exit
        // from the loop below.
        int endingDepth = parser.getDepth();

        while (true) {
            int eventType = parser.getEventType();

            if (eventType == XmlPullParser.START_TAG) {
                final String nodeName = parser.getName();

                if (nodeName.equals(mListItemName)) {
                    parseAttributes(cameraOfSelectedModel, parser);
                } else if (nodeName.equals("cm")) {
                    // The nested element's name is also passed as the item name, so
                    // CameraModelParser reads the model attributes from the "cm" tag itself and
                    // returns once that element has closed.
                    cameraOfSelectedModel.setCameraModel(new CameraModelParser("cm").parse(parser));
                }
            } else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == endingDepth) {
                break;
            }
            // Unrecognised children are stepped through here one tag at a time without being read.
            parser.nextTag();
        }

        return cameraOfSelectedModel;
    }

    protected void parseAttributes(CameraOfSelectedModel cameraOfSelectedModel, XmlPullParser parser) {
        // Absent attributes become empty strings instead of null.
        cameraOfSelectedModel.setMacAddress(getString(parser, "ma", ""));
        cameraOfSelectedModel.setErrorMessage(getString(parser, "em",""));
    }
}
