package com.lorvirio.alarmmobile.feature.audio.presenter;

import com.lorvirio.alarmmobile.feature.audio.ui.fragment.AudioProvisioningView;
import com.lorvirio.alarmmobile.model.audio.client.AudioProvisioningClient;
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

/**
 * Presenter for the audio provisioning screen, pairing AudioProvisioningView with
 * AudioProvisioningClient. Each method maps a lifecycle event or a button click on that screen to
 * presenter work.
 */
public interface AudioProvisioningPresenter
        extends AlarmPresenter<AudioProvisioningView, AudioProvisioningClient> {

    /**
     * Handles operations to perform when the feature is launched.
     */
    void onStartCalled(boolean isReprovisioning, WebViewAppCodeEnum activeWebViewAppCode);

    /**
     * Handles operations to perform when a controller type is selected.
     */
    void onControllerTypeSelected(int selectedPosition);

    /**
     * Handles operations to perform when the Open App button is clicked.
     */
    void openAppButtonClicked();

    /**
     * Handles operations to perform when the Try Again button is clicked.
     */
    void tryAgainButtonClicked();

    /**
     * Handles operations to perform when the Continue button is clicked.
     */
    void continueButtonClicked();

    /**
     * Handles operations to perform when the feature is shutting down.
     */
    void onStopCalled();
}
