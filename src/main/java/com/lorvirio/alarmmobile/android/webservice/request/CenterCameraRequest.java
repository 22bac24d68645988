/*
 * Asks for a camera to be centered on a point. The token, MacAddress and X and Y coordinates go as
 * post fields, and CenterCameraResponseParser reads the reply.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CenterCameraResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.CenterCameraResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CenterCameraRequest extends BaseTokenRequest<CenterCameraResponse> {

	/**
	 * MacAddress is posted here directly because the class extends BaseTokenRequest, not
	 * BaseCameraRequest, so its response does not have to extend BaseCameraResponse.
	 */
	public CenterCameraRequest(int tokenId, String macAddress, int xCoord, int yCoord) {
		super(tokenId);
		
		setPostData("MacAddress", macAddress);
		// Coordinates are converted with Integer.toString, so a negative value is sent with its
		// minus sign, for example "-5".
		setPostData("XCoordinate", Integer.toString(xCoord));
		setPostData("YCoordinate", Integer.toString(yCoord));
	}

	@Override
	protected String getAction() {
		return "CenterCamera";
	}

	@Override
	protected CenterCameraResponse doParseXml(XmlPullParser pullParser) throws XmlPullParserException, IOException {
		return new CenterCameraResponseParser().parse(pullParser);
	}
}
