/*
 * Wraps a SettingGroup as a list entry that always acts as a clickable row with permission, taking
 * its name, title, weight, warning flag, category texts and request type from the group. It has no
 * value of its own: the setters do nothing, the current value and serialize give empty strings,
 * and toJson gives an empty object, so a group adds no setting data when entries are encoded. It
 * reports view type 1.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup;

import org.json.JSONObject;

public class GroupSettingPresentable implements SettingPresentable {
    private final SettingGroup mSettingGroup;

    public GroupSettingPresentable(SettingGroup settingGroup) {
        mSettingGroup = settingGroup;
    }

    @Override
    public String getName() {
        return mSettingGroup.getGroupName();
    }

    @Override
    public String getTitle() {
        return mSettingGroup.getGroupTitle();
    }

    @Override
    public String getCurrentValue() {
        return "";
    }

    @Override
    public String getUniqueMobileSettingId() {
        return mSettingGroup.getUniqueMobileGroupId();
    }

    @Override
    public String serialize() {
        return "";
    }

    @Override
    public JSONObject toJson() {
        return new JSONObject();
    }

    @Override
    public int getWeight() {
        return mSettingGroup.getWeight();
    }

    @Override
    public boolean shouldShowExpiredWarning() {
        return mSettingGroup.getShouldShowWarning();
    }

    @Override
    public boolean shouldDisplayAsClickableRow() {
        // Fixed true, so BaseItemViewHolder.update always takes the clickable-row branch and a
        // click passes this group's unique id to the presenter.
        return true;
    }

    @Override
    public boolean shouldShowRequiredFieldWarning() {
        return false;
    }

    @Override
    public boolean hasPermissionToClick() {
        return true;
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public void setCurrentValue(String value) {}

    @Override
    public void setShouldShowRequiredFieldWarning(boolean shouldShow) {}

    public String getCategoryValue(){
        return mSettingGroup.getCategoryValue();
    }

    public String getCategoryHelpValue(){
        return mSettingGroup.getCategoryHelpValue();
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public boolean canShowValueAsText() {
        return false;
    }

    @Override
    public SettingsListRequestTypeEnum getRequestTypeEnum() {
        // Unlike BaseSettingPresentable, which returns null, a group forwards its own request
        // type.
        return mSettingGroup.getRequestTypeEnum();
    }
}
