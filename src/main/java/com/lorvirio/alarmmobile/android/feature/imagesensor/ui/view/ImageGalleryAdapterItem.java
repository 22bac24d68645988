/*
 * Wraps one event history item as a gallery entry and turns its parsed event date into the
 * gallery's display string for a given context.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view;

import android.content.Context;

import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorDateUtilsKt;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;

public class ImageGalleryAdapterItem {

    private final EventHistoryItem mEventHistoryItem;

    public ImageGalleryAdapterItem(EventHistoryItem eventHistoryItem) {
        mEventHistoryItem = eventHistoryItem;
    }

    /**
     * Passes the parsed event date as epoch milliseconds to the shared gallery date formatter.
     */
    public String getEventDateFormatted(Context context) {
        return ImageSensorDateUtilsKt.getImageSensorGalleryDateFormatted(
            context,
            mEventHistoryItem.getEventDateParsed().getTime()
        );
    }

    public EventHistoryItem getEventHistoryItem() {
        return mEventHistoryItem;
    }
}
