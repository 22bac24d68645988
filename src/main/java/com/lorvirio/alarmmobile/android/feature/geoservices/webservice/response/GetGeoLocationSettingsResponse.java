/*
 * Holds the geolocation settings read from the reply: a set of flags, a street address and one
 * pair of fence coordinates. GetGeoLocationSettingsResponseParser fills it through the setters.
 * Every setter stores its value as given, and every getter returns the stored field with no checks
 * or derived values.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class GetGeoLocationSettingsResponse extends BaseResponse {
    /**
     * All flags start false. They stay false when their attribute is missing, because the parser
     * reads them with Boolean.parseBoolean.
     */
    private boolean mSelfSubscribedToGeoLocation;
    private boolean mOthersSubscribedToGeoLocation;
    private boolean mSelfPausedGeoLocation;
    private boolean mOthersPausedGeoLocation;
    private boolean mAnyLiveGeoLocation;
    private boolean mAnyOtherGeoLocation;
    private boolean mHomeFenceHasLowGeoAccuracy;
    private boolean mHasHomeFence;
    private boolean mIsCommercial;
    /**
     * Null when the reply carries no "sa" attribute.
     */
    private String mStreetAddress;
    /**
     * Both coordinates default to 0.0. After the shown parser fills the response they hold parsed
     * values, because that parser throws rather than leaving them unset when an attribute is
     * missing.
     */
    private double mGeoFenceLatitude;
    private double mGeoFenceLongitude;

    public boolean getSelfSubscribedToGeoLocation() {
        return mSelfSubscribedToGeoLocation;
    }

    public boolean getSelfPausedGeoLocation() {
        return mSelfPausedGeoLocation;
    }

    public boolean getAnyOtherGeoLocation() {
        return mAnyOtherGeoLocation;
    }

    public void setSelfSubscribedToGeoLocation(boolean selfSubscribedToGeoLocation) {
        mSelfSubscribedToGeoLocation = selfSubscribedToGeoLocation;
    }

    public void setOthersSubscribedToGeoLocation(boolean othersSubscribedToGeoLocation) {
        mOthersSubscribedToGeoLocation = othersSubscribedToGeoLocation;
    }

    public void setSelfPausedGeoLocation(boolean selfPausedGeoLocation) {
        mSelfPausedGeoLocation = selfPausedGeoLocation;
    }

    public void setOthersPausedGeoLocation(boolean othersPausedGeoLocation) {
        mOthersPausedGeoLocation = othersPausedGeoLocation;
    }

    public void setAnyLiveGeoLocation(boolean anyLiveGeoLocation) {
        mAnyLiveGeoLocation = anyLiveGeoLocation;
    }

    public void setAnyOtherGeoLocation(boolean anyOtherGeoLocation) {
        mAnyOtherGeoLocation = anyOtherGeoLocation;
    }

    /**
     * Getters/setters
     */
    public boolean getHomeFenceHasLowGeoAccuracy() {
        return mHomeFenceHasLowGeoAccuracy;
    }
    public void setHomeFenceHasLowGeoAccuracy(boolean homeFenceHasLowGeoAccuracy) {
        mHomeFenceHasLowGeoAccuracy = homeFenceHasLowGeoAccuracy;
    }

    /**
     * Reports only the stored flag. It does not look at the coordinates, which keep whatever the
     * reply gave even when the flag is false.
     */
    public boolean hasHomeFence() {
        return mHasHomeFence;
    }
    public void setHasHomeFence(boolean hasHomeFence) {
        mHasHomeFence = hasHomeFence;
    }

    public boolean isCommercial() {
        return mIsCommercial;
    }
    public void setIsCommercial(boolean isCommercial) {
        mIsCommercial = isCommercial;
    }

    public String getStreetAddress() {
        return mStreetAddress;
    }
    public void setStreetAddress(String streetAddress) {
        mStreetAddress = streetAddress;
    }

    /**
     * Read together with getGeoFenceLongitude, since the parser sets the two from separate
     * attributes of the same element.
     */
    public double getGeoFenceLatitude() {
        return mGeoFenceLatitude;
    }
    public void setGeoFenceLatitude(double geoFenceLatitude) {
        mGeoFenceLatitude = geoFenceLatitude;
    }

    public double getGeoFenceLongitude() {
        return mGeoFenceLongitude;
    }
    public void setGeoFenceLongitude(double geoFenceLongitude) {
        mGeoFenceLongitude = geoFenceLongitude;
    }
}
