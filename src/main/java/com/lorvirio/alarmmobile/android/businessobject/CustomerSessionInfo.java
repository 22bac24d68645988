/*
 * Holds one customer's session values, all fixed in the constructor: ids, token, unit description,
 * time zone, distance unit, permissions, custom data, account flags, analytics ids and address
 * parts. Only the micro API endpoints and availability change later, through their setters.
 * Instances sort and print by unit description.
 */
package com.lorvirio.alarmmobile.android.businessobject;

import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailability;
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailableEndpointObject;
import com.lorvirio.alarmmobile.model.feature.optional.apptentive.CustomData;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

import java.util.List;

public class CustomerSessionInfo implements Comparable<CustomerSessionInfo> {

    private final int mCustomerId;
    private final String mCustomerToken;
    private final String mUnitDescription;
    private final String mTimeZone;
    private final int mDistanceUnit;
    private final PermissionsManager mPermissionManager;
    private final boolean mPermissionsLoaded;
    private final List<CustomData> mCustomData;
    private final boolean mIsCommercial;
    private final boolean mIsAccountSuspended;
    private final boolean mAllowAnalyticsTracking;
    private final String mPendoVisitorId;
    private final String mPendoAccountId;
    private final String mPendoCustomerId;
    private final String mUnitAddressState;
    private final String mUnitAddressCountry;
    /**
     * These two fields are the only mutable state; the endpoints start as a new object and
     * availability starts at NOT_LOADED.
     */
    private MicroApiAvailableEndpointObject mAvailableEndpoints;
    private MicroApiAvailability mAvailability;

    /**
     * Stores each argument as given, with no null checks or copying.
     */
    public CustomerSessionInfo(int customerId, String customerToken, String unitDescription,
                               String timeZone, int distanceUnit, PermissionsManager permissionsManager,
                               boolean permissionsLoaded, List<CustomData> customData, boolean isCommercial,
                               boolean isAccountSuspended, boolean allowAnalyticsTracking, String pendoVisitorId,
                               String pendoAccountId, String pendoCustomerId, String unitAddressState,
                               String unitAddressCountry) {

        mCustomerId = customerId;
        mCustomerToken = customerToken;
        mUnitDescription = unitDescription;
        mTimeZone = timeZone;
        mDistanceUnit = distanceUnit;
        mPermissionManager = permissionsManager;
        mPermissionsLoaded = permissionsLoaded;
        mCustomData = customData;
        mIsCommercial = isCommercial;
        mIsAccountSuspended = isAccountSuspended;
        mAllowAnalyticsTracking = allowAnalyticsTracking;
        mPendoVisitorId = pendoVisitorId;
        mPendoAccountId = pendoAccountId;
        mPendoCustomerId = pendoCustomerId;
        mUnitAddressState = unitAddressState;
        mUnitAddressCountry = unitAddressCountry;

        // Starting with an object means getAvailableEndpoints does not return null, and
        // setAvailableEndpoints keeps it that way.
        mAvailableEndpoints = new MicroApiAvailableEndpointObject();

        // Default enum state.
        mAvailability = MicroApiAvailability.NOT_LOADED;
    }

    public int getCustomerId() {
        return mCustomerId;
    }

    public String getCustomerToken() {
        return mCustomerToken;
    }

    public String getUnitDescription() {
        return mUnitDescription;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public int getDistanceUnit() {
        return mDistanceUnit;
    }

    public PermissionsManager getPermissionManager() {
        return mPermissionManager;
    }

    public boolean permissionsLoaded() {
        return mPermissionsLoaded;
    }

    /**
     * Returns the list object that was passed to the constructor.
     */
    public List<CustomData> getCustomData() {
        return mCustomData;
    }

    public MicroApiAvailableEndpointObject getAvailableEndpoints() {
        return mAvailableEndpoints;
    }

    public MicroApiAvailability getMicroApiAvailability() {
        return mAvailability;
    }

    public boolean isCommercial() {
        return mIsCommercial;
    }

    public boolean isAccountSuspended() {
        return mIsAccountSuspended;
    }

    public boolean isAllowAnalyticsTracking() {
        return mAllowAnalyticsTracking;
    }

    public String getPendoVisitorId() {
        return mPendoVisitorId;
    }

    public String getPendoAccountId() {
        return mPendoAccountId;
    }

    public String getPendoCustomerId() {
        return mPendoCustomerId;
    }

    public String getUnitAddressState() {
        return mUnitAddressState;
    }

    public String getUnitAddressCountry() {
        return mUnitAddressCountry;
    }

    /**
     * Gives the same text that compareTo orders by.
     */
    @Override
    public String toString() {
        return mUnitDescription;
    }

    /**
     * A null argument is ignored, keeping the previous endpoints.
     */
    public void setAvailableEndpoints(MicroApiAvailableEndpointObject endpoints) {
        if (endpoints != null) {
            mAvailableEndpoints = endpoints;
        }
    }

    /**
     * Unlike the endpoints setter, this accepts null.
     */
    public void setApiAvailability(MicroApiAvailability availability) {
        mAvailability = availability;
    }


    /**
     * Case-insensitive, so "alpha" sorts before "Beta". A null unit description on either side
     * throws.
     */
    @Override
    public int compareTo(CustomerSessionInfo customerSessionInfo) {
        return mUnitDescription.compareToIgnoreCase(customerSessionInfo.getUnitDescription());
    }
}
