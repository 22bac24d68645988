package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSettingDialogInfo;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the info dialog of a dropdown row ("dsiv") from its attributes. The attribute names are
 * the initials of the fields, as DropdownSettingItemRowParser reads the row ("dit",
 * "ssdws", ...). Missing attributes become "".
 */
public class DropdownSettingDialogInfoParser extends BaseParser<DropdownSettingDialogInfo>
{
    @Override
    protected DropdownSettingDialogInfo doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        DropdownSettingDialogInfo dropdownSettingDialogInfo = new DropdownSettingDialogInfo();
        dropdownSettingDialogInfo.setTitle(getString(parser, "t", ""));
        dropdownSettingDialogInfo.setDescription(getString(parser, "d", ""));
        dropdownSettingDialogInfo.setButtonText(getString(parser, "bt", ""));
        return dropdownSettingDialogInfo;
    }
}
