/*
 * Parses the controller list reply. doParse hands a new GetAudioControllersResponse and the tag
 * "gacr" to the inherited parseResponse. The parseAttributes override adds the semicolon-separated
 * connection types to the base attributes. The parseInnerNode override sends the "acl" child to
 * AudioControllerItemListParser and gives any other child to the base class.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.parser;

import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioConnectionTypeEnum;
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAudioControllersResponseParser extends BaseResponseParser<GetAudioControllersResponse> {

    @Override
    protected GetAudioControllersResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        GetAudioControllersResponse response = new GetAudioControllersResponse();
        parseResponse("gacr", response, parser);

        return response;
    }

    @Override
    protected void parseAttributes(GetAudioControllersResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);

        // The default here is null, and parseConnectionTypes turns a null or empty value into an
        // empty list.
        String sourceConnections = getAttributeValue(parser, null, "sct", null);
        response.setSupportedConnectionTypes(parseConnectionTypes(sourceConnections));
    }

    /**
     * Splits on ";" and maps each piece through Integer.parseInt and
     * AudioConnectionTypeEnum.fromInt, so "1;3" gives fromInt(1) then fromInt(3). String.split
     * drops trailing empty pieces, so "1;3;" gives the same result. An empty piece at the start or
     * in the middle reaches parseInt and throws NumberFormatException.
     */
    private List<AudioConnectionTypeEnum> parseConnectionTypes(String sourceConnections) {
        List<AudioConnectionTypeEnum> res = new ArrayList<>();
        if(!StringUtils.isNullOrEmpty(sourceConnections)){
            String[] splittedConnections = sourceConnections.split(";");
            for (String str : splittedConnections){
                AudioConnectionTypeEnum connectionType = AudioConnectionTypeEnum.fromInt(Integer.parseInt(str));
                res.add(connectionType);
            }
        }
        return res;
    }

    @Override
    protected void parseInnerNode(String nodeName, GetAudioControllersResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {

        switch (nodeName) {
            case "acl": { //audio controller list, inner nodes are: "aci"

                // The default constructor makes each controller entry match on "aci".
                response.setAudioControllersList(new AudioControllerItemListParser().parse(parser));
                break;
            }
            default: {
                super.parseInnerNode(nodeName, response, parser);
            }
        }
    }
}
