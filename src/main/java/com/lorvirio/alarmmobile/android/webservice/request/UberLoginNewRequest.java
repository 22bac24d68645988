/*
 * Extends LoginNewRequest with extra post fields and swaps in the UberLoginNew action. Reply
 * parsing and all the base login fields come from the superclass.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.businessobject.DeviceFlavorEnum;
import com.lorvirio.alarmmobile.android.util.Utils;

public class UberLoginNewRequest extends LoginNewRequest {

    public UberLoginNewRequest(String applicationId, String applicationVersion, String userName, int applicationBuildNumber, int brandId,
                               String culture, String customerPortalUrl, String loginProtector, String language, String password, boolean preDeliveryMode,
                               String preDeliveryMaxApiVersion, String preDeliveryPortalVersion, int centralStationAccountId, boolean includeDealerBranding,
                               boolean includePushSettings, boolean includeDashboard, boolean includeLifestyle, DeviceFlavorEnum deviceFlavor, boolean excludeFeature9, boolean excludeFeature13) {

        // The superclass gets every argument except the central station account id and the four
        // include flags, which only this class posts.
        super(applicationId, applicationVersion, userName, applicationBuildNumber, brandId, culture, customerPortalUrl, loginProtector, language,
                password, preDeliveryMode, preDeliveryMaxApiVersion, preDeliveryPortalVersion, deviceFlavor, excludeFeature9, excludeFeature13);

        // HashCode carries the central station account id and is sent only when dealer branding is
        // requested, while IncludeDealerBranding is sent in both cases. For example, false posts
        // IncludeDealerBranding=false and no HashCode.
        if (includeDealerBranding) {
            setPostData("HashCode", Integer.toString(centralStationAccountId));
        }
        setPostData("IncludeDealerBranding", Boolean.toString(includeDealerBranding));
        setPostData("IncludePushSettings", Boolean.toString(includePushSettings));
        setPostData("IncludeDashboard", Boolean.toString(includeDashboard));
        // The excluded dashboard features are not a parameter here; they are read from
        // Utils.getDashboardExcludedFeatures when the request is built, unlike the seamless
        // variant, which takes them from its caller.
        setPostData("DashboardFeaturesToExclude", Utils.getDashboardExcludedFeatures());
        // includeLifestyle is posted under the name IncludeRealTimeUpdates.
        setPostData("IncludeRealTimeUpdates", Boolean.toString(includeLifestyle));
    }

    @Override
    protected String getAction() {
        return "UberLoginNew";
    }
}
