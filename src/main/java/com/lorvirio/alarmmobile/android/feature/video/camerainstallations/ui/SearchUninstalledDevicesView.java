/*
 * Lists what the device search presenter may tell its screen: replace the found cameras list; show
 * or hide the progress, searching card, list, footer button and header end text; switch titles and
 * descriptions between the searching, none-found and found states; and navigate to naming, the LED
 * tutorial or model selection.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.InstallableModelItemView;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SearchUninstalledDevicesPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter type is left generic, so screens whose presenters extend
 * SearchUninstalledDevicesPresenter can share this contract.
 */
public interface SearchUninstalledDevicesView<P extends SearchUninstalledDevicesPresenter> extends CameraInstallationView<P>
{
    void updateCamerasList(List<InstallableModelItemView> cameras);

    void showProgress(boolean show);

    void showSearchingCard(boolean show);

    void setSearchingCardIconVideoFeature();

    void setSearchingCardLabel(String label);

    void showRecyclerView(boolean show);

    void setTitleNoDeviceFound();

    void setFooterCantFindDevice();

    void showFooterButton(boolean show);

    void setTitleSearchingForDevices();

    void setDescriptionSearchingForDevices();

    /**
     * Takes the number of devices found, while setTitleFoundDevice takes no count.
     */
    void setTitleFoundDevices(int numberDevices);

    void setTitleFoundDevice();

    void setDescriptionNoDeviceFound();

    void setFooterShowAllDevices();

    void showHeaderEndText(boolean show);

    void setDescriptionFoundDevices();

    /**
     * Besides the found-device description, this carries an error message string from the caller.
     */
    void setDesciptionFoundDeviceWithError(String errMsg);

    void navigateToNameCamera(InstallableModel modelItem);

    void hideSoftKeyboard();

    void navigateToLedTutorial(InstallableModel deviceInfo);

    void showMessage(String message);

    void launchSelectModelPage(ArrayList<Integer> modelTypes);
}
