/*
 * Native view whose fragment to push comes from DeviceSettingFrameworkBuilder's all-panel-settings
 * group factory rather than from a direct fragment constructor.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.devicesettings.builder.DeviceSettingFrameworkBuilder
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class PanelSettings : BaseNativeView() {
    public override fun getFragmentToPush(): AlarmFragment {
        return DeviceSettingFrameworkBuilder.newAllPanelSettingsGroupInstance()
    }
}
