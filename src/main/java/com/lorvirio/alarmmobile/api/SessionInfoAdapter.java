/*
 * Declares one contract for reading, writing and clearing session and installation settings, on
 * top of GeoServicesAdapter. It groups getters, setters, update methods for notification channel
 * IDs, clear methods and a key check. Only the passcode reads declare a checked AlarmException.
 * Some values can be written or cleared without a matching getter here, such as the selected car
 * and the panel type.
 */
package com.lorvirio.alarmmobile.api;

import com.lorvirio.alarmmobile.geoservices.database.GeoServicesAdapter;
import com.lorvirio.alarmmobile.model.shared.AlarmException;

public interface SessionInfoAdapter extends GeoServicesAdapter
{
    //region Getters

    int getLoginId();

    int getCustomerId();

    /**
     * Declared to throw AlarmException, so every caller must catch or propagate it.
     */
    String getPasscode() throws AlarmException;

    /**
     * Also throws AlarmException, so a caller has to handle failure before deciding whether a
     * passcode or biometric gate applies.
     */
    boolean hasPasscodeOrBiometrics() throws AlarmException;

    String getCultureString();

    int getVersionCode();

    String getVersionName();

    /**
     * Generic string lookup by key, with the caller supplying the fallback value. It pairs with
     * contains for checking a key's presence.
     */
    String getString(String key, String defValue);

    String getInstallationUid();

    int getPasscodeAttempts();

    String getTfaUid();

    boolean getBiometricsEnabled();

    int getSelectedThermostat();

    boolean isScheduleTutorialCompleted();

    String getSeamlessLoginToken();

    String getUnitDescription();

    String getVideoResolutions();

    String getNormalNotificationChannelID();

    String getAlarmNotificationChannelID();

    String getSilentAlarmNotificationChannelID();

    String getDoorbellNotificationChannelID();

    //endregion

    //region Setters

    void setCultureString(String cultureString);

    void setInstallationUid(String installationUid);

    void setPasscodeAttempts(int attempts);

    void setTfaUid(String uid);

    void setLoginId(int loginId);

    void setCustomerId(int customerId);

    void setPasscode(String passcode);

    void setVersionCode(int versionCode);

    void setVersionName(String versionName);

    /**
     * This and setPanelType have matching clear methods, but no getter is declared in this
     * contract.
     */
    void setCarSelected(int carSelected);

    void setPanelType(int panelType);

    void setBiometricsEnabled(boolean biometricsEnabled);

    void setSelectedThermostat(int selectedThermostat);

    /**
     * No getter for this flag is declared here, unlike the schedule tutorial flag, which has
     * isScheduleTutorialCompleted.
     */
    void setFirstTimeTutorialCompleted(boolean completed);

    void setScheduleTutorialCompleted(boolean completed);

    void setSeamlessLoginToken(String seamlessLoginToken);

    void setUnitDescription(String unitDescription);

    void setVideoResolutions(String videoResolutions);

    /**
     * Each of the four channel IDs changes through an update method, and each is read back through
     * its matching getter declared above.
     */
    void updateNormalNotificationChannelID(String normalNotificationChannelID);

    void updateAlarmNotificationChannelID(String normalNotificationChannelID);

    void updateSilentAlarmNotificationChannelID(String normalNotificationChannelID);

    void updateDoorbellNotificationChannelID(String normalNotificationChannelID);

    //endregion

    //region Clear Data

    void clear();

    /**
     * There is no setter or getter for the time zone setting in this contract, only this clear.
     */
    void clearTimeZoneSetting();

    void clearCarSelected();

    void clearPanelType();

    void clearPasscode();

    void clearBiometricsEnabled();

    void clearPasscodeAttempts();

    void clearSeamlessLoginToken();

    void clearCustomerId();

    void clearSelectedThermostat();

    void clearUnitDescription();

    //endregion

    //region Checkers

    boolean contains(String key);

    //endregion
}
