/*
 * Builds one EventHistoryItem from an "ehi" element. Attributes are read first while the parser
 * sits on the start tag. The loop then walks forward tag by tag, hands an "adei" child to
 * AssociateDeviceEventInfoParser, and stops on the element's own end tag. Enum-typed attributes
 * are read as integers and mapped through each enum's fromInt, with the enum's own value as the
 * default.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum;
import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClassificationCategoryTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EventHistoryItemParser extends BaseParser<EventHistoryItem>
{

protected EventHistoryItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        EventHistoryItem item = new EventHistoryItem();

        // Attributes must be read here, before the loop, because XmlPullParser exposes attributes
        // only while positioned on the start tag.
        parseAttributes(item, parser);

        // An end tag reports the same depth as its start tag, so this value picks out this
        // element's closing tag and no nested one.
        final int startDepth = parser.getDepth();

        while(true)
        {
            final int eventType = parser.getEventType();

            // The first pass sees this element's own start tag, which is not "adei", so it just
            // advances.
            if (eventType == XmlPullParser.START_TAG)
            {
                final String startTagName = parser.getName();
    
                if(startTagName.equals("adei"))
                {
                    item.setAssociateDeviceEventInfo(new AssociateDeviceEventInfoParser().parse(parser));
                }
            }
            else if(eventType == XmlPullParser.END_TAG)
            {
                // A nested end tag, such as the one for "adei", sits one level deeper and does not
                // stop the loop.
                if(parser.getDepth() == startDepth)
                {
                    //should be </ehi> end tag
                    break;
                }
            }

            parser.nextTag();
        }

        return item;
    }
	
	protected void parseAttributes(EventHistoryItem objectToParseInto, XmlPullParser parser)
	{
		// Missing text attributes default to "", ids to -1 and the device type to 0.
		objectToParseInto.setEventDate(getString(parser, "eda", ""));
        objectToParseInto.setEventTypeId(getInteger(parser, "etid", -1));
        objectToParseInto.setEventSource(getString(parser, "es", ""));
        objectToParseInto.setEventDescription(getString(parser,"ed", ""));
        objectToParseInto.setDeviceId(getInteger(parser,"did", -1));
        objectToParseInto.setDeviceDescription(getString(parser, "dd", ""));
        objectToParseInto.setEventComment(getString(parser,"ec", ""));
        objectToParseInto.setDeviceType(getInteger(parser, "dt", 0));
		// A missing "vst" falls back to NONE's integer value before it is converted with fromInt.
		objectToParseInto.setVideoStreamType(ContinuousVideoDeviceEnum.fromInt(getInteger(parser, "vst", ContinuousVideoDeviceEnum.NONE.getValue())));
        // The event id is read as a long, with -1L when absent.
        objectToParseInto.setEventId(getLong(parser, "ei", -1L));
        objectToParseInto.setCommandStatus(CancelableCommandStatusEnum.fromInt(getInteger(parser, "ccs", CancelableCommandStatusEnum.NOT_CANCELABLE.getValue())));
        objectToParseInto.setVideoStreamLink(getString(parser, "vsl", ""));
		// Roles arrive as a single string for DeviceRoleEnum.parseDeviceRoles; an absent "dr"
		// passes it "".
		objectToParseInto.setDeviceRoles(DeviceRoleEnum.parseDeviceRoles(getString(parser, "dr", "")));
		// The classification comes from the "ovc" attribute and falls back to ANYTHING's value.
		objectToParseInto.setClassificationType(ClassificationCategoryTypeEnum.fromInt(getInteger(parser, "ovc", ClassificationCategoryTypeEnum.ANYTHING.getValue())));
		objectToParseInto.setThumbnailUrl(getString(parser, "tu", ""));
		objectToParseInto.setThumbnailTimestamp(getString(parser, "tt", ""));
		objectToParseInto.setCustomIcon(BackendImagesEnum.fromInt(getInteger(parser, "ci", BackendImagesEnum.NOT_SET.getValue())));
    }
}
