/*
 * Builds the "InitializeAllAudioControllers" request. The constructor posts a push-on-timeout
 * flag, a discovery time, a zone id string and a connection type code. doParseXml passes the XML
 * reply to InitializeAllAudioControllersResponseParser.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.request;

import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioConnectionTypeEnum;
import com.lorvirio.alarmmobile.model.audio.webservice.parser.InitializeAllAudioControllersResponseParser;
import com.lorvirio.alarmmobile.model.audio.webservice.response.InitializeAllAudioControllersResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InitializeAllAudioControllersRequest extends BaseTokenRequest<InitializeAllAudioControllersResponse> {
    public InitializeAllAudioControllersRequest(int tokenRequestCode, boolean sendPushOnTimeout, Date discoveryDate, String zoneIds, AudioConnectionTypeEnum connectionType) {
        super(tokenRequestCode);
        // This class extends BaseTokenRequest directly, so it posts the flag here as "true" or
        // "false".
        setPostData("SendPushOnTimeout", String.valueOf(sendPushOnTimeout));
        // The date is formatted by BaseDateUtils.getGmtDateFormatted to fit the UTC post field;
        // the exact format is set there.
        setPostData("DiscoveryDateTimeUtc", BaseDateUtils.getGmtDateFormatted(discoveryDate));
        // zoneIds is posted as given, with no list building.
        setPostData("ZoneIds", zoneIds);
        // The connection type is sent as its toInt() code, not as its enum name, and a null type
        // throws here.
        setPostData("ConnectionType", String.valueOf(connectionType.toInt()));
    }
    
    @Override
    protected InitializeAllAudioControllersResponse doParseXml(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        InitializeAllAudioControllersResponseParser parser = new InitializeAllAudioControllersResponseParser();
        return parser.parse(xmlPullParser);
    }

    @Override
    protected String getAction() {
        return "InitializeAllAudioControllers";
    }
}
