/*
 * Builds a WirelessInstallEnumToFlagMapping from one element's "en" integer and "fl" string
 * attributes, with no handling of children.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessInstallEnumToFlagMapping;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FlagToEnumMappingListItemParser extends BaseParser<WirelessInstallEnumToFlagMapping>
{
	@Override
	protected WirelessInstallEnumToFlagMapping doParse(final XmlPullParser parser) throws XmlPullParserException, IOException
	{
		// A missing "en" becomes 0 through Integer.parseInt, and a missing "fl" becomes "".
		return new WirelessInstallEnumToFlagMapping(Integer.parseInt(getAttributeValue(parser, null, "en", 0 )),getAttributeValue(parser, null, "fl", "" ));
	}
	
}
