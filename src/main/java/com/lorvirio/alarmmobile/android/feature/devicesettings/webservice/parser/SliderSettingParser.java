/*
 * Supplies the SliderSetting instance and reads the slider-specific XML attributes through the two
 * hooks it overrides from BaseSettingParser. parseAttributes reads from the parser's current
 * element and writes each value straight onto the item it is given.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.SliderSetting;
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * These methods parse a SliderSetting.
 */
public class SliderSettingParser extends BaseSettingParser<SliderSetting> {

    @Override
    protected SliderSetting createSettingItem() {
        return new SliderSetting();
    }

    @Override
    protected void parseAttributes(SliderSetting item, XmlPullParser parser) throws IOException, XmlPullParserException {
        // Attributes shared by all settings are read first, then the slider-only ones below.
        super.parseAttributes(item, parser);

        // Missing attributes fall back to defaults, so an element with no min, max or step gives a
        // 0 to 100 slider moving by 1.
        item.setMaxValue(getInteger(parser, "max", 100));
        item.setMinValue(getInteger(parser, "min", 0));
        item.setMaxValueTextToShow(getString(parser, "maxts", ""));
        item.setMinValueTextToShow(getString(parser, "mints", ""));
        item.setStep(getInteger(parser, "step", 1));
        // Image attributes are read as integers and mapped through BackendImagesEnum.fromInt; when
        // absent, NOT_SET's own value is what gets mapped.
        item.setMinLeftImage(BackendImagesEnum.fromInt(getInteger(parser, "minimg", BackendImagesEnum.NOT_SET.getValue())));
        item.setMaxRightImage(BackendImagesEnum.fromInt(getInteger(parser, "maximg", BackendImagesEnum.NOT_SET.getValue())));
        // Value display and tick marks stay off unless the element turns them on.
        item.setCanShowValue(getBoolean(parser, "csv", false));
        item.setCanShowTickMarks(getBoolean(parser, "cstm", false));
    }
}
