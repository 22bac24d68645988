/*
 * Common contract for every settings-list entry, groups and single settings alike. It supplies
 * display text, layout view type, sort weight, warning and permission flags, an editable current
 * value, and XML and JSON encodings of that value, and it extends Serializable.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum;

import java.io.Serializable;

import org.json.JSONObject;

public interface SettingPresentable extends Serializable {
    String getName();
    String getTitle();
    boolean canShowValueAsText();
    String getCurrentValue();
    String getUniqueMobileSettingId();
    String serialize();
    JSONObject toJson();
    int getViewType();
    int getWeight();
    boolean shouldShowExpiredWarning();
    boolean shouldDisplayAsClickableRow();
    boolean shouldShowRequiredFieldWarning();
    boolean hasPermissionToClick();
    boolean isRequired();
    void setCurrentValue(String currentValue);
    void setShouldShowRequiredFieldWarning(boolean shouldShow);
    SettingsListRequestTypeEnum getRequestTypeEnum();
}
