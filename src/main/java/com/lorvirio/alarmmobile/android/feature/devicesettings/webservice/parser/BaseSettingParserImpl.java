package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting;

/**
 * Parses a setting that carries only the common attributes, such as the informative text, toggle,
 * photo and web view settings read by BaseSettingListParser.
 */
public class BaseSettingParserImpl extends BaseSettingParser<BaseSetting>
{
    @Override
    protected BaseSetting createSettingItem()
    {
        return new BaseSetting();
    }
}
