package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request;

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageFilter;
import com.lorvirio.alarmmobile.android.webservice.parser.ImageSensorUploadEventHistoryResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.ImageSensorUploadEventHistoryResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks for the image sensor events that can be (or were) uploaded, in the filter's time frame. The
 * action name and the "TimeFrameFilter" post field are this tree's own (no file names them); the
 * reply is an event history ("ehr") read by ImageSensorUploadEventHistoryResponseParser.
 */
public class ImageSensorUploadEventHistoryRequest extends BaseTokenRequest<ImageSensorUploadEventHistoryResponse> {
    public ImageSensorUploadEventHistoryRequest(int tokenId, ImageFilter filter) {
        super(tokenId);
        setPostData("TimeFrameFilter", String.valueOf(filter.getTimeFrameFilter()));
    }

    @Override
    protected String getAction() {
        return "GetImageSensorUploadEventHistory";
    }

    @Override
    protected ImageSensorUploadEventHistoryResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return (ImageSensorUploadEventHistoryResponse) new ImageSensorUploadEventHistoryResponseParser().parse(parser);
    }
}
