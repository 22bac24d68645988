/*
 * Parses the response to the request for uninstalled devices on the current network.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAllUninstalledDevicesInCurrentNetworkResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The root element is "gaudicnr", and its "cosm" child carries the camera list.
 */
public class GetAllUninstalledDevicesInCurrentNetworkResponseParser extends BaseResponseParser<GetAllUninstalledDevicesInCurrentNetworkResponse> {

    @Override
    protected GetAllUninstalledDevicesInCurrentNetworkResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
    	
    	GetAllUninstalledDevicesInCurrentNetworkResponse response = new GetAllUninstalledDevicesInCurrentNetworkResponse();
    	
    	// parseResponse walks the "gaudicnr" element and fills the response object in place.
    	parseResponse("gaudicnr", response, parser);

        return response;
    }

    protected void parseInnerNode(String nodeName, GetAllUninstalledDevicesInCurrentNetworkResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (nodeName) {
            // The camera list is read with CamerasOfSelectedModelListParser, whose entries are
            // "cosmi" elements.
            case "cosm":
                response.setCameraList(new CamerasOfSelectedModelListParser().parse(parser));
                break;
            default:
                // Every other child name is left to the base response parser.
                super.parseInnerNode(nodeName, response, parser);
        }
    }
}
