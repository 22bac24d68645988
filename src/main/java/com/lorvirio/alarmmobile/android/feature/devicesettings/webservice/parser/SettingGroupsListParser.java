/*
 * List parser that reads each "msg" element into a SettingGroup using a new SettingGroupParser.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SettingGroupsListParser extends ArrayListParser<SettingGroup>
{
    @Override
    protected String getListElementName()
    {
        return "msg";
    }

    @Override
    protected SettingGroup doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // Each group is built only from its element's attributes.
        return new SettingGroupParser().parse(parser);
    }
}
