/*
 * Reads a "gdclr" response into GetDoorbellCameraListResponse. After the base attributes,
 * parseAttributes adds three push-notification flags and a pause bitmask. parseInnerNode sends the
 * camera list, lock list and recovery info children to their own parsers and passes any other
 * child name to the base class.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DoorbellCameraListResponseParser extends BaseResponseParser<GetDoorbellCameraListResponse>
{
	@Override
	protected GetDoorbellCameraListResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		final GetDoorbellCameraListResponse response = new GetDoorbellCameraListResponse();
		
		parseResponse("gdclr", response, parser);
		
		return response;
	}

	@Override
	protected void parseAttributes(final GetDoorbellCameraListResponse response, final XmlPullParser parser)
	{
		super.parseAttributes(response, parser);

		response.setSubscribedToPushNotifications(getBoolean(parser, "stpn", false));
		response.setPushNotificationsPaused(getBoolean(parser, "pnp", false));
		response.setHasDoorbellNotificationsSetupForThisMobileDevice(getBoolean(parser, "hdnsftmd", false));
		// A missing "npb" leaves the bitmask at 0, meaning no bits set.
		response.setNotificationsPausedBits(getInteger(parser, "npb", 0));
	}

	@Override
	protected void parseInnerNode(String name, GetDoorbellCameraListResponse response, XmlPullParser parser) throws IOException, XmlPullParserException
	{

		switch(name)
        {
        	case "dcl":
        		response.setCameraList(new CameraListItemListParser().parse(parser));
        		break;
			case "ll":
				// The lock list parser is told that its entries are named "lli".
				response.setLockList(new LockItemListParser("lli").parse(parser));
				break;
			case "dri":
				response.setDoorbellRecoveryInfo(new DoorbellRecoveryInfoParser().parse(parser));
				break;
        	// Children not matched above still reach the base class, which keeps the base response
        	// handling intact.
        	default:
        		super.parseInnerNode(name, response, parser);
        		break;
        }
	}
	
	
}
