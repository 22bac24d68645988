/*
 * Parses the reply to the open/close garage door command with ocgdr as the root element. It reads
 * nothing of its own, so the response holds only what the base parser fills in.
 */
package com.lorvirio.alarmmobile.android.feature.garage.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.OpenCloseGarageDoorsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OpenCloseGarageDoorsResponseParser extends BaseResponseParser<OpenCloseGarageDoorsResponse>
{
    @Override
    protected OpenCloseGarageDoorsResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        OpenCloseGarageDoorsResponse response = new OpenCloseGarageDoorsResponse();
        parseResponse("ocgdr", response, xpp);
        return response;
    }

    @Override
    protected void parseAttributes(OpenCloseGarageDoorsResponse response, XmlPullParser xpp)
    {
        // Only the base attribute handling runs.
        super.parseAttributes(response, xpp);
    }
}
