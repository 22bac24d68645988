/*
 * Presents a dropdown setting, exposing its item rows and whether several items may be chosen, and
 * reports view type 2.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSetting;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSettingItemRow;

import java.util.ArrayList;

public class DropdownSettingPresentable extends BaseSettingPresentable<DropdownSetting> {

    public DropdownSettingPresentable(DropdownSetting setting, boolean showStandAloneAsClickableRow, boolean isEditable, boolean shouldShowRequiredFieldWarning) {
        super(setting, showStandAloneAsClickableRow, isEditable, shouldShowRequiredFieldWarning);
    }

    public ArrayList<DropdownSettingItemRow> getDropdownSettingItems() {
        // Builds a new list on every call, so edits to the returned list do not reach the setting,
        // and each call allocates again.
        return new ArrayList<>(mSetting.getDropdownSettingItems());
    }

    public boolean isMultiSelect(){
        return mSetting.isMultiSelect();
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
