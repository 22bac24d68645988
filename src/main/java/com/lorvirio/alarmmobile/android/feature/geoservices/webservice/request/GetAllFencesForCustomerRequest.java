/*
 * Builds the token-based request for the customer's full fence list. It adds no post data of its
 * own beyond the appointment id given to BaseTokenRequest. getAction names
 * "GetAllFencesForCustomer", and doParseXml reads the reply, including its fence list, through a
 * new GetAllFencesForCustomerResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponseParser;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAllFencesForCustomerRequest extends BaseTokenRequest<GetAllFencesForCustomerResponse> {
    public GetAllFencesForCustomerRequest(int selectedAppointmentId) {
        super(selectedAppointmentId);
    }

    @Override
    protected GetAllFencesForCustomerResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A fresh parser is made on each call, so no parsing state carries over between replies.
        return new GetAllFencesForCustomerResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetAllFencesForCustomer";
    }
}
