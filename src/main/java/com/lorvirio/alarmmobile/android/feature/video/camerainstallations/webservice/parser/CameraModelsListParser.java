/*
 * Parses the list of CameraModel entries, each in an element fixed as "cmi".
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the list of all camera models.
 *
 */
public class CameraModelsListParser extends ArrayListParser<CameraModel> {
	
	private final String mListElementName;
	
	public CameraModelsListParser() {
		// The same name is handed to each CameraModelParser, so its attributes are read from the
		// entry element itself.
		mListElementName = "cmi";
	}
	
	@Override
	protected String getListElementName() {
		return mListElementName;
	}

	@Override
	protected CameraModel doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
		// A new CameraModelParser is made for every entry.
		return new CameraModelParser(mListElementName).parse(parser);
	}
}
