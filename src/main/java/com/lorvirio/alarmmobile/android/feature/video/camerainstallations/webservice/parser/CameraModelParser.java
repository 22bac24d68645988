/*
 * Builds one CameraModel from an XML element. The element named mListItemName supplies the model's
 * attributes, while "piss" and "imgps" child elements go to their own list parsers. Reading stops
 * at the end tag at the starting depth. CameraModelsListParser uses it with "cmi", and
 * CamerasOfSelectedModelParser uses it with "cm".
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for a single instance of a Camera model
 */
public class CameraModelParser extends BaseParser<CameraModel> {

	private final String mListItemName;

	public CameraModelParser(String mListItemName) {
		this.mListItemName = mListItemName;
	}

	@Override
    protected CameraModel doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

		CameraModel cameraModel = new CameraModel();

        // Recorded on entry so that the loop stops only at the end tag that closes the starting
        // element; end tags of nested children sit at a greater depth and are passed over.
        int endingDepth = parser.getDepth();

        while(true) {
            int eventType = parser.getEventType();

            if (eventType == XmlPullParser.START_TAG) {

                final String nodeName = parser.getName();

                // Matching the item name against the current start tag is what picks up the
                // attributes of the starting element itself on the first pass through the loop.
                if (nodeName.equals(mListItemName)) {
                    parseAttributes(cameraModel, parser);
                } else if (nodeName.equals("piss")) {
					cameraModel.setPreInstallationSteps(new PreInstallationStepsListParser().parse(parser));
				} else if (nodeName.equals("imgps")) {
                    cameraModel.setInstallMethodsGroupPropertiesList(
                            new InstallMethodsGroupPropertiesListParser().parse(parser));
                }
            } else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == endingDepth ) {
                break;
            }
            // nextTag skips whitespace and stops only on start or end tags; any other content
            // there makes XmlPullParser throw. Unrecognised children are stepped through tag by
            // tag without being read.
            parser.nextTag();
        }

        return cameraModel;
    }

	protected void parseAttributes(CameraModel cameraModelInfo, XmlPullParser parser) throws IOException, XmlPullParserException {

		// Missing attributes fall back to defaults: empty name, image URL and reason, -1 for the
		// manufacturer value, 0 for the device type, and false for canInstall.
		cameraModelInfo.setModelName(getAttributeValue(parser, null, "mn", ""));
		cameraModelInfo.setImageUrl(getAttributeValue(parser, null, "iu", ""));
		cameraModelInfo.setVideoDeviceManufacturerEnum(getInteger(parser, "ct", -1));
		cameraModelInfo.setVideoDeviceTypeEnum(getInteger(parser, "dt", 0));
		cameraModelInfo.setCanInstall(getBoolean(parser, "ci", false));
		cameraModelInfo.setCantInstallReason(getString(parser, "cir", ""));
	}
}
