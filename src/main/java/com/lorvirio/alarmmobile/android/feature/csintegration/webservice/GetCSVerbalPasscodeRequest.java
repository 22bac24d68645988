/*
 * Token-based request for the server action "GetVerbalPasscodeSettings". It carries no post data
 * of its own, and doParseXml builds the GetCSVerbalPasscodeResponse by handing the pull parser to
 * a fresh GetCSVerbalPasscodeParser on each call.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.webservice;

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCSVerbalPasscodeRequest extends BaseTokenRequest<GetCSVerbalPasscodeResponse> {

    public GetCSVerbalPasscodeRequest(int id) {
        super(id);
    }

    @Override
    protected GetCSVerbalPasscodeResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new GetCSVerbalPasscodeParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetVerbalPasscodeSettings";
    }
}
