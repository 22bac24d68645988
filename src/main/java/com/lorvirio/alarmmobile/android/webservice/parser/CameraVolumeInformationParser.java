/*
 * Builds a CameraVolumeInformation from the current element's attributes alone. It reads no
 * children and does not advance the parser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.CameraVolumeInformation;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CameraVolumeInformationParser extends BaseParser<CameraVolumeInformation> {

    @Override
    protected CameraVolumeInformation doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        return parseObject(parser);
    }

    /**
     * Reads three volume values as floats with fallback 1, then the adjustment flag with fallback
     * false. The order must match the constructor's parameters.
     */
    private CameraVolumeInformation parseObject(XmlPullParser parser) {
        return new CameraVolumeInformation(
                getFloat(parser, "v", 1),
                getFloat(parser, "mav", 1),
                getFloat(parser, "miv", 1),
                getBoolean(parser, "SupportsVolumeAdjustment", false));
    }
}
