/*
 * List parser that turns each "ss" element into a SliderSetting by giving it to a new
 * SliderSettingParser.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.SliderSetting;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SliderSettingListParser extends ArrayListParser<SliderSetting>
{
    @Override
    protected String getListElementName() {
        return "ss";
    }

    @Override
    protected SliderSetting doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A new parser is made for each "ss" element, so the sliders are parsed independently of
        // one another.
        return new SliderSettingParser().parse(parser);
    }
}
