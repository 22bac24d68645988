/*
 * Base parser for cancel or verify responses. It handles the "cai" child node itself and passes
 * every other node name to BaseResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.BaseCancelVerifyResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseCancelVerifyAlarmResponseParser<T extends BaseCancelVerifyResponse> extends BaseResponseParser<T> {

	@Override
	protected void parseInnerNode(String innerNode, T response, XmlPullParser parser)
			throws IOException, XmlPullParserException
	{
		switch (innerNode) {
			case "cai":
                // The no-argument CancelableAlarmParser uses "cai" as its tag name, so it
                // recognizes the same node this case matched.
                response.setCancelableAlarm(new CancelableAlarmParser().doParse(parser));
                break;
			default:
				super.parseInnerNode(innerNode, response, parser);
		}
	}
}
