/*
 * Reads an "ehr" response into GetEventHistoryResponse. Only the base attributes are read. An
 * "ehis" child becomes the history item list through EventHistoryItemListParser, and every other
 * child goes to the base class.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetEventHistoryResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EventHistoryResponseParser extends BaseResponseParser<GetEventHistoryResponse>
{

	@Override
	protected GetEventHistoryResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		GetEventHistoryResponse response = new GetEventHistoryResponse();
		
		parseResponse("ehr", response, parser);
		
		return response;
	}

	/**
	 * This override only delegates and adds no attributes of its own.
	 */
	protected void parseAttributes(final GetEventHistoryResponse objectToParseInto, final XmlPullParser parser)
	{
		super.parseAttributes(objectToParseInto, parser);
	}

    @Override
    protected void parseInnerNode(String name, GetEventHistoryResponse response, XmlPullParser parser) throws IOException, XmlPullParserException
    {
        switch(name)
        {
            case "ehis":
                // If the response has no "ehis" child, setHistoryItems is never called.
                response.setHistoryItems(new EventHistoryItemListParser().parse(parser));
                break;
            
            default:
                super.parseInnerNode(name, response,parser);
                break;
        }
    }
}
