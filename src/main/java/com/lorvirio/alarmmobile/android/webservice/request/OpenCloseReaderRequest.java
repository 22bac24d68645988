/*
 * Describes the OpenCloseDeviceReader call for a set of reader devices: device ids, a desired
 * status, a pending-commands flag and a constant timeout flag are posted, and the reply is parsed
 * by a new OpenCloseReaderResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.OpenCloseReaderResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.OpenCloseReaderResponse;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OpenCloseReaderRequest extends BaseTokenRequest<OpenCloseReaderResponse> {

    public OpenCloseReaderRequest(int requestId, List<Integer> deviceIdList, int readerCommandType, boolean addToPendingCommands) {
        super(requestId);

        // The whole id list is packed into one post value by StringUtils.buildIntegerList.
        setPostData("DeviceIdsList", StringUtils.buildIntegerList(deviceIdList));
        // The readerCommandType argument is sent as DesiredStatus in decimal text.
        setPostData("DesiredStatus", Integer.toString(readerCommandType));
        setPostData("AddToPendingCommands", Boolean.toString(addToPendingCommands));

        // A push on timeout is never requested
        setPostData("SendPushOnTimeout", Boolean.toString(false));
    }

    @Override
    protected OpenCloseReaderResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new OpenCloseReaderResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        // The action name differs from the class name.
        return "OpenCloseDeviceReader";
    }
}
