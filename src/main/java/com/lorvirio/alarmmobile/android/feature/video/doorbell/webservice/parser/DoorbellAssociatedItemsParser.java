/*
 * Turns a "gdai" XML reply into a GetDoorbellAssociatedItemsResponse. doParse creates the empty
 * response and passes it, with the root tag name, to the base parser's parseResponse. The two
 * overrides below are the base parser's hooks for root attributes and for child elements. They add
 * the "pt" integer and one list for each recognised child tag, and pass any other tag back to the
 * base class unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.garage.webservice.parser.GarageDoorItemListParser;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.parser.LightItemListParser;
import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.ArmingStateItemListParser;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.LockItemListParser;
import com.lorvirio.alarmmobile.android.webservice.parser.ReaderItemListParser;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DoorbellAssociatedItemsParser extends BaseResponseParser<GetDoorbellAssociatedItemsResponse> {

	@Override
	protected GetDoorbellAssociatedItemsResponse doParse(final XmlPullParser xmlPullParser)
			throws XmlPullParserException, IOException {
		final GetDoorbellAssociatedItemsResponse response = new GetDoorbellAssociatedItemsResponse();
		parseResponse("gdai", response, xmlPullParser);
		return response;
	}

	@Override
	protected void parseAttributes(final GetDoorbellAssociatedItemsResponse response,
			final XmlPullParser xmlPullParser) {
		super.parseAttributes(response, xmlPullParser);
		// The 0 passed here is the fallback, so a reply without "pt" leaves the panel type at 0,
		// the same as a field that was never set.
		response.setPanelType(getInteger(xmlPullParser, "pt", 0));
	}

	@Override
	protected void parseInnerNode(final String nodeName, final GetDoorbellAssociatedItemsResponse response,
			final XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
		// Each recognised tag gets a new list parser built with the item tag name it expects.
		// "ril" and "bmxril" both use ReaderItemListParser but fill separate lists. If a tag
		// appears twice, the second list replaces the first rather than being added to it.
		switch (nodeName) {
			case "lil":
				response.setLightItemList(new LightItemListParser("lili").parse(xmlPullParser));
				break;
			case "gil":
				response.setGarageDoorItemList(new GarageDoorItemListParser("gi").parse(xmlPullParser));
				break;
			case "ril":
				response.setReaderItemList(new ReaderItemListParser().parse(xmlPullParser));
				break;
			case "ll":
				response.setLockItemList(new LockItemListParser("lli").parse(xmlPullParser));
				break;
			case "asil":
				response.setArmingStateItemList(new ArmingStateItemListParser("asi").parse(xmlPullParser));
				break;
			case "bmxril":
				response.setButterflyMXReaderItemList(new ReaderItemListParser().parse(xmlPullParser));
				break;
			default:
				super.parseInnerNode(nodeName, response, xmlPullParser);
				break;
		}
	}
}
