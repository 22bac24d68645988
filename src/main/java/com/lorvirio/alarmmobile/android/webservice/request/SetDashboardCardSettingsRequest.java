/*
 * Sends the user's dashboard card choices to SetDashboardCardSettings as a small XML document in
 * one post field. The constructor serializes the list in order, getAction names the action, and
 * doParseXml reads the reply with a new SetDashboardCardSettingsResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.SetDashboardCardSettingsResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem;
import com.lorvirio.alarmmobile.android.webservice.response.SetDashboardCardSettingsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SetDashboardCardSettingsRequest extends BaseTokenRequest<SetDashboardCardSettingsResponse> {

    public SetDashboardCardSettingsRequest(int securityToken, ArrayList<DashboardCardListItem> items) {
        super(securityToken);

        // Each item becomes one self-closing ndcp element inside ndcpl inside dcp, with attributes
        // s, iue and dct taken from isSelected, isUserEditable and getCardType. For one item with
        // selected true, editable false and a card type that appends as 3, the result is
        // <dcp><ndcpl><ndcp s="true" iue="false" dct="3" /></ndcpl></dcp>.
        StringBuilder dashXml = new StringBuilder("<dcp>");
        dashXml.append("<ndcpl>");
        // An empty list still yields the wrappers, <dcp><ndcpl></ndcpl></dcp>, and a null list
        // throws here.
        for (DashboardCardListItem dashboardCardListItem : items) {
            dashXml.append("<ndcp s=\"");
            dashXml.append(dashboardCardListItem.isSelected());
            dashXml.append("\" ");
            dashXml.append("iue=\"");
            dashXml.append(dashboardCardListItem.isUserEditable());
            dashXml.append("\" ");
            dashXml.append("dct=\"");
            dashXml.append(dashboardCardListItem.getCardType());
            dashXml.append("\" />");
        }
        dashXml.append("</ndcpl>");
        dashXml.append("</dcp>");

        setPostData("DashboardCardPreferencesXml", dashXml.toString());
    }

    @Override
    protected SetDashboardCardSettingsResponse doParseXml(XmlPullParser xml) throws XmlPullParserException, IOException {
        SetDashboardCardSettingsResponseParser parser = new SetDashboardCardSettingsResponseParser();
        return parser.parse(xml);
    }

    @Override
    protected String getAction() {
        return "SetDashboardCardSettings";
    }
}
