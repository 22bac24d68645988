/*
 * Token-authenticated request for the SaveDoorbellSettings action that writes a doorbell's
 * settings back to the service. It takes settings in the shape of the current-settings response
 * and copies each value into a named post field as text. The values are tagged with the doorbell's
 * device id, and the reply is parsed by SaveDoorbellSettingsResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.SaveDoorbellSettingsResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetCurrentDoorbellSettingsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SaveDoorbellSettingsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SaveDoorbellSettingsRequest extends BaseTokenRequest<SaveDoorbellSettingsResponse>
{
	public SaveDoorbellSettingsRequest(final int requestId, final int doorbellId, final GetCurrentDoorbellSettingsResponse settings)
	{
		super(requestId);
		
		// The device id comes from doorbellId, not from settings, so the caller must make sure
		// both describe the same doorbell.
		setPostData("DeviceId", String.valueOf(doorbellId));
		
		// Every setting is posted on each save, not only the changed ones, so a value left
		// untouched in settings is written back as it is.
		setPostData("DeviceName", settings.getDeviceName());
		setPostData("LEDIntensity", String.valueOf(settings.getLedIntensity()));
		setPostData("LEDOn", String.valueOf(settings.isLedOn()));
		setPostData("IRLEDEnabled", String.valueOf(settings.irLEDEnabled()));
		// Device name and LED color are strings posted directly. The other values go through
		// String.valueOf, so a boolean becomes true or false and a number becomes its decimal
		// text.
		setPostData("LEDColor", settings.getLedColor());
		// Chime type is sent as the number from getValue, so getCurrentChimeType must not return
		// null.
		setPostData("ChimeType", String.valueOf(settings.getCurrentChimeType().getValue()));
		setPostData("IndoorChime", String.valueOf(settings.isIndoorChime()));
		setPostData("OutdoorChimeEnabled", String.valueOf(settings.outdoorChimeEnabled()));
		setPostData("WedgeType", String.valueOf(settings.getCurrentWedgeTypeValue()));
		setPostData("OutdoorChimeLevel", String.valueOf(settings.getCurrentOutdoorChimeLevel()));
		setPostData("SpeakerVolume", String.valueOf(settings.getSpeakerVolume()));
		setPostData("MotionThresholdLevel", String.valueOf(settings.getCurrentMotionThresholdLevel()));
		setPostData("MotionDetectionVersion", String.valueOf(settings.getMotionDetectionVersion()));
		setPostData("ResolutionAndQuality", String.valueOf(settings.getCurrentResolutionAndQualityValue()));
		setPostData("PIRSensitivity", String.valueOf(settings.getPIRSensitivity()));
		setPostData("PirTriggeredLedEnabled", String.valueOf(settings.isPIRTriggeredLedEnabled()));
	}

	@Override
	protected SaveDoorbellSettingsResponse doParseXml(final XmlPullParser parser)
			throws XmlPullParserException, IOException
	{
		return new SaveDoorbellSettingsResponseParser().parse(parser);
	}

	@Override
	protected String getAction()
	{
		return "SaveDoorbellSettings";
	}
}
