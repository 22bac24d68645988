package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request;

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageFilter;
import com.lorvirio.alarmmobile.android.webservice.parser.ImageSensorGalleryResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.ImageSensorGalleryResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks for the image sensor images of the gallery in the filter's time frame. The action name and
 * the "TimeFrameFilter" post field are this tree's own (no file names them); the reply is an event
 * history ("ehr") read by ImageSensorGalleryResponseParser.
 */
public class ImageSensorGalleryRequest extends BaseTokenRequest<ImageSensorGalleryResponse> {
    public ImageSensorGalleryRequest(int tokenId, ImageFilter filter) {
        super(tokenId);
        setPostData("TimeFrameFilter", String.valueOf(filter.getTimeFrameFilter()));
    }

    @Override
    protected String getAction() {
        return "GetImageSensorGallery";
    }

    @Override
    protected ImageSensorGalleryResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return (ImageSensorGalleryResponse) new ImageSensorGalleryResponseParser().parse(parser);
    }
}
