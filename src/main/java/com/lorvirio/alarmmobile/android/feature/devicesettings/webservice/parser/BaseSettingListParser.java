/*
 * List parser for BaseSetting elements whose element tag is set by the caller at construction
 * instead of being fixed in the class. getListElementName returns that tag, and each element is
 * parsed by a new BaseSettingParserImpl.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BaseSettingListParser  extends ArrayListParser<BaseSetting>
{
    private final String listElementTag;

    public BaseSettingListParser(String listElementTag){
        this.listElementTag = listElementTag;
    }

    @Override
    protected String getListElementName() {
        return listElementTag;
    }

    @Override
    protected BaseSetting doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A new parser is created for each element, so no state from one setting carries over to
        // the next.
        return new BaseSettingParserImpl().parse(parser);
    }
}
