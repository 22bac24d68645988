/*
 * Parses the security system list response rooted at sslr through the inherited parseResponse. It
 * adds two root attributes and maps five child tags to dedicated parsers for panic items, arming
 * states, the cancelable alarm, trouble items and sensor statuses. Any other child tag falls back
 * to the base implementation.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser.CancelableAlarmParser;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.parser.TroubleItemListParser;
import com.lorvirio.alarmmobile.android.webservice.parser.PanicItemListParser;
import com.lorvirio.alarmmobile.android.webservice.parser.SensorStatusItemListParser;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SecuritySystemListResponseParser extends BaseResponseParser<GetSecuritySystemListResponse> {

    @Override
    protected GetSecuritySystemListResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetSecuritySystemListResponse response = new GetSecuritySystemListResponse();
        parseResponse("sslr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetSecuritySystemListResponse response, XmlPullParser parser) {
        // Base attributes are read first, then the panel-type and standalone-panic values.
        super.parseAttributes(response, parser);
        // pt is required: a missing value reaches Integer.parseInt as null and throws. usp is read
        // through getBoolean with false passed as the fallback.
        response.setPanelType(Integer.parseInt(parser.getAttributeValue(null, "pt")));
        response.setUseStandalonePanic(getBoolean(parser, "usp", false));
    }

    @Override
    protected void parseInnerNode(String nodeName, GetSecuritySystemListResponse response, XmlPullParser parser)
            throws IOException, XmlPullParserException {

        // Each known child tag is parsed by its own list or item parser, and unknown tags are
        // passed to the base implementation.
        switch (nodeName)
        {
            case "panicl":
                response.setPanicItems(new PanicItemListParser().parse(parser));
                break;
            case "asl":
                // The no-argument constructor means arming state entries inside asl are split on
                // the default asi element.
                response.setArmingStateItems(new ArmingStateItemListParser().parse(parser));
                break;
            case "cai":
                response.setCancelableAlarm(new CancelableAlarmParser().parse(parser));
                break;
            case "til":
                response.setTroubleItems(new TroubleItemListParser().parse(parser));
                break;
            case "ocbsl":
                response.setSensorStatusItems(new SensorStatusItemListParser().parse(parser));
                break;
            default:
                super.parseInnerNode(nodeName, response, parser);
                break;
        }
    }

}
