/*
 * Builds the token-based web service request for uninstalled devices on the current network,
 * filtered either by video device types or by one camera model name. Each constructor posts one
 * filter field, getAction names the server action, and doParseXml hands the reply XML to a fresh
 * response parser.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser.GetAllUninstalledDevicesInCurrentNetworkResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAllUninstalledDevicesInCurrentNetworkResponse;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAllUninstalledDevicesInCurrentNetworkRequest extends BaseTokenRequest<GetAllUninstalledDevicesInCurrentNetworkResponse>
{
	public GetAllUninstalledDevicesInCurrentNetworkRequest(int applicationId, List<Integer> includedVideoDeviceTypes)
	{
		super(applicationId);

		// The type list goes out as the one string that StringUtils.buildIntegerList makes from
		// it, and no ModelName field is set on this path.
		setPostData("IncludedVideoDeviceTypes", StringUtils.buildIntegerList(includedVideoDeviceTypes));
	}

	public GetAllUninstalledDevicesInCurrentNetworkRequest(int applicationId, String cameraModel)
	{
		super(applicationId);

		// A null model is swapped for an empty string, so the ModelName field is still posted.
		cameraModel = (cameraModel == null) ? "" : cameraModel;
		setPostData("ModelName", cameraModel);
	}

	@Override
	protected String getAction()
	{
		return "GetAllUninstalledDevicesInCurrentNetwork";
	}

	@Override
	protected GetAllUninstalledDevicesInCurrentNetworkResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		GetAllUninstalledDevicesInCurrentNetworkResponseParser parse = new GetAllUninstalledDevicesInCurrentNetworkResponseParser();
		return parse.parse(parser);
	}
}
