/*
 * Requests one customer's dashboard for building launcher shortcuts. It reuses DashboardRequest
 * with fixed extra arguments and swaps in DashboardForShortcutsResponseParser for the XML
 * response, creating a fresh parser on every parse call.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.webservice.request;

import com.lorvirio.alarmmobile.android.feature.launchershortcuts.webservice.parser.DashboardForShortcutsResponseParser;
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetDashboardForShortcutsRequest extends DashboardRequest {

    /**
     * DashboardRequest for creating shortcuts.
     *
     * @param customerId  customerId for this request.
     */
    public GetDashboardForShortcutsRequest(int customerId) {
        super(customerId,  false, "");
    }

    @Override
    protected GetDashboardResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new DashboardForShortcutsResponseParser().parse(parser);
    }
}
