/*
 * Turns one event history item into a row model for the uploads list, computing once at
 * construction its formatted time, description, row type, glyph and whether it can be clicked. The
 * getters only return these precomputed values.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view;

import android.content.Context;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;

import java.util.Date;

public class UploadsAdapterItem {

    private final EventHistoryItem mEventHistoryItem;
    private String mEventTimeParsed;
    private Date mEventDateParsed;
    private String mEventDescription;
    private int mType;
    private int mGlyph;
    private boolean mIsClickable;

    public UploadsAdapterItem(Context context, EventHistoryItem eventHistoryItem, boolean isDateHeader, boolean canViewImageHistory, boolean canUploadImage) {
        mEventHistoryItem = eventHistoryItem;
        initialize(context, eventHistoryItem, isDateHeader, canViewImageHistory, canUploadImage);
    }

    /**
     * Each row starts unclickable with no glyph; only the type branches below may grant them, and
     * date headers keep the defaults but still carry the item's time and date.
     */
    private void initialize(Context context, EventHistoryItem eventHistoryItem, boolean isDateHeader, boolean canViewImageHistory, boolean canUploadImage) {
        mEventTimeParsed = AlarmDateUtils.getHistoryTimeFormatted(context, eventHistoryItem.getEventDateParsed().getTime());
        mEventDateParsed = eventHistoryItem.getEventDateParsed();
        mEventDescription = eventHistoryItem.getEventDescription();
        mIsClickable = false;
        mGlyph = GlyphConstants.NONE_GLYPH;

        if (isDateHeader) {
            mType = 1;
        } else if (eventHistoryItem.getEventTypeId() == 99) {
            mType = 2;
            if (!mEventHistoryItem.isDeleted()) {
                mGlyph = GlyphConstants.MAGNIFYING_GLASS;
                mIsClickable = canViewImageHistory;
            }
        } else if (eventHistoryItem.getEventSource() != null && eventHistoryItem.getEventSource().equals("I") && !mEventHistoryItem.getHasPendingUpload()) {
            mType = 3;
            if (mEventHistoryItem.isAvailable()) {
                mGlyph = GlyphConstants.UPLOAD;
                mIsClickable = canUploadImage;
            } else {
                // For example an unavailable item described as X becomes X, a space, and the
                // localized unavailable text in parentheses, and stays unclickable with no glyph.
                mEventDescription = mEventDescription.concat(" (" + context.getResources().getString(R.string.unavailable) + ")");
            }
        } else if (eventHistoryItem.getEventSource() != null && eventHistoryItem.getEventSource().equals("I") && mEventHistoryItem.getHasPendingUpload()) {
            mType = 4;
        } else {
            mType = 5;
        }
    }

    public EventHistoryItem getEventHistoryItem() {
        return mEventHistoryItem;
    }

    public Date getEventDate() {
        return mEventDateParsed;
    }

    public String getEventTime() {
        return mEventTimeParsed;
    }

    public String getEventDescription() {
        return mEventDescription;
    }

    public int getType() {
        return mType;
    }

    public int getGlyph() {
        return mGlyph;
    }

    public boolean isClickable() {
        return mIsClickable;
    }
}
