/*
 * Parses the "sa" response into a SaveActionSetResponse. Root attributes are left to the base
 * class, and the only child handled here is "secil", whose items
 * SceneEditConsequenceItemListParser reads.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.SaveActionSetResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SaveActionSetResponseParser extends
		BaseResponseParser<SaveActionSetResponse>
{

	@Override
	protected SaveActionSetResponse doParse(
			final XmlPullParser parser) throws XmlPullParserException,
			IOException
	{
		final SaveActionSetResponse response = new SaveActionSetResponse();
		
		parseResponse("sa", response, parser);
		
		return response;
	}

	@Override
	protected void parseInnerNode(
			final String elementName,
			final SaveActionSetResponse response,
			final XmlPullParser parser) throws IOException,
			XmlPullParserException
	{
		// Any other child name goes to super.parseInnerNode, so elements the base class handles
		// are not lost through this override.
		if(elementName.equals("secil"))
		{
			response.setSceneEditConsequenceItems(new SceneEditConsequenceItemListParser().parse(parser));
		}
		else
		{
			super.parseInnerNode(elementName, response, parser);
		}
	}

}
