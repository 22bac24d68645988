/*
 * Login request for the SeamlessLoginNew action that signs in with a seamless login token. All
 * device and app details go to BaseLoginRequest, and the only field added here is the token.
 * RequestFactory.createSeamlessLoginRequest fills these arguments, and the reply is decoded by
 * SeamlessLoginNewResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.businessobject.DeviceFlavorEnum;
import com.lorvirio.alarmmobile.android.webservice.parser.SeamlessLoginNewResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SeamlessLoginNewRequest extends BaseLoginRequest<SeamlessLoginNewResponse>
{
	public SeamlessLoginNewRequest(String uniqueMobileDeviceUid, 
			String mobileDeviceOsVersion, String mobileDeviceModel,
			int mobileDeviceType, int applicationBuildNumber, String culture,
			String haikuText, String twoFactorUName,
			String seamlessLoginToken, String buildString, String HardwareManufacturer, DeviceFlavorEnum deviceFlavorEnum, boolean includeAlarmModeEventsFilter,
			boolean includeCameraIDs)
	{
		// The argument order must match BaseLoginRequest's constructor exactly. Many neighbouring
		// parameters share a type, so a swap would still compile.
		super(uniqueMobileDeviceUid, mobileDeviceOsVersion, mobileDeviceModel,
				mobileDeviceType, applicationBuildNumber, culture, haikuText,
				twoFactorUName, buildString, HardwareManufacturer, deviceFlavorEnum, includeAlarmModeEventsFilter,
				includeCameraIDs);
		
		// The token is added after the base fields and is the only credential this request
		// carries.
		setPostData("SeamlessLoginToken", seamlessLoginToken);
	}
	
	@Override 
	protected String getAction()
	{		
		return "SeamlessLoginNew";
	}
	
	@Override 
	protected SeamlessLoginNewResponse doParseXml(final XmlPullParser parser) throws XmlPullParserException, IOException
	{
		return new SeamlessLoginNewResponseParser().parse(parser);
	}
}
