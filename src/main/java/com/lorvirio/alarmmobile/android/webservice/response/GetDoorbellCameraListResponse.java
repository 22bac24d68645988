/*
 * Extends the shared camera list response for doorbell cameras, adding push notification state, a
 * lock list and doorbell recovery info. It can be built empty and filled through setters, or
 * copied from a dashboard response, which sets only the token status, the camera list and the
 * recovery info. As a dashboard card it reports data only when the camera list is non-empty, and
 * it always reports the doorbell view type. Equality and hash code compare only the fields
 * declared here, not the inherited camera list.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum;
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse;

import java.util.ArrayList;
import java.util.Objects;

public class GetDoorbellCameraListResponse extends BaseCameraListResponse implements DashboardCardResponse {

    private ArrayList<LockItem> mLockList;

    /**
     * Starts true, so a response where this is never set is treated as subscribed.
     */
    private boolean subscribedToPushNotifications = true;
    private boolean pushNotificationsPaused;
    private int notificationsPausedBits;
    /**
     * Also defaults to true when never set, unlike pushNotificationsPaused, which defaults to
     * false.
     */
    private boolean hasDoorbellNotificationsSetupForThisMobileDevice = true;

    private DoorbellRecoveryInfo mDoorbellRecoveryInfo;

    public GetDoorbellCameraListResponse() {}

    /**
     * The notification fields keep their defaults here, and no lock list is copied.
     */
    public GetDoorbellCameraListResponse(GetDashboardResponse response) {
        setTokenStatus(response.getTokenStatus());
        this.setCameraList(response.getDoorbellCameraItems());
        this.setDoorbellRecoveryInfo(response.getDoorbellRecoveryInfo());
    }

    /**
     * @param mLockList the mLockList to set
     */
    public void setLockList(ArrayList<LockItem> mLockList) {
        this.mLockList = mLockList;
    }

    public boolean isSubscribedToPushNotifications() {
        return subscribedToPushNotifications;
    }

    public void setSubscribedToPushNotifications(boolean subscribedToPushNotifications) {
        this.subscribedToPushNotifications = subscribedToPushNotifications;
    }

    public boolean isPushNotificationsPaused() {
        return pushNotificationsPaused;
    }

    public void setPushNotificationsPaused(boolean pushNotificationsPaused) {
        this.pushNotificationsPaused = pushNotificationsPaused;
    }

    public void setNotificationsPausedBits(int notificationsPausedBits) {
        this.notificationsPausedBits = notificationsPausedBits;
    }

    public boolean isHasDoorbellNotificationsSetupForThisMobileDevice() {
        return hasDoorbellNotificationsSetupForThisMobileDevice;
    }

    public void setHasDoorbellNotificationsSetupForThisMobileDevice(boolean hasDoorbellNotificationsSetupForThisMobileDevice) {
        this.hasDoorbellNotificationsSetupForThisMobileDevice = hasDoorbellNotificationsSetupForThisMobileDevice;
    }

    public DoorbellRecoveryInfo getDoorbellRecoveryInfo() {
        return mDoorbellRecoveryInfo;
    }

    public void setDoorbellRecoveryInfo(DoorbellRecoveryInfo info) {
        this.mDoorbellRecoveryInfo = info;
    }

    @Override
    public VideoViewHolderTypeEnum viewType() {
        return VideoViewHolderTypeEnum.DOORBELL;
    }

    public ArrayList<CameraListItem> getDoorbellCameraList() {
        return getCameraList();
    }

    @Override
    public boolean hasDashboardCardData() {
        // A null list and an empty list both count as having no data.
        ArrayList<CameraListItem> list = getCameraList();
        return list != null && !list.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass is never
        // equal to an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;
        GetDoorbellCameraListResponse that = (GetDoorbellCameraListResponse) o;
        // Booleans and the bit field are compared with ==; the lock list and recovery info go
        // through Objects.equals, which treats two nulls as equal.
        return subscribedToPushNotifications == that.subscribedToPushNotifications &&
                pushNotificationsPaused == that.pushNotificationsPaused &&
                notificationsPausedBits == that.notificationsPausedBits &&
                hasDoorbellNotificationsSetupForThisMobileDevice == that.hasDoorbellNotificationsSetupForThisMobileDevice &&
                Objects.equals(mLockList, that.mLockList) &&
                Objects.equals(mDoorbellRecoveryInfo, that.mDoorbellRecoveryInfo);
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, matching Objects.equals treating two nulls as equal, so equal
        // objects get equal hashes.
        int result = mLockList != null ? mLockList.hashCode() : 0;
        // Each step multiplies by 31 and adds the next field, with booleans adding 1 or 0; a null
        // lock list with subscribed true gives 31*0+1 = 1 after this line.
        result = 31 * result + (subscribedToPushNotifications ? 1 : 0);
        result = 31 * result + (pushNotificationsPaused ? 1 : 0);
        result = 31 * result + notificationsPausedBits;
        result = 31 * result + (hasDoorbellNotificationsSetupForThisMobileDevice ? 1 : 0);
        result = 31 * result + (mDoorbellRecoveryInfo != null ? mDoorbellRecoveryInfo.hashCode() : 0);
        return result;
    }
}
