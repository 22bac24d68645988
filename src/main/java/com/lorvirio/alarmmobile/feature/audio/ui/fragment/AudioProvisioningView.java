/*
 * Lists what the audio setup presenter can ask of its screen: show setup states such as finding
 * devices, zones found, no devices found, no zones configured, or zone troubleshooting; show or
 * dismiss the main and refresh progress indicators; and leave setup for playback, another app or a
 * provisioning web view. Several of these calls take the AudioConnectionTypeEnum that the state
 * concerns.
 */
package com.lorvirio.alarmmobile.feature.audio.ui.fragment;

import com.lorvirio.alarmmobile.feature.audio.presenter.AudioProvisioningPresenter;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioConnectionTypeEnum;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.List;

public interface AudioProvisioningView extends AlarmView<AudioProvisioningPresenter> {

    void launchAudioPlaybackFragment();

    void launchSecondaryApp(AudioConnectionTypeEnum audioConnectionType);

    void launchSonosProvisioningWebView();

    void showNoDevicesFoundView(AudioConnectionTypeEnum audioConnectionType);

    void showFindingDevicesView();

    void showStartProvisioningView(List<AudioConnectionTypeEnum> controllerTypeList, int selectedPosition);

    void showAudioZonesTroubleshootingView(List<AudioZoneItem> audioZonesList);

    void showAudioZonesFoundView();

    /**
     * The presenter supplies the dealer's name and contact.
     */
    void showNoAvailableDevicesFoundView(String dealerName, String dealerContact);

    void showNoAudioZonesConfiguredView(AudioConnectionTypeEnum audioConnectionType);

    void showMainProgressBar();

    void showRefreshProgressBar();

    void dismissProgressBar();
}
