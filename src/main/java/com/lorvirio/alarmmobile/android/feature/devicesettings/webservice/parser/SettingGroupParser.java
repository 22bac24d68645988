/*
 * Reads one setting group entirely from the current element's attributes: its ids, its child-group
 * and child-setting lists, its category, texts, weight, editability, document fields and warning
 * flag. doParse creates the group and fills it without reading any child elements.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SettingGroupParser extends BaseParser<SettingGroup>
{
    @Override
    protected SettingGroup doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        SettingGroup settingGroup = new SettingGroup();

        parseAttributes(settingGroup, parser);

        return settingGroup;
    }

    /**
     * Defaults depend on the field: numeric ids default to -1 here, whereas BaseSettingParser uses
     * 0. Weight defaults to 1, whereas settings use 2. Booleans default to false and strings to
     * empty.
     */
    protected void parseAttributes(SettingGroup settingGroup, XmlPullParser parser) throws IOException, XmlPullParserException {
        settingGroup.setUniqueMobileGroupId(getString(parser, "ugid", ""));
        settingGroup.setDeviceId(getInteger(parser, "did", -1));
        // Child group and child setting ids each arrive as one string and are stored as given,
        // with no splitting here.
        settingGroup.setUniqueChildGroupIds(getString(parser, "ucln", ""));
        settingGroup.setUniqueChildSettingIds(getString(parser, "usln", ""));
        settingGroup.setHasChildrenOnSameLevel(getBoolean(parser, "cosl", false));
        settingGroup.setCategoryValue(getString(parser, "cv", ""));
        settingGroup.setCategoryHelpValue(getString(parser, "chv", ""));
        settingGroup.setGroupTitle(getString(parser, "ct", ""));
        settingGroup.setGroupName(getString(parser, "cn", ""));
        settingGroup.setGroupDescription(getString(parser, "cd", ""));
        settingGroup.setUpdatedAtUtc(getString(parser, "ud", ""));
        settingGroup.setWeight(getInteger(parser, "w", 1));
        settingGroup.setEditable(getBoolean(parser, "atg", false));
        settingGroup.setDocumentType(getInteger(parser, "dt", -1));
        // bri is the only attribute read as a long, with default -1L; the other numeric attributes
        // are read as int.
        settingGroup.setBackendReferenceId(getLong(parser, "bri", -1L));
        settingGroup.setUniqueChildBottomButtonGroupIds(getString(parser, "ucbbgi", ""));
        settingGroup.setShouldShowWarning(getBoolean(parser, "swi", false));
        settingGroup.setDocumentTypeDescription(getString(parser, "dtd", ""));
        settingGroup.setCategoryId(getInteger(parser, "cid", -1));
        settingGroup.setHeaderText(getString(parser, "hdrt", ""));
        settingGroup.setTemplateGroupId(getString(parser, "tgi", ""));
    }
}
