/*
 * Token-authenticated request for the UberRefreshLoginParameters action. It tells the service
 * which parts of the login data to send again: dealer branding, push settings, dashboard and
 * real-time updates. It also posts the device type and the dashboard features to leave out, and
 * decodes the reply with RefreshLoginParametersResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.parser.RefreshLoginParametersResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.RefreshLoginParametersResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Requests refreshed login parameters from the API.
 */
public class RefreshLoginParametersRequest extends BaseTokenRequest<RefreshLoginParametersResponse> 
{
	@Override
	protected String getAction() 
	{
		return "UberRefreshLoginParameters";
	}

	public RefreshLoginParametersRequest(int requestId, boolean includeDealerBranding, boolean includePushSettings, boolean includeDashboard,
										 boolean includeRealTimeUpdates, int hashCode, int mobileDeviceType)
	{
		super(requestId);

		// HashCode is posted only when branding is requested. With includeDealerBranding false the
		// field is left out, while IncludeDealerBranding is still posted as false.
		if(includeDealerBranding)
		{
			setPostData("HashCode", Integer.toString(hashCode));
		}
		setPostData("IncludeDealerBranding", Boolean.toString(includeDealerBranding));
		setPostData("IncludePushSettings", Boolean.toString(includePushSettings));
		setPostData("IncludeDashboard", Boolean.toString(includeDashboard));
		// The excluded features come from Utils when the request is built, not from a parameter,
		// so they reflect app state at construction time.
		setPostData("DashboardFeaturesToExclude", Utils.getDashboardExcludedFeatures());
		setPostData("IncludeRealTimeUpdates", Boolean.toString(includeRealTimeUpdates));
		setPostData("MobileDeviceType", Integer.toString(mobileDeviceType));
	}

	@Override
	protected RefreshLoginParametersResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException 
	{
		return new RefreshLoginParametersResponseParser().parse(parser);
	}
}
