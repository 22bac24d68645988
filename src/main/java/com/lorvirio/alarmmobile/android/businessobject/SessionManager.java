/*
 * Keeps session info for each customer, keyed by customer id, together with a fixed default
 * customer id and one SystemGroupManager created with this object. setSystemGroups pushes the
 * support flags, groups, standalone units and selection into that manager. Lookups for an unknown
 * customer fall back rather than fail: an empty description with a logged error, or false for the
 * commercial check.
 */
package com.lorvirio.alarmmobile.android.businessobject;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemGroupManager;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupMenuItem;
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupSessionInfo;
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemUnit;

import java.util.HashMap;
import java.util.List;

public class SessionManager {
    private final int mDefaultCustomerId;
    /**
     * Keyed by each session's getCustomerId(), so adding a second session with the same id
     * replaces the first.
     */
    private final HashMap<Integer, CustomerSessionInfo> mCustomerSessions;
    private final SystemGroupManager mSystemGroupManager;

    public SessionManager(int defaultCustomerId) {
        mDefaultCustomerId = defaultCustomerId;
        mCustomerSessions = new HashMap<>();
        mSystemGroupManager = new SystemGroupManager();
    }

    public void addCustomerSession(CustomerSessionInfo customerSession) {
        mCustomerSessions.put(customerSession.getCustomerId(), customerSession);
    }

    public int getDefaultCustomerId() {
        return mDefaultCustomerId;
    }

    /**
     * Returns the live map, not a copy, so changes a caller makes to it change this manager's
     * sessions.
     */
    public HashMap<Integer, CustomerSessionInfo> getCustomerSessions() {
        return mCustomerSessions;
    }

    public boolean containsCustomerId(int customerId) {
        return mCustomerSessions.containsKey(customerId);
    }

    public String getUnitDescription(int customerId) {
        CustomerSessionInfo sessionInfo = mCustomerSessions.get(customerId);

        // An id never added through addCustomerSession lands here. It is logged as an error and
        // yields an empty string instead of throwing.
        if (sessionInfo == null) {
            BaseLogger.e("CustomerSessionInfo is null in getUnitDescription");
            return "";
        }

        return sessionInfo.getUnitDescription();
    }

    public SystemGroupManager getSystemGroupManager() {
        return mSystemGroupManager;
    }

    /**
     * Sets the two support flags first, then the groups, standalone units and selected menu items,
     * and finally selects the group by id.
     */
    public void setSystemGroups(List<SystemGroupSessionInfo> systemGroupSessionInfoList,
                                List<SystemUnit> standaloneUnits, List<SystemGroupMenuItem> selectedSystemGroupMenuItems,
                                int systemGroupIdForSelectedMenuItems, boolean supportsEnterpriseGroups,
                                boolean supportsMLEG) {
        mSystemGroupManager.setSupportsEnterpriseGroups(supportsEnterpriseGroups);
        mSystemGroupManager.setSupportsMLEG(supportsMLEG);
        mSystemGroupManager.setSystemGroups(systemGroupSessionInfoList);
        mSystemGroupManager.setStandaloneSystemUnits(standaloneUnits);
        mSystemGroupManager.setSelectedSystemGroupMenuItems(selectedSystemGroupMenuItems);
        mSystemGroupManager.setSelectedSystemGroup(systemGroupIdForSelectedMenuItems);
    }

    public boolean isCommercialUnit(int customerId) {
        CustomerSessionInfo sessionInfo = mCustomerSessions.get(customerId);

        // An unknown customer counts as not commercial, and unlike getUnitDescription nothing is
        // logged.
        if (sessionInfo == null) {
            return false;
        }

        return sessionInfo.isCommercial();
    }
}
