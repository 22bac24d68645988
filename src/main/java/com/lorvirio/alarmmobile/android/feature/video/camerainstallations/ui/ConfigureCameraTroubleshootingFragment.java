/*
 * Shows why one camera's installation failed and offers retry, restart and tutorial routes, driven
 * by a ConfigureCameraTroubleshootingPresenterImpl built with the camera position from the
 * arguments. The presenter fills in the error texts, camera name and button visibility through the
 * view setters. It also calls the navigation methods to push Wi-Fi or ethernet tutorials, MAC
 * entry or BLE naming screens. Button taps and back presses reach the presenter first. The view
 * exposes the back stack names and can either jump back to an existing naming screen or start a
 * new BLE flow.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

import com.lorvirio.alarmmobile.android.databinding.ConfigureCameraTroubleshootingFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.businessobject.InstallationProgressBarStateManagerImpl;
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.util.BleInstallationUiModelMapperImpl;
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video.InstallingVideoDeviceImpl;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModelType;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.ConfigureCameraTroubleshootingPresenter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.ConfigureCameraTroubleshootingPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac.EnterDeviceMacFragment;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.NameVideoDeviceFragment;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;

import java.util.ArrayList;
import java.util.List;

public class ConfigureCameraTroubleshootingFragment extends BaseCameraInstallationFragmentMVP<AlarmNoClient, ConfigureCameraTroubleshootingView, ConfigureCameraTroubleshootingPresenter> implements ConfigureCameraTroubleshootingView
{

    /**
     * Valid only between onCreateView and onDestroyView; the setters below dereference it, so the
     * presenter must call them only while the view exists.
     */
    private ConfigureCameraTroubleshootingFragmentBinding binding;


    /**
     * Create a new instance of this fragment
     */
    public static ConfigureCameraTroubleshootingFragment newInstance(int cameraPosition)
    {
        Bundle bundle = new Bundle();
        // Read back under the same key in createPresenter.
        bundle.putInt("EXTRA_CAMERA_POSITION", cameraPosition);
        ConfigureCameraTroubleshootingFragment fragment = new ConfigureCameraTroubleshootingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ConfigureCameraTroubleshootingPresenter createPresenter() {

        // Arguments are read without a null check, so this fragment must be created through
        // newInstance; getInt gives 0 if the key is missing.
        return new ConfigureCameraTroubleshootingPresenterImpl(
                getAlarmApplication(),
                new MultiSystemAccessManager(),
                new RequestProcessor(),
                getArguments().getInt("EXTRA_CAMERA_POSITION")
                );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the root to the container
        // itself.
        binding = ConfigureCameraTroubleshootingFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }




    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Restart only informs the presenter; any navigation it causes comes back through the view
        // methods.
        binding.troubleshootingRestartButton.setOnClickListener(v -> getPresenter().onRestartButtonClicked());

        binding.troubleshootingRetryButton.setOnClickListener(v -> {
            // The presenter is told first, then finishFragment closes this page and returns to
            // whichever screen pushed it.
            getPresenter().onRetryButtonClicked();
            finishFragment();
        });

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the destroyed view hierarchy is not retained between onDestroyView and a
        // later onCreateView.
        binding = null;
    }

    @Override
    public boolean handleBackButton() {
        // The presenter is notified, but the result of the default handling is returned unchanged.
        getPresenter().onBackPressed();
        return super.handleBackButton();
    }

    @Override
    public boolean handleBackArrow() {
        // Same as handleBackButton, so the toolbar arrow and the system back key report to the
        // presenter in the same way.
        getPresenter().onBackPressed();
        return super.handleBackArrow();
    }

    @Override
    public void goToWifiTutorial(InstallableModel model) {
        AlarmFragment tutorialFragment = LedTutorialFragment.newInstance(model);
        startNewFragment(tutorialFragment, true);
    }

    @Override
    public void goToEthernetTutorial(String tutorialUrl) {

        // The string received is passed as the tutorial's first argument, with an empty list as
        // the second.
        AlarmFragment etherTut = WebViewInstallationTutorialFragment.newInstance(tutorialUrl, new ArrayList<>());
        startNewFragment(etherTut, true);
    }

    @Override
    public void goToEnterMacPage(InstallableModel model) {
        AlarmFragment macFragment = EnterDeviceMacFragment.newInstance(model,false, null, true);
        startNewFragment(macFragment, true);
    }

    @Override
    public void trackTroubleshooting(String category) {
        CameraInstallationsAnalyticsLogger.trackTroubleshooting(category);
    }

    @Override
    public void setErrorText(String text) {
        binding.troubleshootingErrorText.setText(text);
    }

    @Override
    public void setErrorHandlingText(String text) {
        binding.troubleshootingErrorHandlingText.setText(text);
    }

    @Override
    public void setCameraName(String name) {
        binding.troubleshootingCameraName.setText(name);
    }

    @Override
    public void setRetryVisibility(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the layout; the same
        // applies to the restart button.
        binding.troubleshootingRetryButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRestartVisibility(boolean isVisible) {
        binding.troubleshootingRestartButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void goToExistingBleInstallationFlow() {
        // Returns to the NameVideoDeviceFragment already on the back stack, found by its canonical
        // class name, instead of creating a new one.
        CameraInstallationFlowManager.moveToTargetFragment(
                getParentFragmentManager(),
                NameVideoDeviceFragment.class.getCanonicalName());
    }

    @Override
    public List<String> getBackStackEntryNames() {
        // Gives the presenter the names of the entries in the parent fragment manager's back
        // stack.
        return CameraInstallationFlowManager.INSTANCE.getBackStackFragmentList(
                getParentFragmentManager());
    }

    @Override
    public void launchNewBleInstallationFlow(@NonNull final InstallableModelType selectedModel) {
        // The selected model type goes into the shared mapper before the naming fragment is
        // created, so it is in place when the new flow starts.
        BleInstallationUiModelMapperImpl.INSTANCE.setBleInstallationUiModel(selectedModel);
        int customerId = getAlarmApplication().getSelectedCustomerId();
        // The new device is tied to the customer currently selected in the application.
        InstallingVideoDeviceImpl installingVideoDevice = new InstallingVideoDeviceImpl(customerId);
        NameVideoDeviceFragment nameVideoDeviceFragment = NameVideoDeviceFragment.Companion.newInstance(
                installingVideoDevice
        );
        // The shared progress bar state is set up before the first screen of the new flow is
        // pushed.
        InstallationProgressBarStateManagerImpl.Companion.getInstance()
                .initializeInstallationScreenConstraints(9);
        startNewFragment(nameVideoDeviceFragment, true);
    }

    @Override
    public boolean showBottomNavigationView() {
        // Shares the flow-wide bottom navigation flag with ConfigureCameraFragment.
        return CameraInstallationFlowManager.INSTANCE.getShouldShowBottomNavigationView();
    }
}
