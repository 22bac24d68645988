/*
 * Adapts a BaseSetting for the settings list. Most getters delegate straight to the wrapped
 * setting, while editability, the stand-alone-as-row flag and the required-field warning flag are
 * held here. Subclasses fix the generic type and add getViewType plus their own accessors. The
 * current value is read and written on the wrapped setting itself, and serialize and toJson both
 * encode the setting id, the device id and that value.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionValueEnum;

import java.util.Locale;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSettingPresentable<T extends BaseSetting> implements SettingPresentable {

    /**
     * Fixed at construction and combined with the setting's permission in hasPermissionToClick.
     */
    private final boolean mIsEditable;
    protected T mSetting;
    protected boolean mShowStandAloneAsClickableRow;
    private boolean mShouldShowRequiredFieldWarning;

    public BaseSettingPresentable(T setting, boolean showStandAloneAsClickableRow, boolean isEditable, boolean shouldShowRequiredFieldWarning) {
        mSetting = setting;
        mShowStandAloneAsClickableRow = showStandAloneAsClickableRow;
        mIsEditable = isEditable;
        mShouldShowRequiredFieldWarning = shouldShowRequiredFieldWarning;
    }

    @Override
    public String getName() {
        return mSetting.getSettingName();
    }

    @Override
    public String getTitle() {
        return mSetting.getSettingTitle();
    }

    @Override
    public String getUniqueMobileSettingId() {
        return mSetting.getUniqueSettingId();
    }

    @Override
    public boolean shouldDisplayAsClickableRow(){
        // Both must hold, so a non-stand-alone setting, or a stand-alone one built with the flag
        // off, is drawn with its inline controls instead of as a clickable row.
        return mSetting.isStandAlone() && mShowStandAloneAsClickableRow;
    }

    @Override
    public boolean hasPermissionToClick() {
        // READ permission alone gives false, and so does a READ_WRITE setting built with
        // isEditable false.
        return mSetting.getPermissionValue() == PermissionValueEnum.READ_WRITE && isEditable();
    }

    @Override
    public String getCurrentValue() {
        return mSetting.getCurrentValue();
    }

    @Override
    public void setCurrentValue(String value) {
        mSetting.setCurrentValue(value);
    }

    @Override
    public boolean shouldShowRequiredFieldWarning() {
        return mShouldShowRequiredFieldWarning;
    }

    @Override
    public void setShouldShowRequiredFieldWarning(boolean shouldShow){
        mShouldShowRequiredFieldWarning = shouldShow;
    }

    @Override
    public String serialize() {
        // Produces one XML element with the value escaped for XML 1.1, e.g. setting 7, device 12
        // and value a<b give <bs sid="7" did="12" csk="a&lt;b" />; Locale.US keeps the numbers in
        // ASCII digits under any device locale.
        return String.format(Locale.US, "<bs sid=\"%1$d\" did=\"%2$d\" csk=\"%3$s\" />",
                mSetting.getSettingId(),
                mSetting.getDeviceId(),
                StringEscapeUtils.escapeXml11(getCurrentValue()));
    }

    @Override
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();

        try {
            json.put("SettingId", mSetting.getSettingId());
            json.put("DeviceId", mSetting.getDeviceId());
            json.put("CurrentValue", getCurrentValue());
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked and callers never receive a
            // partly filled object.
            throw new RuntimeException(e);
        }

        return json;
    }

    @Override
    public int getWeight() {
        return mSetting.getWeight();
    }

    public String getHelp() {
        return mSetting.getHelpText();
    }

    @Override
    public boolean isRequired() {
        return mSetting.isRequired();
    }

    public boolean isEditable(){
        return mIsEditable;
    }

    @Override
    public boolean shouldShowExpiredWarning() {
        return mSetting.getShouldShowWarning();
    }

    @Override
    public boolean canShowValueAsText() {
        return false;
    }

    @Override
    public SettingsListRequestTypeEnum getRequestTypeEnum() {
        // Settings report no request type; GroupSettingPresentable returns its group's instead.
        return null;
    }
}
