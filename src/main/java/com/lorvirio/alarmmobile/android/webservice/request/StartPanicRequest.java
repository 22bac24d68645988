/*
 * Raises a panic through the StartPanic action for a given device and partition. The constructor
 * posts the device UUID as given, and the partition, panic class and panic type ids as decimal
 * strings. getAction names the action, and doParseXml reads the reply with a new
 * StartPanicResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.StartPanicResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.StartPanicResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StartPanicRequest extends BaseTokenRequest<StartPanicResponse> {

    public StartPanicRequest(int securityToken, String deviceUuid, int partition, int panicClassId, int panicTypeId) {
        super(securityToken);

        setPostData("DeviceUUID", deviceUuid);
        // Integer.toString writes plain decimal, so partition 1 is sent as "1".
        setPostData("Partition", Integer.toString(partition));
        setPostData("PanicClassId", Integer.toString(panicClassId));
        setPostData("PanicTypeId", Integer.toString(panicTypeId));
    }

    @Override
    protected StartPanicResponse doParseXml(XmlPullParser xml) throws XmlPullParserException, IOException {
        StartPanicResponseParser parser = new StartPanicResponseParser();
        return parser.parse(xml);
    }

    @Override
    protected String getAction() {
        return "StartPanic";
    }
}
