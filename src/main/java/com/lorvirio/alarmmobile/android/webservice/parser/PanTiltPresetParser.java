/*
 * Turns the attributes of one preset element into a PanTiltPreset: the display text, an icon
 * looked up through PanTiltPresetIconEnum, and an enhanced flag.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.businessobject.PanTiltPresetIconEnum;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PanTiltPresetParser extends BaseParser<PanTiltPreset> {
    @Override
    protected PanTiltPreset doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {

        PanTiltPreset item = new PanTiltPreset();
        parseAttributes(item, xpp);
        return item;
    }

    protected void parseAttributes(PanTiltPreset item, XmlPullParser xpp) throws IOException, XmlPullParserException {
        item.setMainText(getString(xpp, "dn", ""));
        // When di is absent the fallback is UNKNOWN's own value, so fromInt receives the same
        // number it would get for an explicit unknown icon.
        int enumVal = getInteger(xpp, "di", PanTiltPresetIconEnum.UNKNOWN.getValue());
        PanTiltPresetIconEnum iconType = PanTiltPresetIconEnum.Companion.fromInt(enumVal);
        // Only the result of getIcon is stored on the preset, not the enum value itself.
        item.setDisplayIcon(iconType.getIcon());
        item.setEnhancedPreset(getBoolean(xpp, "iep", false));
    }
}
