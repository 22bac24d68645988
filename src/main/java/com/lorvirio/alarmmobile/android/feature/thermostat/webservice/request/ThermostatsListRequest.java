/*
 * Builds the token-based request for a customer's thermostat list, posting two flags as "true" or
 * "false" text under the action "GetThermostatsListNew". The reply is parsed into a
 * GetThermostatsListResponse through GetThermostatsListResponseParser.
 * ThermostatsListRequestListener takes a request of this type together with a delegate.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request;

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser.GetThermostatsListResponseParser;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ThermostatsListRequest extends BaseTokenRequest<GetThermostatsListResponse> {

    public ThermostatsListRequest(int customerId, boolean forceUpdate, boolean addToPending) {
        super(customerId);

        // Both flags are always sent, so a false value is posted explicitly rather than left out.
        setPostData("ForceUpdateCommand", Boolean.toString(forceUpdate));
        setPostData("AddToPendingCommands", Boolean.toString(addToPending));
    }

    @Override
    protected String getAction() {
        return "GetThermostatsListNew";
    }

    @Override
    protected GetThermostatsListResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetThermostatsListResponseParser responseParser = new GetThermostatsListResponseParser();
        return responseParser.parse(parser);
    }
}
