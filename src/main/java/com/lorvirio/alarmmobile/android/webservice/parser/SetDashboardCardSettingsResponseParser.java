/*
 * Parses the "sdcsr" response into a SetDashboardCardSettingsResponse. The "dclio" child is read
 * with DashboardCardListParser, and everything else is left to the base class.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.SetDashboardCardSettingsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SetDashboardCardSettingsResponseParser extends BaseResponseParser<SetDashboardCardSettingsResponse> {
	@Override
	protected SetDashboardCardSettingsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
		SetDashboardCardSettingsResponse response = new SetDashboardCardSettingsResponse();

		this.parseResponse("sdcsr", response, parser);

		return response;
	}

	@Override
	protected void parseInnerNode(String nodeName, SetDashboardCardSettingsResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
		// The return inside the case skips the super call below, so "dclio" never reaches the base
		// class. Any other node name falls out of the switch and goes to super.parseInnerNode.
		switch(nodeName) {
			case "dclio":
				response.setDashboardCardSettingsList(new DashboardCardListParser().parse(parser));
				return;
		}

		super.parseInnerNode(nodeName, response, parser);
	}
}
