/*
 * Holds the image sensor camera list, cell and broadband upload counters, three quota flags and
 * the recent image uploads. The no-arg constructor leaves everything at defaults for filling
 * through setters. The GetDashboardResponse constructor takes the token status, cameras and
 * uploads from a dashboard. The ImageSensorDashboardResponse constructor does the same and can
 * also carry counters and flags over from an earlier list response. equals and hashCode cover
 * exactly the ten fields declared here.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response;

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.Objects;

public class GetImageSensorCameraListResponse extends BaseResponse {

    /**
     * Stays null after the no-arg constructor until a setter assigns it; the other constructors
     * take whatever the dashboard getter returns.
     */
    private ArrayList<ImageSensorCameraItem> mImageSensorCameraItems;
    /**
     * The cell counters are plain stored values, and nothing in this class checks how number,
     * remaining and total relate.
     */
    private int mNumberOfImageUploadsCell;
    private int mRemainingImageUploadsCell;
    private int mTotalUploadsCell;

    /**
     * Broadband has only a count and a total, with no remaining value.
     */
    private int mNumberOfImageUploadsBroadband;
    private int mTotalUploadsBroadband;
    private boolean mPanelFirmwareEnforcesQuota;
    private boolean mLastUploadsUsedCell;
    private boolean mCustomerHasUpgradedPackage;

    /**
     * Set only by the dashboard constructors or setLastImageUploads, yet still part of equals and
     * hashCode.
     */
    private ArrayList<EventHistoryItem> mLastImageUploads;

    /**
     * Every field keeps its default here: null lists, zero counts and false flags.
     */
    public GetImageSensorCameraListResponse() {

    }

    /**
     * Only token status, camera items and last uploads come from the dashboard, and remaining cell
     * uploads is set to 0. The other counters and flags keep their defaults.
     */
    public GetImageSensorCameraListResponse(GetDashboardResponse dashboardResponse) {
        super();

        setTokenStatus(dashboardResponse.getTokenStatus());

        setImageSensorCameraItems(dashboardResponse.getImageSensorCameraItems());

        setRemainingImageUploadsCell(0);

        this.mLastImageUploads = dashboardResponse.getLastImageUploads();
    }

    /**
     * The dashboard supplies token status, cameras and uploads. Counters and flags come from the
     * earlier list response when it is given.
     */
    public GetImageSensorCameraListResponse(ImageSensorDashboardResponse dashboardResponse, GetImageSensorCameraListResponse imageSensorCameraListResponse) {
        super();

        setTokenStatus(dashboardResponse.getTokenStatus());
        setImageSensorCameraItems(dashboardResponse.getImageSensorCameraItems());
        this.mLastImageUploads = dashboardResponse.getLastImageUploads();
        // With a null earlier response, all counters stay 0 and all flags stay false.
        if (imageSensorCameraListResponse != null) {
            mNumberOfImageUploadsCell = imageSensorCameraListResponse.getNumberOfImageUploadsCell();
            mRemainingImageUploadsCell = imageSensorCameraListResponse.getRemainingImageUploadsCell();
            mTotalUploadsCell = imageSensorCameraListResponse.getTotalUploadsCell();
            mNumberOfImageUploadsBroadband = imageSensorCameraListResponse.getNumberOfImageUploadsBroadband();
            mTotalUploadsBroadband = imageSensorCameraListResponse.getTotalUploadsBroadband();
            // The booleans are read straight from the other object's private fields, which Java
            // allows within the same class.
            mPanelFirmwareEnforcesQuota = imageSensorCameraListResponse.mPanelFirmwareEnforcesQuota;
            mLastUploadsUsedCell = imageSensorCameraListResponse.mLastUploadsUsedCell;
            mCustomerHasUpgradedPackage = imageSensorCameraListResponse.mCustomerHasUpgradedPackage;
        }
    }

    public ArrayList<ImageSensorCameraItem> getImageSensorCameraItems() {
        return mImageSensorCameraItems;
    }

    public void setImageSensorCameraItems(ArrayList<ImageSensorCameraItem> mImageSensorCameraItems) {
        this.mImageSensorCameraItems = mImageSensorCameraItems;
    }

    public int getRemainingImageUploadsCell() {
        return mRemainingImageUploadsCell;
    }

    public void setRemainingImageUploadsCell(int mRemainingImageUploadsCell) {
        this.mRemainingImageUploadsCell = mRemainingImageUploadsCell;
    }

    public int getNumberOfImageUploadsCell() {
        return mNumberOfImageUploadsCell;
    }

    public void setNumberOfImageUploadsCell(int mNumberOfImageUploadsCell) {
        this.mNumberOfImageUploadsCell = mNumberOfImageUploadsCell;
    }

    public int getTotalUploadsCell() {
        return mTotalUploadsCell;
    }

    public void setTotalUploadsCell(int mTotalUploadsCell) {
        this.mTotalUploadsCell = mTotalUploadsCell;
    }

    public int getNumberOfImageUploadsBroadband() {
        return mNumberOfImageUploadsBroadband;
    }

    public void setNumberOfImageUploadsBroadband(int mNumberOfImageUploadsBroadband) {
        this.mNumberOfImageUploadsBroadband = mNumberOfImageUploadsBroadband;
    }

    public int getTotalUploadsBroadband() {
        return mTotalUploadsBroadband;
    }

    public void setTotalUploadsBroadband(int mTotalUploadsBroadband) {
        this.mTotalUploadsBroadband = mTotalUploadsBroadband;
    }

    public boolean panelFirmwareEnforcesQuota() {
        return mPanelFirmwareEnforcesQuota;
    }

    public void setPanelFirmwareEnforcesQuota(boolean mPanelFirmwareEnforcesQuota) {
        this.mPanelFirmwareEnforcesQuota = mPanelFirmwareEnforcesQuota;
    }

    public boolean lastUploadsUsedCell() {
        return mLastUploadsUsedCell;
    }

    public void setLastUploadsUsedCell(boolean mLastUploadsUsedCell) {
        this.mLastUploadsUsedCell = mLastUploadsUsedCell;
    }

    public boolean customerHasUpgradedPackage() {
        return mCustomerHasUpgradedPackage;
    }

    public void setCustomerHasUpgradedPackage(boolean mCustomerHasUpgradedPackage) {
        this.mCustomerHasUpgradedPackage = mCustomerHasUpgradedPackage;
    }

    public void setLastImageUploads(ArrayList<EventHistoryItem> mLastImageUploads) {
        this.mLastImageUploads = mLastImageUploads;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals this one. super.equals is
     * not called, so base-class state such as the token status plays no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetImageSensorCameraListResponse that = (GetImageSensorCameraListResponse) o;

        if (mNumberOfImageUploadsCell != that.mNumberOfImageUploadsCell) return false;
        if (mRemainingImageUploadsCell != that.mRemainingImageUploadsCell) return false;
        if (mTotalUploadsCell != that.mTotalUploadsCell) return false;
        if (mNumberOfImageUploadsBroadband != that.mNumberOfImageUploadsBroadband)
            return false;
        if (mTotalUploadsBroadband != that.mTotalUploadsBroadband) return false;
        if (mPanelFirmwareEnforcesQuota != that.mPanelFirmwareEnforcesQuota) return false;
        if (mLastUploadsUsedCell != that.mLastUploadsUsedCell) return false;
        if (mCustomerHasUpgradedPackage != that.mCustomerHasUpgradedPackage) return false;
        // Objects.equals treats two null lists as equal and null against non-null as unequal.
        // Non-null lists are compared element by element through the items' own equals.
        if (!Objects.equals(mImageSensorCameraItems, that.mImageSensorCameraItems))
            return false;
        return Objects.equals(mLastImageUploads, that.mLastImageUploads);
    }

    @Override
    public int hashCode() {
        // Combines the same ten fields as equals with multiplier 31, and int overflow simply
        // wraps. With every field at its default the result is 0. With only
        // mCustomerHasUpgradedPackage true it becomes 1 after that step and 31 after the last one.
        int result = mImageSensorCameraItems != null ? mImageSensorCameraItems.hashCode() : 0;
        result = 31 * result + mNumberOfImageUploadsCell;
        result = 31 * result + mRemainingImageUploadsCell;
        result = 31 * result + mTotalUploadsCell;
        result = 31 * result + mNumberOfImageUploadsBroadband;
        result = 31 * result + mTotalUploadsBroadband;
        result = 31 * result + (mPanelFirmwareEnforcesQuota ? 1 : 0);
        result = 31 * result + (mLastUploadsUsedCell ? 1 : 0);
        result = 31 * result + (mCustomerHasUpgradedPackage ? 1 : 0);
        result = 31 * result + (mLastImageUploads != null ? mLastImageUploads.hashCode() : 0);
        return result;
    }
}
