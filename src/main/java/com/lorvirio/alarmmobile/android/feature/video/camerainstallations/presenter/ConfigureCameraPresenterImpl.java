/*
 * Drives the screen that shows progress for cameras and devices being installed, keeping their
 * state in a helper obtained from the view. A camera poller and a device poller share this
 * presenter's client through a multi-listener and poll every 5000 ms while the screen is started.
 * Each progress response updates the helper's entries by identifier and hands the view a list plus
 * new header and footer data. Two timers also start in onStart: one pings the latest camera and
 * one shows a connect-to-network dialog when the phone is offline. The first progress response of
 * either kind cancels both timers. The poller wrappers are assigned only in createClient, so it
 * has to run before onCreate, onStart, onStop or doRefreshCalled use them.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.ConfigureCameraFooterViewData;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.ConfigureCameraHeaderViewData;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.ConfigureCameraViewData;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.ConfigureCameraViewItemsKt;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstalledFromWeb;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CommandHelperWrapper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PrerequisiteInstallationInfoWrapper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.CameraInstallationPollerWrapper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.ConfigureCameraClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.ConfigureCameraClientImpl;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.DeviceInstallationPollerWrapper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.ConfigureCameraView;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.BaseInstallationInfoResponseExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CountdownTimer;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAllUninstalledDevicesInCurrentNetworkResponse;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationProgressResponse;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceInstallationProgressResponse;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceInstallationProgressResponseKt;
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilitiesHelper;
import com.lorvirio.alarmmobile.android.util.AlarmClientMultiListener;
import com.lorvirio.alarmmobile.android.util.AlarmClientPoller;
import com.lorvirio.alarmmobile.android.webservice.response.WifiProvisionItem;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ConfigureCameraPresenterImpl extends AlarmPresenterImpl<ConfigureCameraView, ConfigureCameraClient> implements ConfigureCameraPresenter, BaseCommandManager.PingListener, BaseCommandManager.WifiProvisioner {

    /**
     * The last view data given to the view; updateViewData passes it as the old state next to the
     * new one, then replaces it.
     */
    private ConfigureCameraViewData mViewData = new ConfigureCameraViewData();
    /**
     * Started in onStart and cancelled in onStop, by the first progress response, or by the
     * network timer when no connection is found; its action pings the most recent camera.
     */
    private final CountdownTimer mPingTimer = new CountdownTimer(60000L, 60000L, this::tryToPingDevice);
    /**
     * Does nothing without an attached view; when the view reports no network it shows the connect
     * dialog and cancels the ping timer, so no ping is attempted while offline.
     */
    private final CountdownTimer mNetworkConnectedTimer = new CountdownTimer(45000L, 45000L, () -> {
        ConfigureCameraView view = getView();
        if (view == null) {
            return;
        }
        if (!isConnectedToNetwork()) {
            view.showConnectToNetworkDialogFragment();
            mPingTimer.cancel();
        }
    });

    /**
     * Given to both poller wrappers in onCreate together with the client.
     */
    private final Handler mHandler;
    private CameraInstallationPollerWrapper mCameraPollerWrapper;
    private DeviceInstallationPollerWrapper mDevicePollerWrapper;

    /**
     * Replaced by the constructor argument only when that list is non-empty; the argument must not
     * be null, since isEmpty is called on it.
     */
    private ArrayList<CameraInstalledFromWeb> mCamerasInstalledFromWeb = new ArrayList<>();

    public ConfigureCameraPresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager accessManager, IRequestProcessor requestProcessor, Handler handler, ArrayList<CameraInstalledFromWeb> camerasInstalledFromWeb) {
        super(alarmApplication, accessManager, requestProcessor);
        mHandler = handler;
        if(!camerasInstalledFromWeb.isEmpty()) {
            mCamerasInstalledFromWeb = camerasInstalledFromWeb;
        }
    }

    @Override
    protected ConfigureCameraClient createClient() {
        // Both wrappers get the same helper for the selected customer id, so they read and update
        // one shared list of installing cameras.
        SharedInstallingCamerasHelper helper = CameraInstallationFlowManager.getSharedInstallingCamerasHelper(mAlarmApplication.getSelectedCustomerId());

        mCameraPollerWrapper = new CameraInstallationPollerWrapper(helper);
        mCameraPollerWrapper.getPoller().setPollingInterval(5000);

        mDevicePollerWrapper = new DeviceInstallationPollerWrapper(helper);
        mDevicePollerWrapper.getPoller().setPollingInterval(5000);

        // Every client response is fanned out to this presenter and to both pollers.
        AlarmClient.AlarmClientListener[] alarmClientListeners = {this, mDevicePollerWrapper.getPoller(), mCameraPollerWrapper.getPoller()};
        AlarmClientMultiListener listener = new AlarmClientMultiListener(Arrays.asList(alarmClientListeners));

        return new ConfigureCameraClientImpl(mAlarmApplication, mRequestProcessor, listener);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ConfigureCameraClient client = getClient();
        // With no client the wrappers get no client or handler.
        if (client != null) {
            mCameraPollerWrapper.attachClientAndHandler(client, mHandler);
            mDevicePollerWrapper.attachClientAndHandler(client, mHandler);
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Moved into the helper only once; the field is reset so a later onViewCreated does not
        // add the same cameras again.
        if (!mCamerasInstalledFromWeb.isEmpty()) {
            getHelper().addInstalledCameras(mCamerasInstalledFromWeb);
            //make sure it is cleared
            mCamerasInstalledFromWeb = new ArrayList<>();
        }

        SharedInstallingCamera mostRecentInstallingCamera = getHelper().getCurrentInstallingCamera();
        // A valid pending camera restarts at progress 0 with the provision start time set to now,
        // is added to the installing list, and the pending slot is then cleared so it is added
        // only once.
        if (mostRecentInstallingCamera.isValid()) {
            mostRecentInstallingCamera.setProgress(0);
            mostRecentInstallingCamera.setProvisionStartTime(System.currentTimeMillis());
            getHelper().addCurrentInstallingCamera();
            getHelper().clearCurrentInstallingCamera();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both pollers and both timers run only between onStart and onStop, which stops all four.
        mCameraPollerWrapper.getPoller().startPolling();
        mDevicePollerWrapper.getPoller().startPolling();
        mPingTimer.start();
        mNetworkConnectedTimer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The footer becomes (false, true) with the header unchanged; this only changes mViewData
        // and is not sent to the view, but the next device progress response reuses it.
        resetFooter();
    }

    @Override
    public void onStop() {
        super.onStop();
        mCameraPollerWrapper.getPoller().stopPolling();
        mDevicePollerWrapper.getPoller().stopPolling();
        mPingTimer.cancel();
        mNetworkConnectedTimer.cancel();
    }

    private void resetFooter() {
        ConfigureCameraFooterViewData footerData = new ConfigureCameraFooterViewData(false, true);

        mViewData = new ConfigureCameraViewData(mViewData.getHeader(), footerData);
    }

    @Override
    public void doRefreshCalled() {

        // A manual refresh runs each wrapper's behavior directly.
        mCameraPollerWrapper.performBehavior();
        mDevicePollerWrapper.performBehavior();
    }


    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle filters) {
        // Timers are cancelled for either progress response type before dispatch, even when no
        // view is attached.
        stopTimersIfNeeded(response);

        // Response types other than these three are ignored.
        if (response instanceof GetCameraInstallationProgressResponse) {
            handleGetCameraInstallationProgressResponse((GetCameraInstallationProgressResponse) response, filters);
        } else if (response instanceof GetAllUninstalledDevicesInCurrentNetworkResponse) {
            handleGetAllUninstalledDevicesInCurrentNetworkResponse((GetAllUninstalledDevicesInCurrentNetworkResponse) response, filters);
        } else if (response instanceof GetDeviceInstallationProgressResponse) {
            handleGetDeviceInstallationProgressResponse((GetDeviceInstallationProgressResponse) response);
        }
    }

    private <T extends BaseResponse> void stopTimersIfNeeded(T response) {
        if (response instanceof GetCameraInstallationProgressResponse || response instanceof GetDeviceInstallationProgressResponse) {
            mPingTimer.cancel();
            mNetworkConnectedTimer.cancel();
        }
    }

    private void handleGetCameraInstallationProgressResponse(GetCameraInstallationProgressResponse response, Bundle filter) {
        ConfigureCameraView view = getView();
        if (view == null) {
            return;
        }

        // Each entry is copied before it is updated from the response, so the list given to the
        // view holds the values from before this response while the helper's entries take the new
        // ones.
        List<SharedInstallingCamera> cameraList = new ArrayList<>(getHelper().getInstallingCameras().size());

        for (SharedInstallingCamera installingCamera : getHelper().getInstallingCameras()) {
            // Copy the installing camera since sent to the view to be displayed and don't want it to change.
            // Otherwise the view won't think it's changed at all and no updates will ever occur
            cameraList.add(new SharedInstallingCamera(installingCamera));

            // The response is keyed by identifier; cameras it does not mention stay unchanged.
            InstallingCamera matchingInstallingCamera = response.getInstallingCameras().get(installingCamera.getIdentifier());
            if (matchingInstallingCamera != null) {
                installingCamera.update(matchingInstallingCamera);
            }
        }

        // The header is built from the helper after the updates; the footer's second flag follows
        // whether the response allows installing another device.
        ConfigureCameraHeaderViewData headerData = ConfigureCameraViewItemsKt.collectHeaderViewData(getHelper());
        ConfigureCameraFooterViewData footerData = new ConfigureCameraFooterViewData(true, response.getCanInstallAnotherDevice());

        updateViewData(cameraList, new ConfigureCameraViewData(headerData, footerData));
    }
    private void handleGetDeviceInstallationProgressResponse(GetDeviceInstallationProgressResponse response) {
        ConfigureCameraView view = getView();
        if (view == null) {
            return;
        }

        List<SharedInstallingCamera> deviceList = new ArrayList<>(getHelper().getInstallingCameras().size());
        // The device response is turned into the same identifier-keyed map shape so the loop
        // matches entries just as the camera handler does.
        Map<String, InstallingCamera> installingDevicesMap = GetDeviceInstallationProgressResponseKt.toInstallingCameraMap(response);

        for (SharedInstallingCamera installingDevice : getHelper().getInstallingCameras()) {
            // Copy the installing camera since sent to the view to be displayed and don't want it to change.
            // Otherwise the view won't think it's changed at all and no updates will ever occur
            deviceList.add(new SharedInstallingCamera(installingDevice));

            InstallingCamera matchingInstallingCamera = installingDevicesMap.get(installingDevice.getIdentifier());
            if (matchingInstallingCamera != null) {
                installingDevice.update(matchingInstallingCamera);
                // The phone-test dialog is shown for each matching device whose entry carries
                // modal information, on every response that contains it.
                if (matchingInstallingCamera.getModalInformation() != null) {
                    view.showPhoneTestDialogFragment(matchingInstallingCamera);
                }
            }
        }

        ConfigureCameraHeaderViewData headerData = ConfigureCameraViewItemsKt.collectHeaderViewData(getHelper());
        // The previous footer is kept, since this response gives no footer values.
        ConfigureCameraFooterViewData footerData = mViewData.getFooter();

        updateViewData(deviceList, new ConfigureCameraViewData(headerData, footerData));
    }

    @Override
    public <T extends BaseRequest> void onNoConnection(T request){
        ConfigureCameraView view = getView();
        if (view == null) {
            return;
        }
        // Only the view's refresh indicator is cleared; the pollers keep their state.
        view.clearPollingRefresh();
    }

    private void handleGetAllUninstalledDevicesInCurrentNetworkResponse(GetAllUninstalledDevicesInCurrentNetworkResponse response, Bundle filter) {
        ConfigureCameraView view = getView();
        if (view == null) {
            return;
        }
        // Any uninstalled camera found on the network leads to the ethernet search; an empty list
        // leads to model selection.
        if (response.getCameraList().size() > 0) {
            view.goToSearchEthernet();
        } else {
            view.goToSelectModel();
        }
    }

    /**
     * Only the camera poller's state is read; the device poller's state does not affect close or
     * tracking.
     */
    private AlarmClientPoller.PollingState getCurrentPollingState() {
        return mCameraPollerWrapper.getPoller().getCurrentState();
    }

    @Override
    public void onCloseClicked() {
        AlarmClientPoller.PollingState state = getCurrentPollingState();
        getView().trackConfigureScreenCloseClicked(state);
        // FINISHED or FINISHED_WITH_ERRORS exits at once; any other state, such as still polling,
        // shows the exit prompt instead. The view is not null-checked here.
        if (state == AlarmClientPoller.PollingState.FINISHED || state == AlarmClientPoller.PollingState.FINISHED_WITH_ERRORS) {
            // everything done and ready to Close Installation
            getView().exitInstallation();
        } else {
            // still in progress, prompt user for what to do
            getView().showExitInstallationMessage();
        }
    }

    /**
     * Read from the view on every call, so every method using the helper needs an attached view or
     * it throws.
     */
    public SharedInstallingCamerasHelper getHelper(){
        return getView().getSharedCameraHelper();
    }

    @Override
    public void onInstallAnotherDeviceClicked() {
        getView().trackInstallAnotherDeviceClicked(getCurrentPollingState());
        ConfigureCameraClient client= getClient();
        // The reply reaches onUpdate, which picks the ethernet search or model selection screen.
        client.sendGetAllUninstalledDevicesInCurrentNetworkRequest();
    }

    @Override
    public void onNextClicked(int position) {
        getView().launchNextSteps(getHelper().getInstallingCamera(position));
    }

    @Override
    public void onStatusIconClicked(int position) {
        SharedInstallingCamera camera = getHelper().getInstallingCamera(position);
        // Taps on a camera whose isInstallSuccess is true do nothing.
        if (!camera.isInstallSuccess()) {
            getView().trackTroubleshooting();
            getView().launchErrorPage(position);

        }

    }

    @Override
    public void clearImage(ImageView imageView) {
        ConfigureCameraView view = getView();
        if (view == null) {
            return;
        }
        view.clearImage(imageView);
    }

    @Override
    public void loadUrl(ImageView imageView, String gifourl) {
        ConfigureCameraView view = getView();
        if (view == null) {
            return;
        }
        view.loadUrl(imageView, gifourl);
    }

    @Override
    public void wantToCloseProgressPageClicked() {
        ConfigureCameraView view = getView();
        if (view == null) {
            return;
        }
        view.exitInstallation();
    }

    @Override
    public void returnToConnectToNetworkPageClicked() {
        ConfigureCameraView view = getView();
        SharedInstallingCamerasHelper helper = getHelper();
        // The last entry is taken as the camera in error; with three installing cameras that is
        // index 2. Nothing happens with no view or an empty list.
        if (view != null && !helper.getInstallingCameras().isEmpty()) {
            int indexOfCameraInError = helper.size() - 1;
            SharedInstallingCamera cameraInError = helper.getInstallingCamera(indexOfCameraInError);
            view.returnToConnectToNetworkPage(cameraInError);
        }
    }

    /**
     * should update the list of what's cameras can be installed after adding a new model of camera to the system
     * @param newlyInstalled the new camera installed
     */
    @Override
    public void updateDeviceList(SharedInstallingCamera newlyInstalled) {
        ConfigureCameraClient client = getClient();
        if (client != null) {
            InstallableModel installableModel = newlyInstalled.getInstallableModel();
            // Only CameraModel entries trigger a refresh: doorbells refresh the doorbell list with
            // a resolution helper built from the app context, other camera types refresh the
            // camera list, and other installable models are skipped.
            if (installableModel instanceof CameraModel) {
                CameraModel model = (CameraModel) installableModel;
                if (model.getVideoDeviceTypeEnum() == VideoDeviceTypeEnum.DOORBELL) {
                    client.updateDoorbellList(new ResolutionCapabilitiesHelper(mAlarmApplication.getContext()));
                } else {
                    client.updateCameraList();
                }
            }
        }
    }

    @Override
    public void onPingComplete(Boolean success) {
        // A successful ping stops both pollers and asks the user to enter network credentials
        // again; a failed ping changes nothing. A null argument would throw on unboxing.
        if (success) {
            //stop
            mCameraPollerWrapper.getPoller().stopPolling();
            mDevicePollerWrapper.getPoller().stopPolling();
            getView().showReenterNetworkCredentialsDialogFragment();
        }
    }

    @Override
    public void failMostRecentInstallingCamera(String broadbandFailError, boolean retriesAllowed, boolean userClickedRetry) {
        SharedInstallingCamerasHelper helper = getHelper();
        // Returns without changing anything when nothing is installing.
        if (helper.getInstallingCameras().isEmpty()) {
            return;
        }
        // As elsewhere, the last installing camera is the one marked as failed.
        int indexOfCameraInError = helper.size() - 1;
        SharedInstallingCamera cameraInError = helper.getInstallingCamera(indexOfCameraInError);

        List<SharedInstallingCamera> cameraList = new ArrayList<>(helper.getInstallingCameras().size());

        for (SharedInstallingCamera installingCamera : helper.getInstallingCameras()) {
            // Copy the installing camera since sent to the view to be displayed and don't want it to change.
            // Otherwise the view won't think it's changed at all and no updates will ever occur
            cameraList.add(new SharedInstallingCamera(installingCamera));

            // The helper's own entry for that identifier receives the failure, while the copy
            // already in the list keeps its earlier values; the footer is then set to (true,
            // true).
            if (installingCamera.getIdentifier().equals(cameraInError.getIdentifier())) {
                updateMostRecentCameraForFailure(installingCamera, cameraInError, broadbandFailError, retriesAllowed, userClickedRetry);
            }
        }

        ConfigureCameraHeaderViewData headerData = ConfigureCameraViewItemsKt.collectHeaderViewData(helper);
        ConfigureCameraFooterViewData footerData = new ConfigureCameraFooterViewData(true, true);

        updateViewData(cameraList, new ConfigureCameraViewData(headerData, footerData));
    }

    @Override
    public void onDialogRetryButtonClicked(String broadbandFailError) {
        // Re-fails the latest camera, with retries allowed and no user retry, only while the phone
        // is still offline; once connected this does nothing.
        if (!isConnectedToNetwork()) {
            //retry
            failMostRecentInstallingCamera(broadbandFailError, true, false);
        }
    }

    public boolean isConnectedToNetwork() {
        ConfigureCameraView view = getView();
        // False whenever no view is attached.
        return view != null && view.isConnectedToNetwork();
    }


    private void updateMostRecentCameraForFailure(SharedInstallingCamera installingCameraCopy, SharedInstallingCamera installingCamera, String broadbandFailError, boolean retriesAllowed, boolean userClickedRetry) {
        // Keeps the camera's current progress, names, identifier and status message, adds the
        // given error text and the two flags, and fixes the first two constructor flags at true
        // and false.
        InstallingCamera updatedCamera = new InstallingCamera(true,
                false,
                installingCamera.getProgress(),
                installingCamera.getDeviceName(),
                installingCamera.getIdentifier(),
                installingCamera.getModelName(),
                installingCamera.getStatusMessage(),
                broadbandFailError,
                userClickedRetry,
                retriesAllowed);

        installingCameraCopy.update(updatedCamera);
    }

    private void updateViewData(List<SharedInstallingCamera> updatedCameraList, ConfigureCameraViewData newViewData) {
        ConfigureCameraView view = getView();
        if (view != null) {
            // The view gets the old and new view data together with the list so it can compare
            // them; mViewData is replaced even without a view, so the next comparison starts from
            // this state.
            view.notifyOfUpdate(mViewData, newViewData, updatedCameraList);
        }
        mViewData = newViewData;
    }

    @Override
    public WifiProvisionItem getWifiProvisionItem() {
        // Each call returns a fresh WifiProvisionItem.
        return new WifiProvisionItem();
    }

    private void tryToPingDevice() {
        SharedInstallingCamerasHelper helper = getHelper();

        // Only the most recent installing camera is pinged, and only when its installation info
        // and connection info are both present.
        if (helper.getInstallingCameras().isEmpty()) {
            return;
        }
        SharedInstallingCamera installingCamera = helper.getInstallingCamera(helper.size() - 1);
        PrerequisiteInstallationInfoWrapper infoWrapper = installingCamera.getInstallationInfo();

        if (infoWrapper == null || infoWrapper.getConnectionInfoToUse() == null) {
            return;
        }

        // A new command manager is built for each ping; this presenter is passed twice to
        // CommandHelperWrapper and implements PingListener, whose onPingComplete handles the
        // outcome.
        InstallationCommandQueueManager commandManager = new InstallationCommandManagerFactory().makeInstallationCommandQueueManagerWithInstallableModel(infoWrapper, new CommandHelperWrapper(this, null, this), null, BaseInstallationInfoResponseExtensionsKt.getUseAlternateSecurityProvider(infoWrapper.getInstallationInfoResponse()));
        commandManager.pingCamera();
    }
}
