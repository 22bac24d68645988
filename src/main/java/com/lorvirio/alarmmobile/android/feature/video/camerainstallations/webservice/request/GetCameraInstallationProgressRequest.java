/*
 * Builds the token-based request that asks the server for the installation progress of cameras
 * being installed. Callers first turn their SharedInstallingCamera list into one XML string with
 * buildXml. They then pass that string to the constructor, which posts it as InstallingCameras,
 * and doParseXml reads the reply with a new GetCameraInstallationProgressParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser.GetCameraInstallationProgressParser;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationProgressResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCameraInstallationProgressRequest extends BaseTokenRequest<GetCameraInstallationProgressResponse>
{
	public GetCameraInstallationProgressRequest(int applicationId, String cpXml)
	{
		super(applicationId);

		// The XML string is posted as given, with no checks in this class.
		setPostData("InstallingCameras", cpXml);
	}

    /**
     * Wraps each camera's own XML fragment, in list order, inside a cpil element within a cp root.
     * An empty list yields "<cp><cpil></cpil></cp>", and a null list throws NullPointerException
     * at the loop.
     */
    public static String buildXml(List<SharedInstallingCamera> cameraPhasesList)
    {
        StringBuilder cpXmlBuilder = new StringBuilder();
        cpXmlBuilder.append("<cp>");
            cpXmlBuilder.append("<cpil>");
            for (SharedInstallingCamera installingCamera : cameraPhasesList)
                cpXmlBuilder.append(installingCamera.buildInstallingCameraXml());
            cpXmlBuilder.append("</cpil>");
        cpXmlBuilder.append("</cp>");
        return cpXmlBuilder.toString();
    }


	@Override
	protected String getAction()
	{
		return "GetCameraInstallationProgress";
	}

	@Override
	protected GetCameraInstallationProgressResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		GetCameraInstallationProgressParser responseParser = new GetCameraInstallationProgressParser();
		return responseParser.parse(parser);
	}
}
