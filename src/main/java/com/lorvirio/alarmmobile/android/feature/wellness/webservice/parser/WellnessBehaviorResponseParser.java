/*
 * Turns the GetWellnessBehaviorData XML reply into a GetWellnessBehaviorResponse. doParse makes an
 * empty response and passes it, with the root tag name, to the inherited parseResponse. The
 * overridden attribute hook adds the most-recent-behavior date to the base attributes. The
 * inner-node hook hands the behavior list tag to WellnessBehaviorItemListParser, and all other
 * tags go to the base class.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessBehaviorResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WellnessBehaviorResponseParser extends BaseResponseParser<GetWellnessBehaviorResponse> {

    private final String rootNode = "wbr";
    private final String innerNodeNameBehaviorList = "wbl";
    /**
     * This names an attribute of the root element, not a child node.
     */
    private final String attrNameMostRecentBehaviorDate = "mrbd";

    @Override
    protected GetWellnessBehaviorResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetWellnessBehaviorResponse wellnessBehaviorResponse = new GetWellnessBehaviorResponse();

        parseResponse(rootNode, wellnessBehaviorResponse, parser);

        return wellnessBehaviorResponse;
    }

    @Override
    protected void parseAttributes(GetWellnessBehaviorResponse response, XmlPullParser parser) {
        // Base attributes are read first, and the date is then added to the same response.
        super.parseAttributes(response, parser);

        // getAttributeValue with a null namespace matches the attribute by name alone. If the
        // attribute is missing, XmlPullParser returns null and that null is stored. The value is
        // kept as the raw String, not converted to a date.
        response.setMostRecentBehaviorDate(parser.getAttributeValue(null, attrNameMostRecentBehaviorDate));
    }

    @Override
    protected void parseInnerNode(String tagName, GetWellnessBehaviorResponse response, XmlPullParser parser)
            throws IOException, XmlPullParserException {

        switch(tagName) {

            case innerNodeNameBehaviorList:
                WellnessBehaviorItemListParser wellnessBehaviorItemListParser = new WellnessBehaviorItemListParser();
                // A repeated list tag replaces the list set earlier.
                response.setBehaviorList(wellnessBehaviorItemListParser.parse(parser));
                break;
            default:
                // Tags not handled here go to the base class, so shared response content is still
                // read.
                super.parseInnerNode(tagName, response, parser);
                break;
        }
    }
}
