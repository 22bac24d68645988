/*
 * Builds the token request for the "ClearAlarmsForPartitions" action. The constructor passes the
 * application ID to BaseTokenRequest and stores the partition IDs as the "Partitions" post value.
 * doParseXml reads the reply into a ClearAlarmsForPartitionsResponse through a new
 * ClearAlarmsForPartitionsResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.request;

import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.ClearAlarmsForPartitionsResponseParser;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ClearAlarmsForPartitionsResponse;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Request for ClearAlarmsforPartitions
 */
public class ClearAlarmsForPartitionsRequest extends BaseTokenRequest<ClearAlarmsForPartitionsResponse> {

    public ClearAlarmsForPartitionsRequest(int applicationID, ArrayList<Integer> partitionList) {
        super(applicationID);
        // The list is turned into one string here, at construction, so one request covers every
        // partition given and later changes to the list are not sent.
        setPostData("Partitions", StringUtils.buildIntegerList(partitionList));
    }

    @Override
    protected String getAction() {
        return "ClearAlarmsForPartitions";
    }

    @Override
    protected ClearAlarmsForPartitionsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new ClearAlarmsForPartitionsResponseParser().parse(parser);
    }
}
