/*
 * Parses the web-service reply whose root element is "gidr" into a GetIrrigationDetailsResponse.
 * An "icl" child goes to a controller list parser. Every other child, and all attributes, go to
 * the base response parser.
 */
package com.lorvirio.alarmmobile.android.feature.irrigation.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetIrrigationDetailsResponseParser extends BaseResponseParser<GetIrrigationDetailsResponse> {

	@Override
	protected GetIrrigationDetailsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
		GetIrrigationDetailsResponse response = new GetIrrigationDetailsResponse();
		parseResponse("gidr", response, parser);
		return response;
	}

	@Override
	protected void parseAttributes(GetIrrigationDetailsResponse response, XmlPullParser parser) {
		super.parseAttributes(response, parser);
	}

	@Override
	protected void parseInnerNode(String name, GetIrrigationDetailsResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
		switch (name) {
			case "icl":
				// A new list parser is made for each "icl" element and uses its default item tag,
				// "ici".
				response.setIrrigationControllerList(new IrrigationControllerItemListParser().parse(parser));
				break;

			default:
				super.parseInnerNode(name, response, parser);
				break;
		}
	}
}
