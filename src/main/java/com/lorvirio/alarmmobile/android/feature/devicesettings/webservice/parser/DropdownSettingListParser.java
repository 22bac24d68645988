/*
 * List parser that turns each "ds" element into a DropdownSetting by giving it to a new
 * DropdownSettingParser.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSetting;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DropdownSettingListParser extends ArrayListParser<DropdownSetting>
{
    @Override
    protected String getListElementName()
    {
        return "ds";
    }

    @Override
    protected DropdownSetting doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A separate parser for each element keeps the settings independent of one another.
        return new DropdownSettingParser().parse(parser);
    }
}
