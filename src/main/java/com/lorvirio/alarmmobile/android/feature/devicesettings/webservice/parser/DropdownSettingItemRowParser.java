/*
 * Builds one DropdownSettingItemRow by walking tags from the current position up to the end tag at
 * the starting depth. The "ddsr" start tag supplies the key, the text, the description and the
 * dialog flag, and a nested "dsiv" element is passed to DropdownSettingDialogInfoParser. Any other
 * tags are stepped over.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSettingItemRow;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DropdownSettingItemRowParser extends BaseParser<DropdownSettingItemRow>
{

    @Override
    protected DropdownSettingItemRow doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        DropdownSettingItemRow dropdownSettingItemRow = new DropdownSettingItemRow();
        // XmlPullParser gives a start tag and its matching end tag the same depth, so this value
        // picks out the row's own end tag. Entering on "ddsr" at depth 3, the "dsiv" end tag at
        // depth 4 does not stop the loop, but the "ddsr" end tag at depth 3 does.
        int depth = parser.getDepth();

        while (true) {
            int eventType = parser.getEventType();
            if (eventType == XmlPullParser.START_TAG) {
                String tagName = parser.getName();
                if (tagName.equals("ddsr")) {
                    parseAttributes(dropdownSettingItemRow, parser);
                } else if(tagName.equals("dsiv")){
                    dropdownSettingItemRow.setDropdownSettingDialogInfo(new DropdownSettingDialogInfoParser().parse(parser));
                }
            } else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return dropdownSettingItemRow;
            }
            // nextTag skips whitespace-only text but throws XmlPullParserException on other text
            // or at the end of the document, so a truncated row raises an error instead of looping
            // forever.
            parser.nextTag();
        }

    }

    /**
     * When an attribute is missing, ssdws defaults to false and the three text fields default to
     * empty.
     */
    protected void parseAttributes(DropdownSettingItemRow dropdownSettingItemRow, XmlPullParser parser) throws IOException, XmlPullParserException
    {
        dropdownSettingItemRow.setKey(getString(parser, "k", ""));
        dropdownSettingItemRow.setShouldShowDialogWhenSelected(getBoolean(parser, "ssdws",false));
        dropdownSettingItemRow.setDropdownItemText(getString(parser, "dit",""));
        dropdownSettingItemRow.setDescriptionToShowWhenRowSelected(getString(parser, "dtswrs",""));
    }

}
