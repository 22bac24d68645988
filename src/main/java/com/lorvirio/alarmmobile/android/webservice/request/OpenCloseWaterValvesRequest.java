/*
 * Describes the OpenCloseWaterValves call: the constructor posts a list of valve ids, a desired
 * status and a pending-commands flag, and the reply is parsed by a new
 * OpenCloseWaterValvesResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.OpenCloseWaterValvesResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.OpenCloseWaterValvesResponse;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OpenCloseWaterValvesRequest extends BaseTokenRequest<OpenCloseWaterValvesResponse> {

    /**
     * The parameter is typed ArrayList, so callers holding another List type must copy into an
     * ArrayList first.
     */
    public OpenCloseWaterValvesRequest(int requestId, ArrayList<Integer> valveIdList, int desiredStatus, boolean addToPendingCommands) {

        super(requestId);

        // All valve ids are joined into one post value by StringUtils.buildIntegerList.
        setPostData("WaterValvesList", StringUtils.buildIntegerList(valveIdList));

        // This is NOT a toggle on or off, which is why we pass in the desired status.
        setPostData("DesiredStatus", Integer.toString(desiredStatus));

        // The flag is sent as "true" or "false".
        setPostData("AddToPendingCommands", Boolean.toString(addToPendingCommands));
    }

    @Override
    protected OpenCloseWaterValvesResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new OpenCloseWaterValvesResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {

        return "OpenCloseWaterValves";
    }
}
