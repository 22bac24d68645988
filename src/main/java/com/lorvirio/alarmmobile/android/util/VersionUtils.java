/*
 * Builds identifiers and device facts: the installation id from SessionInfoAdapter, a combined id
 * that appends the session's TFA id after a colon, whether the autofill service is on, and which
 * device flavor applies. The AlarmApplication overloads only fetch the session adapter and hand
 * off to the SessionInfoAdapter versions.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.view.autofill.AutofillManager;

import com.lorvirio.alarmmobile.android.BuildConfig;
import com.lorvirio.alarmmobile.android.businessobject.DeviceFlavorEnum;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.api.SessionInfoAdapter;
import com.lorvirio.alarmmobile.commonui.R;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;

import net.java.truelicense.obfuscate.ObfuscatedString;

public class VersionUtils extends BaseVersionUtils {

    public static String getBuildString() {
        return "5.9.3";
    }

    public static String getHaiku() {
        return new ObfuscatedString(BuildConfig.OBFUSCATED_HAIKU).toString();
    }

    public static String getGeneralSecret() {
        return new ObfuscatedString(BuildConfig.GENERAL_SECRET).toString();
    }

    public static String getDeviceUid(AlarmApplication application) {
        return getDeviceUid(application.getSessionInfoAdapter());
    }

    public static String getDeviceUid(SessionInfoAdapter application) {
        return application.getInstallationUid();
    }

    /**
     * Joins the two ids with a colon, so installation id "a1" and TFA id "b2" give "a1:b2"; both
     * public getTfaUid overloads end here.
     */
    private static String getDeviceUid(SessionInfoAdapter application, String partnerTfaUid) {
        return application.getInstallationUid() + ":" + partnerTfaUid;
    }

    public static String getTfaUid(AlarmApplication application) {
        return getDeviceUid(application.getSessionInfoAdapter(),
                application.getSessionInfoAdapter().getTfaUid());
    }
    
    public static String getTfaUid(SessionInfoAdapter application) {
        return getDeviceUid(application,
                application.getTfaUid());
    }

    public static boolean versionSupportsSettingsPanel(){
        return isVersionAtLeast10();
    }

    public static boolean isAutofillFrameworkEnabled(Context context) {
        // getSystemService can return null when the service is absent, and that case is reported
        // as disabled instead of throwing.
        AutofillManager autofillManager = context.getSystemService(AutofillManager.class);
        return autofillManager != null && autofillManager.isEnabled();
    }

    /**
     * Checks for a TV device before the tablet resource, so a TV that also reports as a tablet
     * gets FIRE_TV; when neither case matches, the result is null.
     */
    public static DeviceFlavorEnum getDeviceFlavorEnum(Context context){
        if(isTvDevice(context)){
            return DeviceFlavorEnum.FIRE_TV;
        }else{
            if(context.getResources().getBoolean(R.bool.isTablet)){
                return DeviceFlavorEnum.ANDROID_TABLET;
            }else{
                return null;
            }
        }
    }

}
