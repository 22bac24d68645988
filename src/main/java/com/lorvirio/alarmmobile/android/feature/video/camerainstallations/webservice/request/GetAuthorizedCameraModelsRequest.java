/*
 * Builds the token-based request for the GetAuthorizedCameraModels action, posting a device-type
 * list and a requested model name. doParseXml turns the reply XML into a
 * GetAuthorizedCameraModelsResponse through a new parser on each call.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser.GetAuthorizedCameraModelsResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAuthorizedCameraModelsResponse;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAuthorizedCameraModelsRequest extends BaseTokenRequest<GetAuthorizedCameraModelsResponse>
{
	public GetAuthorizedCameraModelsRequest(int applicationId, List<Integer> includedVideoDeviceTypes, String requestedCameraModelName)
	{
		super(applicationId);

		// Both fields are set on every construction, and the list is encoded as one string by
		// StringUtils.buildIntegerList.
		setPostData("IncludedVideoDeviceTypes", StringUtils.buildIntegerList(includedVideoDeviceTypes));
		// The model name is posted as given, with no null-to-empty substitution in this class.
		setPostData("RequestedCameraModelName", requestedCameraModelName);
	}

	@Override
	protected String getAction()
	{
		return "GetAuthorizedCameraModels";
	}

	@Override
	protected GetAuthorizedCameraModelsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		GetAuthorizedCameraModelsResponseParser responseParser = new GetAuthorizedCameraModelsResponseParser();
		return responseParser.parse(parser);
	}
}
