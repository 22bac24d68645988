/*
 * Extends SeamlessLoginNewRequest with the same extra fields as the password-based uber login and
 * swaps in the UberSeamlessLoginNew action. Reply parsing stays with the superclass.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.businessobject.DeviceFlavorEnum;

public class UberSeamlessLoginNewRequest extends SeamlessLoginNewRequest {

    public UberSeamlessLoginNewRequest(String appId, String appVersion, String brand, int buildNumber,
                                       int buildNumberAndroid, String culture, String custUrl,
                                       String guid, String language, String providerName, String seamlessToken,
                                       int csAccountId, boolean includeDealerBranding, boolean includePushSettings,
                                       boolean includeDashboard, boolean includeLifestyle, DeviceFlavorEnum deviceFlavor,
                                       boolean excludeFeature9, boolean excludeFeature13, String dashboardFeaturesToExcludeCsv) {

        // csAccountId, the four include flags and the excluded-features CSV stay in this class;
        // every other argument goes to the superclass.
        super(appId, appVersion, brand, buildNumber, buildNumberAndroid, culture, custUrl, guid, language, providerName,
                seamlessToken, deviceFlavor, excludeFeature9, excludeFeature13);

        // csAccountId is posted as HashCode only when dealer branding is asked for, while
        // IncludeDealerBranding is posted either way.
        if (includeDealerBranding) {
            setPostData("HashCode", Integer.toString(csAccountId));
        }
        setPostData("IncludeDealerBranding", Boolean.toString(includeDealerBranding));
        setPostData("IncludePushSettings", Boolean.toString(includePushSettings));
        setPostData("IncludeDashboard", Boolean.toString(includeDashboard));
        // The caller supplies this list as a ready CSV string, which is posted unchanged; the
        // non-seamless uber login reads it from Utils instead.
        setPostData("DashboardFeaturesToExclude", dashboardFeaturesToExcludeCsv);
        setPostData("IncludeRealTimeUpdates", Boolean.toString(includeLifestyle));
    }

    @Override
    protected String getAction() {
        return "UberSeamlessLoginNew";
    }
}
