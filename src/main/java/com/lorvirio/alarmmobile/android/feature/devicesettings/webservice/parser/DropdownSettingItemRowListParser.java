/*
 * List parser that reads each "ddsr" element into a DropdownSettingItemRow. Each element goes to a
 * new DropdownSettingItemRowParser, which also reads the row's nested dialog info.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSettingItemRow;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DropdownSettingItemRowListParser extends ArrayListParser<DropdownSettingItemRow>
{
    @Override
    protected String getListElementName()
    {
        return "ddsr";
    }

    @Override
    protected DropdownSettingItemRow doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // The row parser reads its attributes only when it meets a "ddsr" start tag, so this list
        // tag must stay the same as that one or the rows' attributes are never set.
        return new DropdownSettingItemRowParser().parse(parser);
    }


}
