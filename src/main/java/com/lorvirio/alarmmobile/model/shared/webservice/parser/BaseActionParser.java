/*
 * Fills the fields shared by every BaseAction subtype from the attributes of the element the
 * parser is currently on, so a subclass parser can call it before reading its own attributes. It
 * only reads attributes of the current tag and never moves the parser.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum;
import com.lorvirio.alarmmobile.model.shared.DeviceTypeEnumForActions;
import com.lorvirio.alarmmobile.model.shared.businessobject.BaseAction;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseActionParser<T extends BaseAction> extends BaseParser<T> {
    protected void parseAttributes(T baseAction, XmlPullParser parser) throws IOException, XmlPullParserException {
        baseAction.setDeviceId(getInteger(parser, "devid", -1));
        baseAction.setDeviceName(getString(parser, "dname",""));
        baseAction.setDeviceType(DeviceTypeEnumForActions.fromInt(getInteger(parser, "dt", -1)));
        baseAction.setIsInMalfunction(getBoolean(parser, "malf", false));
        baseAction.setRequiresPolling(getBoolean(parser, "rp", false));
        // The fallback for ci comes from BackendImagesEnum.NOT_SET itself, so an absent icon
        // attribute maps back to NOT_SET as long as fromInt round-trips that value.
        baseAction.setCustomIcon(BackendImagesEnum.fromInt(getInteger(parser, "ci", BackendImagesEnum.NOT_SET.getValue())));
    }
}
