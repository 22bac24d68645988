/*
 * Builds the token-based request for the GetCameraInstallationInfo action, posting the camera's
 * MAC address, install method, model name, a staging flag and optional static network details. The
 * constructor does all the setup, and doParseXml converts the reply through a new
 * GetCameraInstallationInfoResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser.GetCameraInstallationInfoResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationInfoResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.util.Triplet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCameraInstallationInfoRequest extends BaseTokenRequest<GetCameraInstallationInfoResponse>
{

	public GetCameraInstallationInfoRequest(int applicationId, String cameraMacAddress, int installMethod, String modelName, boolean pointToStaging, boolean includeStaticNetworkInfo, Triplet<String, String, String> networkInfo)
	{
		super(applicationId);
		// The cameraName field carries the value passed in as cameraMacAddress.
		setPostData("cameraName", cameraMacAddress);
		// The install method is sent as decimal text, so 2 becomes "2", and the booleans below
		// become "true" or "false".
		setPostData("installMethod", Integer.toString(installMethod));
		setPostData("modelName", modelName);
		setPostData("PointToStaging", Boolean.toString(pointToStaging));

		// This flag is always sent, whether or not networkInfo is given, because the two are set
		// independently.
		setPostData("IncludeStaticNetworkInfo", String.valueOf(includeStaticNetworkInfo));
		// With a null triplet the PhoneLocalIp, GatewayAddress and SubnetMask fields are left out
		// entirely, and with a non-null one they take its left, middle and right values in that
		// order.
		if (networkInfo != null)
		{
			setPostData("PhoneLocalIp", networkInfo.left);
			setPostData("GatewayAddress", networkInfo.middle);
			setPostData("SubnetMask", networkInfo.right);
		}
	}

	@Override
	protected String getAction()
	{
		return "GetCameraInstallationInfo";
	}

	@Override
	protected GetCameraInstallationInfoResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		GetCameraInstallationInfoResponseParser responseParser = new GetCameraInstallationInfoResponseParser();
		return responseParser.parse(parser);
	}
}
