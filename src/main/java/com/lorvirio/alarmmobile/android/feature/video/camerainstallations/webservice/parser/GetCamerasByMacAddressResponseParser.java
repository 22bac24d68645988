/*
 * Parses the response for cameras looked up by MAC address.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCamerasByMacAddressResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The root element is "gcbmar", and its "cosm" child holds the camera list, matching the layout
 * GetAllUninstalledDevicesInCurrentNetworkResponseParser expects.
 */
public class GetCamerasByMacAddressResponseParser  extends BaseResponseParser<GetCamerasByMacAddressResponse>  {

    @Override
    protected GetCamerasByMacAddressResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
    	
    	GetCamerasByMacAddressResponse response = new GetCamerasByMacAddressResponse();
    	
    	// parseResponse fills the response in place while walking "gcbmar".
    	parseResponse("gcbmar", response, parser);

        return response;
    }

    protected void parseInnerNode(String nodeName, GetCamerasByMacAddressResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (nodeName) {
            // Entries are "cosmi" elements read by CamerasOfSelectedModelListParser, each giving a
            // MAC address, an error message and a nested camera model.
            case "cosm":
                response.setCameraList(new CamerasOfSelectedModelListParser().parse(parser));
                break;
            default:
                // Any other child is handled by the base parser.
                super.parseInnerNode(nodeName, response, parser);
        }
    }
}
