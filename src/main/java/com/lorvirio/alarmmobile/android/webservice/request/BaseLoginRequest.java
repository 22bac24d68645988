/*
 * Base for login requests. The constructor posts the device, build, culture, haiku and two-factor
 * details, and subclasses supply the action and the parser. After parsing, shouldCheckOffSite uses
 * the response's client version status and login result to decide whether the off-site check runs.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.businessobject.DeviceFlavorEnum;
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.response.BaseLoginResponse;
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper;
import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest;

public abstract class BaseLoginRequest<T extends BaseLoginResponse> extends BaseActionRequest<T> {
    public BaseLoginRequest(String mobileDeviceUid, String deviceVersion, String deviceName, int deviceType, int buildNumber, String culture, String haiku, String twoFactorId, String schemaVersion, String manufacturer, DeviceFlavorEnum deviceFlavor, boolean isChinaNation, boolean isRebranded) {
        super();

        // UseNewSessionManager is posted as true on every login, with no parameter to turn it off.
        setPostData("UseNewSessionManager", Boolean.toString(true));
        setPostData("MobileDeviceUid", mobileDeviceUid);
        setPostData("MobileDeviceOsVersion", deviceVersion);
        setPostData("MobileManufacturer", manufacturer);
        setPostData("MobileDeviceModel", deviceName);
        setPostData("MobileDeviceType", Integer.toString(deviceType));
        setPostData("ApplicationBuildNumber", Integer.toString(buildNumber));
        setPostData("Culture", culture);
        setPostData("Haiku", haiku);
        setPostData("TwoFactorId", twoFactorId);
        // schemaVersion goes under "BuildString", and isChinaNation sets
        // IncludeAlarmModeEventsFilter.
        setPostData("BuildString", schemaVersion);
        setPostData("IncludeAlarmModeEventsFilter", Boolean.toString(isChinaNation));
        // With a null flavor the DeviceFlavor field is left out instead of being posted empty.
        if (deviceFlavor != null) {
            setPostData("DeviceFlavor", deviceFlavor.getValue());
        }
        // ui-preferences comes from Utils and depends only on isRebranded.
        setPostData("ui-preferences", Utils.getUIPreferencesQueryParam(isRebranded));
    }

    /**
     * Example: client version status 0 or 1 with login result 2 gives true; status 2, or login
     * result 1, gives false.
     */
    @Override
    protected boolean shouldCheckOffSite(T response) {
        return (response.getClientVersionStatus() == 1 || response.getClientVersionStatus() == 0) &&
                response.getLoginResult() == 2;
    }

    @Override
    protected BuildConfigHelper getBuildConfigHelper(){
        return new AlarmBuildConfig();
    }
}
