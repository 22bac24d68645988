/*
 * Static factories that create a SettingsFrameworkFragment for panel settings, either for the
 * whole panel settings group or for the single trouble-beep setting. Both go through one private
 * helper. The helper fixes the request type to GET_PANEL_SETTINGS, sets the success and failure
 * messages and supplies the remaining constructor arguments. The two factories differ only in
 * which id they fill and which they leave empty.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.builder;

import android.content.res.Resources;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.MobileSettingCategoryEnum;
import com.lorvirio.alarmmobile.android.businessobject.MobileSettingIdEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkFragment;

public class DeviceSettingFrameworkBuilder
{
    /**
     * Each id is the enum's value, a colon and the suffix 127; an enum value of 5 would give
     * "5:127".
     */
    private static final String TROUBLE_BEEP_UNIQUE_SETTING_ID = MobileSettingIdEnum.TROUBLE_BEEPS.getValue() + ":127";
    private static final String GET_ALL_PANEL_SETTINGS_GROUP_ID = MobileSettingCategoryEnum.FEATURE_SCREEN.getValue() + ":127";

    /**
     * Gets resources from the application instance, so unlike the trouble-beep factory it needs no
     * Resources from the caller.
     */
    public static SettingsFrameworkFragment newAllPanelSettingsGroupInstance()
    {
        Resources resources = AlarmMobile.getApplicationInstance().getResources();

        return newPanelSettingsFrameworkFragment(GET_ALL_PANEL_SETTINGS_GROUP_ID, "", resources);
    }

    public static SettingsFrameworkFragment newIndividualTroubleBeepSettingInstance(Resources resources)
    {
        return newPanelSettingsFrameworkFragment("", TROUBLE_BEEP_UNIQUE_SETTING_ID, resources);
    }

    /**
     * In both callers exactly one of settingGroupId and individualUniqueSettingId carries an id,
     * and the other is passed empty. The two message strings are read from resources at the moment
     * the fragment is created.
     */
    private static SettingsFrameworkFragment newPanelSettingsFrameworkFragment(String settingGroupId, String individualUniqueSettingId, Resources resources)
    {
        return SettingsFrameworkFragment.newInstance(
                settingGroupId,
                individualUniqueSettingId,
                SettingsListRequestTypeEnum.GET_PANEL_SETTINGS,
                true,
                false,
                resources.getString(R.string.setting_panel_change_success),
                resources.getString(R.string.setting_panel_change_failure),
                true, false, false, -1L, null, null, null, null, null, false, "", null);
    }

}
