package com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject;

/**
 * The filter of the image sensor gallery and uploads lists: the chosen time frame, a
 * TimeFrameFilterEnum value (as the filter dialog stores it).
 */
public class ImageFilter {
    private final int mTimeFrameFilter;

    public ImageFilter(int timeFrameFilter) {
        mTimeFrameFilter = timeFrameFilter;
    }

    public int getTimeFrameFilter() {
        return mTimeFrameFilter;
    }
}
