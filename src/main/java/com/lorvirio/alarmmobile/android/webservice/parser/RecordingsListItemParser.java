/*
 * Builds one RecordingsListItem from an "rli" element: its attributes fill the scalar fields, and
 * a nested "rcl" element is handed to RecordingsListCameraItemListParser for the camera list.
 * Other tags are stepped through without being read.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.RecordingsListItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RecordingsListItemParser extends BaseParser<RecordingsListItem>
{
	@Override
	protected RecordingsListItem doParse(final XmlPullParser parser)
			throws XmlPullParserException, IOException
	{
		final RecordingsListItem item = new RecordingsListItem();
		// A start tag and its matching end tag share a depth, so end tags of deeper children are
		// passed over and only this element's own end tag stops the loop.
		final int depth = parser.getDepth();
		while (true) {
			final int eventType = parser.getEventType();
			if (eventType == XmlPullParser.START_TAG) {
				final String elementName = parser.getName();
				if (elementName.equals("rli")) {
					parseAttributes(item, parser);
				}
				else if (elementName.equals("rcl")) {
					item.setCameraList(new RecordingsListCameraItemListParser().parse(parser));
				}
			}
			else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == depth) {
				break;
			}
			parser.nextTag();
		}
		return item;
	}
	protected void parseAttributes(final RecordingsListItem item,
			final XmlPullParser parser)
	{
		// Integer.parseInt throws NumberFormatException when "si" or "t" is absent (null) or not
		// numeric; "e" and "ex" read as false unless the text is "true", ignoring case.
		item.setScheduleId(Integer.parseInt(parser.getAttributeValue(null, "si")));
		item.setType(Integer.parseInt(parser.getAttributeValue(null, "t")));
		item.setRecordingDescription(parser.getAttributeValue(null, "rd"));
		item.setScheduleDescription(getString(parser, "sd", ""));
		item.setTimeframe(parser.getAttributeValue(null, "tf"));
		item.setEnabled(Boolean.parseBoolean(parser.getAttributeValue(null, "e")));
		item.setException(Boolean.parseBoolean(parser.getAttributeValue(null, "ex")));
		item.setWebViewItemEnumId(getInteger(parser,"cwvid",WebViewItemEnum.NOT_SET.getValue()));
		item.setShouldHideRuleToggle(getBoolean(parser, "shrt", false));
	}
}
