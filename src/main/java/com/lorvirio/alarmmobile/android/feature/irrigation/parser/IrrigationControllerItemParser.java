/*
 * Builds one IrrigationControllerItem from the element the pull parser is on when called. It walks
 * tags until that element closes. A start tag matching mListItemName creates the item from its
 * "id" and "cid" attributes and then fills the rest of its settings. The nested "sl" and "zl"
 * lists are handed to their own list parsers. Those child lists are only taken once an item
 * exists.
 */
package com.lorvirio.alarmmobile.android.feature.irrigation.parser;

import com.lorvirio.alarmmobile.android.feature.irrigation.businessobject.IrrigationControllerItem;
import com.lorvirio.alarmmobile.android.webservice.parser.IrrigationScheduleItemListParser;
import com.lorvirio.alarmmobile.android.webservice.parser.IrrigationZoneItemListParser;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IrrigationControllerItemParser extends BaseParser<IrrigationControllerItem> {
	private final String mListItemName;

	public IrrigationControllerItemParser(String listItemName) {
		this.mListItemName = listItemName;
	}

	@Override
	protected IrrigationControllerItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
		// The depth of the starting element marks where to stop. For example, if the call begins
		// on <ici> at depth 2, the closing </sl> at depth 3 is passed over, while </ici> at depth
		// 2 returns the item.
		final int startDepth = parser.getDepth();
		IrrigationControllerItem item = null;

		while (true) {
			switch (parser.getEventType()) {
				case XmlPullParser.START_TAG:
					final String elementName = parser.getName();
					// Integer.parseInt throws NumberFormatException if "id" or "cid" holds
					// non-numeric text.
					if (elementName.equals(mListItemName)) {
						final int id = Integer.parseInt(getAttributeValue(parser, null, "id", 0));
						final int brandId = Integer.parseInt(getAttributeValue(parser, null, "cid", 0));
						item = new IrrigationControllerItem(id, brandId);
						parseAttributes(item, parser);
					} else if (item != null) {
						switch (elementName) {
							case "sl":
								item.setSchedules(new IrrigationScheduleItemListParser().parse(parser));
								break;
							case "zl":
								item.setZones(new IrrigationZoneItemListParser().parse(parser));
								break;
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getDepth() == startDepth) {
						// This returns null when no tag matching mListItemName appeared inside the
						// element.
						return item;
					}
					break;
				default:
					break;
			}
			// nextTag moves to the next start or end tag, skipping whitespace-only text. It throws
			// XmlPullParserException if it meets other content. After a nested list parser
			// returns, it continues from wherever that parser left the cursor.
			parser.nextTag();
		}
	}

	/**
	 * Copies each controller setting from its short attribute name, passing a default for each.
	 * Boolean.parseBoolean gives true only for "true" in any letter case. Numeric fields throw
	 * NumberFormatException on non-numeric text. The "cs" status uses 13 as its default rather
	 * than 0.
	 */
	protected void parseAttributes(IrrigationControllerItem response, XmlPullParser parser) {
		response.setControllerName(getAttributeValue(parser, null, "name", ""));
		response.setBrandId(Integer.parseInt(getAttributeValue(parser, null, "b", 0)));
		response.setSupportsSeasonalAdjustment(Boolean.parseBoolean(getAttributeValue(parser, null, "ssa", false)));
		response.setSeasonalAdjustmentEnabled(Boolean.parseBoolean(getAttributeValue(parser, null, "isae", false)));
		response.setSeasonalAdjustmentPercentage(Integer.parseInt(getAttributeValue(parser, null, "sap", 0)));
		response.setSupportsRainDelay(Boolean.parseBoolean(getAttributeValue(parser, null, "srd", false)));
		response.setRainDelayEnabled(Boolean.parseBoolean(getAttributeValue(parser, null, "irde", false)));
		response.setMaxRainDelayDuration(Integer.parseInt(getAttributeValue(parser, null, "mrdd", 0)));
		response.setRainDelayDuration(Integer.parseInt(getAttributeValue(parser, null, "rdd", 0)));
		response.setShowRainDelayDaysOnly(Boolean.parseBoolean(getAttributeValue(parser, null, "srddo", false)));
		response.setRainDelayEndTimeUtc(getAttributeValue(parser, null, "rdetu", ""));
		response.setSupportsRemoteControlStatus(Boolean.parseBoolean(getAttributeValue(parser, null, "srcs", false)));
		response.setControllerStatus(Integer.parseInt(getAttributeValue(parser, null, "cs", 13)));
		response.setSupportsStopAllWatering(Boolean.parseBoolean(getAttributeValue(parser, null, "ssaw", false)));
		response.setSupportsStartMultipleZones(Boolean.parseBoolean(getAttributeValue(parser, null, "ssmz", false)));
		response.setZoneToShow(Integer.parseInt(getAttributeValue(parser, null, "zts", 0)));
		response.setChildZoneWatering(Boolean.parseBoolean(getAttributeValue(parser, null, "iczw", false)));
		response.setSupportsControllerSchedules(Boolean.parseBoolean(getAttributeValue(parser, null, "scs", false)));
		response.setScheduleAliasId(Integer.parseInt(getAttributeValue(parser, null, "sa", 0)));
		response.setUpdateCommandWasSent(Boolean.parseBoolean(getAttributeValue(parser, null, "ucws", false)));
		response.setShouldDisplayFutureIrrigationRunData(Boolean.parseBoolean(getAttributeValue(parser, null, "sdfird", false)));
	}
}
