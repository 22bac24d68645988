/*
 * Presents a setting that opens as a web view; it reports view type 4 and relaxes the click rule
 * so any readable setting can be opened.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionValueEnum;

public class WebViewPresentable extends BaseSettingPresentable<BaseSetting> {

    public WebViewPresentable(BaseSetting setting, boolean showStandAloneAsClickableRow) {
        //stand-alone web views are always editable, because you can always try to click / open them.
        super(setting, showStandAloneAsClickableRow, true, false);
    }

    @Override
    public boolean hasPermissionToClick() {
        // Accepts READ as well as READ_WRITE and ignores editability, unlike the base rule; any
        // other permission value gives false.
        return mSetting.getPermissionValue() == PermissionValueEnum.READ ||
                mSetting.getPermissionValue() == PermissionValueEnum.READ_WRITE;
    }

    @Override
    public int getViewType() {
        return 4;
    }
}
