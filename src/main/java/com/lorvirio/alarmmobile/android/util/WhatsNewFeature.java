/*
 * Enumerates features and binds each one to a boolean resource that tells whether the feature is
 * offered. isAvailable reads that resource from the Resources passed in, so the answer follows the
 * build's resource values and the active configuration rather than anything stored in the enum.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.res.Resources;

import com.lorvirio.alarmmobile.android.R;

public enum WhatsNewFeature {

    /**
     * Each argument is a boolean resource id; if the passed Resources has no such resource,
     * getBoolean throws Resources.NotFoundException from isAvailable.
     */
    BUG_FIXES(R.bool.bug_fixes),
    SECURITY(R.bool.SECURITY),
    USER_CODES(R.bool.USER_CODES),
    NOTIFICATIONS(R.bool.NOTIFICATIONS),
    HISTORY(R.bool.HISTORY),
    CONTACT_SUPPORT(R.bool.CONTACT_SUPPORT),
    WEATHER(R.bool.WEATHER),
    POWER_OUTAGES(R.bool.POWER_OUTAGES),
    GARAGE(R.bool.GARAGE),
    LIGHTS(R.bool.LIGHTS),
    LOCKS(R.bool.LOCKS),
    THERMOSTATS(R.bool.THERMOSTATS),
    RTS(R.bool.RTS),
    NEST(R.bool.NEST),
    WATER(R.bool.WATER),
    LUTRON(R.bool.LUTRON),
    ENERGY(R.bool.ENERGY),
    SOLAR(R.bool.SOLAR),
    SCENES(R.bool.SCENES),
    IMAGE_SENSOR(R.bool.IMAGE_SENSOR),
    VIDEO_CAMERAS(R.bool.VIDEO_CAMERAS),
    SVR(R.bool.SVR),
    DOORBELL_CAMERAS(R.bool.DOORBELL_CAMERAS),
    WELLNESS(R.bool.WELLNESS),
    GEO_SERVICES(R.bool.GEO_SERVICES),
    PASSCODE_ACCESS(R.bool.PASSCODE_ACCESS),
    APP_TOUR(R.bool.APP_TOUR),
    LOGIN_HELP(R.bool.LOGIN_HELP),
    FIRST_TIME_LOGIN(R.bool.FIRST_TIME_LOGIN),
    CLS(R.bool.CLS),
    DEALER_NEWS(R.bool.DEALER_NEWS),
    APPLE_WATCH(R.bool.APPLE_WATCH),
    TWO_WAY_AUDIO(R.bool.TWO_WAY_AUDIO),
    LOGIN_SETTINGS(R.bool.LOGIN_SETTINGS),
    MULTI_SYSTEM_ACCESS(R.bool.MULTI_SYSTEM_ACCESS),
    BOTTOM_NAV(R.bool.BOTTOM_NAV),
    ACTIVITY_HISTORY(R.bool.ACTIVITY_HISTORY),
    ACTION_SHEETS(R.bool.ACTION_SHEETS),
    ANDROID_AUTO(R.bool.ANDROID_AUTO),
    DARK_MODE(R.bool.DARK_MODE),
    COMMERCIAL_VIDEO(R.bool.COMMERCIAL_VIDEO),
    AUDIO_SD(R.bool.AUDIO_SD),
    DISCOVER(R.bool.DISCOVER),
    DOCUMENT_STORAGE(R.bool.DOCUMENT_STORAGE),
    DEVICE_CONTROLS(R.bool.DEVICE_CONTROLS),
    ACTIVITY_FILTER_ENHANCEMENTS(R.bool.ACTIVITY_FILTER_ENHANCEMENTS),
    ALARM_MODE_DEVICE_LOCATION(R.bool.ALARM_MODE_DEVICE_LOCATION);

    /**
     * Stores the resource id, not the boolean, so the value is looked up again on each isAvailable
     * call.
     */
    private final int boolRes;

    WhatsNewFeature(int boolRes) {
        this.boolRes = boolRes;
    }

    /**
     * Whether this feature is available in this build.
     *
     * @return true if the feature is available, false if not
     */
    public boolean isAvailable(Resources res) {
        return res.getBoolean(boolRes);
    }

}
