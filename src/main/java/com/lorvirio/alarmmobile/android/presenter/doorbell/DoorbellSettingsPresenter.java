/*
 * Declares the actions a doorbell settings screen calls on its presenter: click handlers for each
 * settings row, setters that record edited values, and save, delete, refresh and back handling.
 * Through AlarmPresenter it pairs DoorbellSettingsView with DoorbellSettingsClient, whose request
 * methods take the customer and device identifiers supplied here.
 */
package com.lorvirio.alarmmobile.android.presenter.doorbell;

import com.lorvirio.alarmmobile.android.fragment.DoorbellSettingsView;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface DoorbellSettingsPresenter extends AlarmPresenter<DoorbellSettingsView, DoorbellSettingsClient> {

    void resolutionAndQualityLayoutClicked();

    void wedgeLayoutClicked();

    void motionDetectionLayoutClicked();

    void setDeviceName(String name);

    void installLayoutClicked();

    void notificationLayoutClicked();

    void chimeLayoutClicked();

    void setDeviceLEDOn(boolean checked);

    void ledLayoutClicked();

    /**
     * The battery level is handed in by the caller rather than fetched by this call.
     */
    void batteryLayoutClicked(int deviceBatteryLevel);

    void deleteLayoutClicked();

    void refreshBatteryButtonClicked();

    void signalStrengthLayoutClicked();

    void saveButtonClicked();

    /**
     * This overload carries the customer id, doorbell id, name and private-mode flag, which match
     * the arguments the client's request methods need.
     */
    void onStart(int customerId, int doorbellId, String doorbellName, boolean isPrivateMode);

    void setMotionThresholdLevel(int motionLevel);

    void setCurrentLedIntensity(int intensity);

    void recordingSchedulesLayoutClicked();

    void changeIndoorChimeSubtitleText();
    
    void changeOutdoorChimeSubtitleText();

    void setCurrentColor(int currentColor);

    void setIndoorChime(boolean indoorChimeActive);
    
    void setOutdoorChime(boolean outdoorChimeActive);

    void setOutdoorChimeLevel(int level);

    void setIRLEDOn(boolean checked);

    void setPIRLED(boolean checked);

    void setCallVolume(int newValue);

    void setPIRSensitivity(int newValue);

    void nestSettingsLayoutClicked();

    void onDialogFinished(int dialogType, int songId, int buttonCode);

    boolean handleBackButton();

    void initMenu();

}
