/*
 * Fetches the dashboard, posting a request source, the in-alarm flag and the features to exclude,
 * and parses the reply with DashboardResponseParser. The constructors differ only in how
 * RequestSource and the excluded features are chosen.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.parser.DashboardResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DashboardRequest extends BaseTokenRequest<GetDashboardResponse> {

    /**
     * Delegates with the excluded features from Utils.getDashboardExcludedFeatures, so
     * RequestSource is the fixed 1.
     */
    public DashboardRequest(int tokenId, boolean isInAlarm) {
        this(tokenId, isInAlarm, Utils.getDashboardExcludedFeatures());
    }

    /**
     * Callers can pass their own excluded-features string here; RequestSource is still fixed at 1.
     */
    public DashboardRequest(int tokenId, boolean isInAlarm, String excludedFeatures) {
        super(tokenId);
        setPostData("RequestSource", Integer.toString(1));
        setPostData("IsInAlarm", Boolean.toString(isInAlarm));
        setPostData("DashboardFeaturesToExclude", excludedFeatures);
    }

    /**
     * pollingWeight becomes RequestSource, so a weight of 3 is posted as "3" instead of the fixed
     * 1 the other constructors send.
     */
    public DashboardRequest(int tokenId, int pollingWeight, boolean isInAlarm) {
        super(tokenId);
        setPostData("RequestSource", Integer.toString(pollingWeight));
        setPostData("IsInAlarm", Boolean.toString(isInAlarm));
        setPostData("DashboardFeaturesToExclude", Utils.getDashboardExcludedFeatures());
    }

    @Override
    protected GetDashboardResponse doParseXml(XmlPullParser pullParser) throws XmlPullParserException, IOException {
        return new DashboardResponseParser().parse(pullParser);
    }

    @Override
    protected String getAction() {
        return "GetDashboard";
    }
}
