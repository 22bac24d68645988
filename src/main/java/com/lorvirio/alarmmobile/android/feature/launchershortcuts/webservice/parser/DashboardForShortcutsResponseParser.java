/*
 * Supplies the result object for a dashboard parse. doParse creates a
 * GetDashboardForShortcutsResponse and lets the inherited parseResponse fill it from the gdr
 * element.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.launchershortcuts.webservice.response.GetDashboardForShortcutsResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.DashboardResponseParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Parses the dashboard ("gdr") the same way as DashboardResponseParser, into a
 * GetDashboardForShortcutsResponse.
 */
public class DashboardForShortcutsResponseParser extends DashboardResponseParser {

    @Override
    protected GetDashboardForShortcutsResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        GetDashboardForShortcutsResponse resultObj = new GetDashboardForShortcutsResponse();

        parseResponse("gdr", resultObj, xpp);

        // Because the override narrows the return type, callers get the shortcuts response without
        // a cast.
        return resultObj;
    }
}
