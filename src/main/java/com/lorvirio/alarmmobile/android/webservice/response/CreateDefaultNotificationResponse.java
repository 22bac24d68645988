package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

/**
 * Result of creating a device's default notification: success (BaseResponse) and whether push
 * notifications are now subscribed and paused.
 */
public class CreateDefaultNotificationResponse extends BaseResponse {

    private boolean mIsSubscribed;
    private boolean mIsPaused;

    public boolean isSubscribed() {
        return mIsSubscribed;
    }

    public void setIsSubscribed(boolean isSubscribed) {
        mIsSubscribed = isSubscribed;
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    public void setIsPaused(boolean isPaused) {
        mIsPaused = isPaused;
    }
}
