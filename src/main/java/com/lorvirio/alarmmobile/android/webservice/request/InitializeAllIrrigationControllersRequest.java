/*
 * Describes the InitializeAllIrrigationControllers call, which posts one PerformGetEquipmentList
 * flag and parses the reply with a new InitializeAllIrrigationControllersResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.InitializeAllIrrigationControllersResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.InitializeAllIrrigationControllersResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InitializeAllIrrigationControllersRequest extends BaseTokenRequest<InitializeAllIrrigationControllersResponse> {

    /**
     * Only the requestId goes to the base constructor; the flag is the one field added here.
     */
    public InitializeAllIrrigationControllersRequest(int requestId, boolean performGetEquipmentList) {

        super(requestId);

        // The flag is always posted, as "true" or "false" from Boolean.toString.
        setPostData("PerformGetEquipmentList", Boolean.toString(performGetEquipmentList));
    }

    @Override
    protected InitializeAllIrrigationControllersResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new InitializeAllIrrigationControllersResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "InitializeAllIrrigationControllers";
    }
}
