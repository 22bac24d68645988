/*
 * Reads an "actnexe" response into ExecuteActionSetResponse, recording the actions sent for each
 * device family. Each list child is given a parser built with the tag name of its entries, so list
 * names and entry names must stay paired. Locks, garage doors, water devices and gates share
 * SimpleActionListParser and differ only in entry name. Shades, partitions, thermostats,
 * access-control doors, audio zones and lights each have their own list parser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.shades.webservice.parser.ActionShadeListParser;
import com.lorvirio.alarmmobile.android.webservice.response.ExecuteActionSetResponse;
import com.lorvirio.alarmmobile.model.audio.webservice.parser.ActionAudioZoneListParser;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ExecuteActionSetResponseParser extends BaseResponseParser<ExecuteActionSetResponse>
{
    @Override
    protected ExecuteActionSetResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        ExecuteActionSetResponse response = new ExecuteActionSetResponse();
        
        parseResponse("actnexe", response, parser);
        
        return response;
    }

    @Override
    protected void parseAttributes(ExecuteActionSetResponse objectToParseInto, XmlPullParser parser)
    {
        super.parseAttributes(objectToParseInto, parser);
    }

    @Override
    protected void parseInnerNode(String name, ExecuteActionSetResponse response, XmlPullParser parser) throws IOException, XmlPullParserException
    {
        switch(name)
        {
            case "sasl":
                // For most lists the entry name is the list name with "i" appended, for example
                // "sasl" to "sasli".
                response.setShadeActionsSent(new ActionShadeListParser("sasli").parse(parser));
                break;
            case "pasl":
                response.setPartitionActionsSent(new ActionPartitionListParser("pasli").parse(parser));
                break;
            case "lasl":
                response.setLockActionsSent(new SimpleActionListParser("lasli").parse(parser));
                break;
            case "tasl":
                response.setThermostatActionsSent(new ActionThermostatListParser("tasli").parse(parser));
                break;
            case "gasl":
                response.setGarageActionsSent(new SimpleActionListParser("gasli").parse(parser));
                break;
            case "wasl":
            	response.setWaterActionsSent(new SimpleActionListParser("wasli").parse(parser));
            	break;
            case "acsl":
                response.setAccessControlDoorsSent(new ActionAccessControlListParser("acsli").parse(parser));
                break;
            case "azasl":
                // This pair does not follow that pattern: list "azasl" takes entries named
                // "azali".
                response.setAudioZoneActionsSent(new ActionAudioZoneListParser("azali").parse(parser));
                break;
            case "liasl":
                response.setLightActionsSent(new ActionLightListParser("liasli").parse(parser));
                break;
            case "gaasl":
				response.setGateActionsSent(new SimpleActionListParser("gaasli").parse(parser));
				break;
            // Any other child, including ones shared by all responses, is handled by the base
            // class.
            default:
                super.parseInnerNode(name, response, parser);
                break;
        }
    }
}
