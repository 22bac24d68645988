/*
 * Builds the token request that asks the server for a trouble page URL for one customer and
 * device. The constructor adds device id, trouble type and UI preferences as post data. getAction
 * names the server action, and doParseXml turns the reply into a GetTroubleUrlResponse.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.webservice.request;

import com.lorvirio.alarmmobile.android.feature.trouble.webservice.parser.GetTroubleUrlResponseParser;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.GetTroubleUrlResponse;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetTroubleUrlRequest extends BaseTokenRequest<GetTroubleUrlResponse>
{
    public GetTroubleUrlRequest(int customerId, int deviceId, int troubleType, boolean isDarkTheme)
    {
        super(customerId);
        // Ids are sent as decimal strings, since post data is keyed text; for example, device 42
        // goes as "42".
        setPostData("DeviceId", Integer.toString(deviceId));
        setPostData("TroubleType", Integer.toString(troubleType));
        // Utils builds the ui-preferences value from the dark-theme flag.
        setPostData("ui-preferences", Utils.getUIPreferencesQueryParam(isDarkTheme));
    }

    @Override
    protected String getAction() {
        return "GetTroubleUrl";
    }

    @Override
    protected GetTroubleUrlResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // The cast assumes the parser yields a GetTroubleUrlResponse; any other type would throw
        // ClassCastException.
        return (GetTroubleUrlResponse)new GetTroubleUrlResponseParser().parse(parser);
    }
}
