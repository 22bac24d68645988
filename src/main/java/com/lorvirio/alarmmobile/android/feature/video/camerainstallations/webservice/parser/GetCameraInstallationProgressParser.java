/*
 * Parses the camera installation progress response with root element "gcipr". Its "ics" list of
 * installing cameras is re-keyed into a map by identifier, and the "ciavd" flag is read from the
 * root attributes.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationProgressResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCameraInstallationProgressParser extends BaseResponseParser<GetCameraInstallationProgressResponse> {

    @Override
    protected GetCameraInstallationProgressResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
    	
    	GetCameraInstallationProgressResponse response = new GetCameraInstallationProgressResponse();
        // parseResponse walks the root element, calling back into parseAttributes and
        // parseInnerNode below.
        parseResponse("gcipr", response, parser);    	

        return response;
    }
    
    protected void parseInnerNode(String nodeName, GetCameraInstallationProgressResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (nodeName) {        
	        case "ics":
	            // The list is parsed in full before conversion, so the response receives only the
	            // map.
	            List<InstallingCamera> installingCameras = new InstallingCameraListParser().parse(parser);
	            response.setInstallingCameras(convertListToMap(installingCameras));
	            break;
	        default:
	            super.parseInnerNode(nodeName, response, parser);
        }
    }
    
    /**
     * Each camera is stored under getIdentifier. If two entries share an identifier, the later one
     * replaces the earlier, so the map can hold fewer entries than the list; an empty list gives
     * an empty map.
     */
    private Map<String, InstallingCamera> convertListToMap(List<InstallingCamera> installingCameraList) {
    	
    	Map<String, InstallingCamera> installingCameraMap = new HashMap<>();
    	
    	for (InstallingCamera installingCamera : installingCameraList){
    		installingCameraMap.put(installingCamera.getIdentifier(), installingCamera);
    	}
    	
    	return installingCameraMap;
    }
    
    @Override
    protected void parseAttributes(GetCameraInstallationProgressResponse response, XmlPullParser parser) {
        // Base attributes are read first. The can-install-another-device flag then defaults to
        // false when "ciavd" is absent.
        super.parseAttributes(response, parser);
        response.setCanInstallAnotherDevice(getBoolean(parser, "ciavd", false));
    }
}
