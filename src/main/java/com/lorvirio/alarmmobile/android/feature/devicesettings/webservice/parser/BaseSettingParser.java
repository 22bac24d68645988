/*
 * Shared parsing for setting elements. doParse asks the subclass for an empty setting of its
 * concrete type through createSettingItem, then fills the fields common to all settings from the
 * current element's attributes. A subclass that overrides parseAttributes to read more attributes
 * should call super to keep the common ones.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseSettingParser<T extends BaseSetting> extends BaseParser<T>
{
    @Override
    protected T doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // Every field comes from attributes; doParse reads no child elements.
        T baseSettings = createSettingItem();

        parseAttributes(baseSettings, parser);

        return baseSettings;
    }

    /**
     * Missing attributes take defaults: 0 for sid, did and srwp, empty text for the string fields,
     * true for isa, false for ssw and ir, and 2 for weight.
     */
    protected void parseAttributes(T setting, XmlPullParser parser) throws IOException, XmlPullParserException {
        setting.setSettingId(getInteger(parser, "sid", 0));
        setting.setUniqueSettingId(getString(parser, "uid", ""));
        setting.setDeviceId(getInteger(parser, "did", 0));
        setting.setStandAlone(getBoolean(parser, "isa", true));
        setting.setPermissionValueInt(getInteger(parser, "srwp", 0));
        setting.setUpdatedDateUtc(getString(parser, "ud", ""));
        setting.setShouldShowWarning(getBoolean(parser, "ssw", false));
        setting.setWarningMessage(getString(parser, "wmt", ""));
        setting.setSettingTitle(getString(parser, "st", ""));
        setting.setSettingName(getString(parser, "sn", ""));
        setting.setSettingDescription(getString(parser, "sd", ""));
        setting.setCurrentValue(getString(parser, "csk", ""));
        setting.setWeight(getInteger(parser, "w", 2));
        setting.setHelpText(getString(parser, "ht", ""));
        setting.setRequired(getBoolean(parser, "ir", false));
    }

    /**
     * Called once per doParse, before any attribute is read. The returned object is filled and
     * returned, so sharing one instance across calls would let settings overwrite each other.
     */
    protected abstract T createSettingItem();
}
