/*
 * Parses the image sensor camera list reply rooted at isclr. Root attributes supply upload quota
 * counters for cellular and broadband, plus three flags, each defaulting to 0 or false when
 * missing. The iscil child becomes the camera items through ImageSensorCameraItemListParser.
 * doParse builds the response and passes it to parseResponse, and unrecognised children go to the
 * base class.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser.ImageSensorCameraItemListParser;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetImageSensorCameraListResponseParser extends BaseResponseParser<GetImageSensorCameraListResponse> {
    @Override
    protected GetImageSensorCameraListResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetImageSensorCameraListResponse response = new GetImageSensorCameraListResponse();
        parseResponse("isclr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetImageSensorCameraListResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
        // The cellular counters come from noiuc, riu and tu. The remaining count is stored as sent
        // rather than worked out from the other two, so no subtraction happens here.
        response.setNumberOfImageUploadsCell(getInteger(parser, "noiuc", 0));
        response.setRemainingImageUploadsCell(getInteger(parser, "riu", 0));
        response.setTotalUploadsCell(getInteger(parser, "tu", 0));
        // Broadband has a used count and a total, but no remaining-uploads attribute is read for
        // it.
        response.setNumberOfImageUploadsBroadband(getInteger(parser, "noiub", 0));
        response.setTotalUploadsBroadband(getInteger(parser, "tub", 0));
        response.setPanelFirmwareEnforcesQuota(getBoolean(parser, "pfeq", false));
        response.setLastUploadsUsedCell(getBoolean(parser, "luuc", false));
        response.setCustomerHasUpgradedPackage(getBoolean(parser, "chup", false));
    }

    @Override
    protected void parseInnerNode(String tag, GetImageSensorCameraListResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (tag) {
            case "iscil":
                ImageSensorCameraItemListParser imageSensorCameraItemListParser = new ImageSensorCameraItemListParser();
                response.setImageSensorCameraItems(imageSensorCameraItemListParser.parse(parser));
                break;
            default:
                super.parseInnerNode(tag, response, parser);
                break;
        }
    }
}
