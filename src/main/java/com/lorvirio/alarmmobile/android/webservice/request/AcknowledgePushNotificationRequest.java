/*
 * Tells the server that a push notification was received, posting the token, receipt time, device
 * uid, haiku and optional device flavor. The reply is parsed by
 * AcknowledgePushNotificationResponseParser. The class extends BaseActionRequest directly and uses
 * its parameterless constructor rather than a token request.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.businessobject.DeviceFlavorEnum;
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig;
import com.lorvirio.alarmmobile.android.webservice.parser.AcknowledgePushNotificationResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.AcknowledgePushNotificationResponse;
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper;
import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AcknowledgePushNotificationRequest extends BaseActionRequest<AcknowledgePushNotificationResponse> {
	
	public AcknowledgePushNotificationRequest(String token, String receiveDateUTC, String haiku, DeviceFlavorEnum deviceFlavor,
											  String mobileDeviceUid) {
		super();

		setPostData("Token", token);
		setPostData("ReceivedDateUtc", receiveDateUTC);
		setPostData("MobileDeviceUid", mobileDeviceUid);
		setPostData("Haiku", haiku);
		// With a null flavor the DeviceFlavor field is left out entirely instead of being posted
		// empty.
		if (deviceFlavor != null) {
			setPostData("DeviceFlavor", deviceFlavor.getValue());
		}
	}

	@Override
	protected AcknowledgePushNotificationResponse doParseXml(XmlPullParser pullParser) throws XmlPullParserException, IOException {
		return new AcknowledgePushNotificationResponseParser().parse(pullParser);
	}

	@Override
	protected String getAction() {
		return "AcknowledgePushNotification";
	}

	/**
	 * Returning false means this response never triggers the off-site check, whatever it contains.
	 */
	@Override
	protected boolean shouldCheckOffSite(AcknowledgePushNotificationResponse response) {
		return false;
	}

	/**
	 * Supplies AlarmBuildConfig as the build configuration, as BaseLoginRequest also does.
	 */
	@Override
	protected BuildConfigHelper getBuildConfigHelper(){
		return new AlarmBuildConfig();
	}
}
