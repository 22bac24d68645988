/*
 * Declares the actions the doorbell screen delegates to its presenter: starting live and recorded
 * video, the install and settings buttons, the notification layout, camera recovery with its
 * dialogs, the trouble item action sheet, menu creation, and list selection.
 */
package com.lorvirio.alarmmobile.android.presenter.doorbell;

import com.lorvirio.alarmmobile.android.fragment.DoorbellFragment;
import com.lorvirio.alarmmobile.android.fragment.DoorbellView;
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

/**
 * {@link com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter} for Doorbell.
 */

public interface DoorbellPresenter extends AlarmPresenter<DoorbellView, DoorbellClient> {

    void startDoorbellStream();

    void installButtonClicked();

    void settingsButtonClicked();

    void notificationLayoutClicked(boolean closeDialogOnly);

    void setDeviceId(int deviceId);

    void cameraRecoveryButtonClicked();

    void recoveryDialogOkButtonClicked(DoorbellRecoveryInfo doorbellRecoveryInfo);

    void confirmWifiDialogOkClicked(DoorbellFragment currentFragment, DoorbellRecoveryInfo doorbellRecoveryInfo);

    void onCreateOptionsMenu();

    /**
     * position picks which recorded video to start.
     */
    void startRecordedVideo(int position);

    void showTroubleItemActionSheet();

    void onGoToSettingsFromTroubleItemActionSheetClicked();

    /**
     * Takes the view as an argument together with the position, instead of using only the
     * presenter's own view.
     */
    void setSelectedPosition(DoorbellView view, int selectedPosition);

    boolean isScrollEnabled();
}
