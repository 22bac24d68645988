/*
 * Wraps the single EventMessageItem from a details reply. The field stays null until
 * GetEventMessageDetailsResponseParser reaches the item node and sets it.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice;

import com.lorvirio.alarmmobile.android.feature.eventmessage.businessobject.EventMessageItem;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class GetEventMessageDetailsResponse extends BaseResponse {

    private EventMessageItem mEventMessageItem;

    public EventMessageItem getEventMessageItem() {
        return mEventMessageItem;
    }

    public void setEventMessageItem(EventMessageItem eventMessageItem) {
        mEventMessageItem = eventMessageItem;
    }
}
