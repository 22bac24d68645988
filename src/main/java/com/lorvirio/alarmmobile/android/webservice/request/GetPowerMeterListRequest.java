/*
 * Builds the token-authenticated "GetPowerMeterList" call. It posts nothing of its own and reads
 * the reply into a GetPowerMeterListResponse with a new MeterListResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.MeterListResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetPowerMeterListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetPowerMeterListRequest extends BaseTokenRequest<GetPowerMeterListResponse> {
    public GetPowerMeterListRequest(int authToken) {
        super(authToken);
    }

    @Override
    protected String getAction() {
        return "GetPowerMeterList";
    }

    @Override
    protected GetPowerMeterListResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // The parser's name drops "Get" and "Power", but it is the class that must produce the
        // GetPowerMeterListResponse for this request.
        return new MeterListResponseParser().parse(parser);
    }

}
