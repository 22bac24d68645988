package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one image sensor camera from the attributes of an "isci" element. The attribute names are
 * this tree's own (no file names them): did device id, dd description, spin/spim peek-in now/on
 * motion supported, siu image upload supported.
 */
public class ImageSensorCameraItemParser extends BaseParser<ImageSensorCameraItem> {

    @Override
    protected ImageSensorCameraItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        ImageSensorCameraItem item = new ImageSensorCameraItem();
        item.setDeviceId(getInteger(parser, "did", -1));
        item.setDeviceDescription(getString(parser, "dd", ""));
        item.setSupportsPeekInNow(getBoolean(parser, "spin", false));
        item.setSupportsPeekInMotion(getBoolean(parser, "spim", false));
        item.setSupportsImageUpload(getBoolean(parser, "siu", false));
        return item;
    }
}
