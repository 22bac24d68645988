/*
 * Builds the token-authenticated "GetDoorbellCameraList" call through three constructors: a plain
 * one, one that passes two flags to the base class, and one that posts maximum height and width.
 * All three share DoorbellCameraListResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.DoorbellCameraListResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A GetDoorbellCameraList request.
 */
public class GetDoorbellCameraListRequest extends BaseTokenRequest<GetDoorbellCameraListResponse> {

	public GetDoorbellCameraListRequest(int storedToken) {
        super(storedToken);
    }

	/**
	 * The two flags go straight to the base constructor. This form posts no size fields, so it
	 * cannot also set MaxHeight and MaxWidth.
	 */
	public GetDoorbellCameraListRequest(int storedToken, boolean shouldUseCachedToken, boolean shouldNotifyOnFailure) {
		super(storedToken, shouldUseCachedToken, shouldNotifyOnFailure);
	}
	
	public GetDoorbellCameraListRequest(int storedToken, int height, int width) {
		super(storedToken);
		// Height comes before width, so (token, 480, 640) posts MaxHeight "480" and MaxWidth
		// "640". Swapping the arguments swaps the posted limits.
		setPostData("MaxHeight", String.valueOf(height));
		setPostData("MaxWidth", String.valueOf(width));
	}
	
	@Override
	protected GetDoorbellCameraListResponse doParseXml(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		return new DoorbellCameraListResponseParser().parse(parser);
	}

	@Override
	protected String getAction() {
		return "GetDoorbellCameraList";
	}

}
