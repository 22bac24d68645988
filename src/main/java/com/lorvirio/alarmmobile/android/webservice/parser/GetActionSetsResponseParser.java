/*
 * Reads an "actnsl" response into GetActionSetsResponse. The flag given to the constructor is
 * passed unchanged into each new response. parseAttributes reads the "ipebsc" boolean before the
 * base attributes, and an "actns" child becomes the action-set list through ActionSetListParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetActionSetsResponseParser extends BaseResponseParser<GetActionSetsResponse>
{
	/**
	 * This field is not final and is read in doParse, so a change made before parse affects the
	 * next response built.
	 */
	boolean shouldProcessResponse;

	public GetActionSetsResponseParser(boolean shouldProcessResponse)
	{
		this.shouldProcessResponse = shouldProcessResponse;
	}
	
    @Override
    protected GetActionSetsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException 
    {
        GetActionSetsResponse response = new GetActionSetsResponse(shouldProcessResponse);
        
        parseResponse("actnsl", response, parser);
        
        return response;
    }
	
	@Override
	protected void parseAttributes(GetActionSetsResponse objectToParseInto, XmlPullParser parser)
	{
		// This flag is read ahead of the base attributes and defaults to false when absent.
		objectToParseInto.setIsPanelEbsCommunicator(getBoolean(parser, "ipebsc", false));

		super.parseAttributes(objectToParseInto, parser);
	}
	
    @Override
    protected void parseInnerNode(String name, GetActionSetsResponse response, XmlPullParser parser) throws IOException, XmlPullParserException
    {
		switch (name)
		{
			case "actns":
				response.setActionSets(new ActionSetListParser().parse(parser));
				break;

			default:
				super.parseInnerNode(name, response, parser);
				break;
		}
    }
}
