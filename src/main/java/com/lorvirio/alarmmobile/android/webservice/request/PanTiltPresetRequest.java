/*
 * Camera request that asks the service to apply a saved pan/tilt preset under the PanTiltPreset
 * action, and decodes the XML reply with PanTiltPresetResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.PanTiltPresetResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPresetResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PanTiltPresetRequest extends BaseCameraRequest<PanTiltPresetResponse>
{
	public PanTiltPresetRequest(int requestId, String rcUrl, PanTiltPreset preset)
	{
		super(requestId, rcUrl);
		
		// The preset is named to the service only by its text, and getText is called on it here,
		// so preset must not be null.
		setPostData("PresetName", preset.getText());
	}
	
	@Override
	protected PanTiltPresetResponse doParseXml(final XmlPullParser parser)
			throws XmlPullParserException, IOException
	{
		return new PanTiltPresetResponseParser().parse(parser);
	}
	
	@Override
	protected String getAction()
	{
		return "PanTiltPreset";
	}
}
