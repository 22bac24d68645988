/*
 * Parses the authorized camera models response, whose root element is "gacmr", and stores the
 * models found in its "cm" child.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAuthorizedCameraModelsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAuthorizedCameraModelsResponseParser extends BaseResponseParser<GetAuthorizedCameraModelsResponse> {

    @Override
    protected GetAuthorizedCameraModelsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
    	
    	GetAuthorizedCameraModelsResponse response = new GetAuthorizedCameraModelsResponse();
    	
    	// parseResponse fills the response in place as it walks the "gacmr" element.
    	parseResponse("gacmr", response, parser);
    	
        return response;
    }
    
    protected void parseInnerNode(String nodeName, GetAuthorizedCameraModelsResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (nodeName) {
            // This "cm" is the list wrapper; its entries are "cmi" elements read by
            // CameraModelsListParser. The "cm" that CamerasOfSelectedModelParser handles is a
            // single model nested inside a camera entry.
            case "cm":
            	response.setCameraModelList(new CameraModelsListParser().parse(parser));
                break;
            default:
                // Unhandled child names go to the base implementation.
                super.parseInnerNode(nodeName, response, parser);
        }
    }
}
