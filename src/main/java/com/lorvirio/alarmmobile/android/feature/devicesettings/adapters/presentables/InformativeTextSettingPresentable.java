/*
 * Presents a read-only setting whose value appears as row text; it is built not editable, so the
 * inherited hasPermissionToClick is always false, and it reports view type 5.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting;

public class InformativeTextSettingPresentable extends BaseSettingPresentable<BaseSetting> {

    public InformativeTextSettingPresentable(BaseSetting setting, boolean showStandAloneAsClickableRow) {
        super(setting, showStandAloneAsClickableRow, false, false);
    }

    @Override
    public boolean canShowValueAsText() {
        return true;
    }

    @Override
    public int getViewType() {
        return 5;
    }
}
