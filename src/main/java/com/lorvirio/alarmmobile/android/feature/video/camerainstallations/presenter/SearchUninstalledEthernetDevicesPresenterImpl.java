/*
 * Drives the screen that finds uninstalled video devices on the local wired network, either by
 * listing every device found or by looking one up by a typed or scanned MAC address. User actions
 * send requests through the client, and replies come back to onUpdate, which routes each reply by
 * type to a handler. Each handler refills the inherited mCameras and mDevices lists and sets a
 * screen state, and then the list view is rebuilt from both lists. The setX state methods each
 * toggle a fixed group of view elements, such as the title, description, progress, searching card,
 * list, header help link and footer button. Tapping an item stores it, with an install mode, in
 * the shared installing-camera object before the screen navigates on.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.InstallableModelItemView;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.InstallableModelItemViewKt;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraOfSelectedModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallationModeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SearchUninstalledDevicesClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SearchUninstalledDevicesClientImpl;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SearchUninstalledEthernetDevicesView;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetAllUninstalledDevicesInCurrentNetworkRequest;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetCamerasByMacAddressRequest;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAllUninstalledDevicesInCurrentNetworkResponse;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCamerasByMacAddressResponse;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceByMacAddressResponse;
import com.lorvirio.alarmmobile.android.util.StringExtensionsKt;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SearchUninstalledEthernetDevicesPresenterImpl
        extends SearchUninstalledDevicesPresenterImpl<SearchUninstalledEthernetDevicesView, SearchUninstalledDevicesClient>
        implements SearchUninstalledEthernetDevicesPresenter {


    /**
     * Decides which analytics label is logged when help is opened from the header.
     */
    private final boolean mSkippedTutorial;
    /**
     * Device type codes, used both for the generic network search and for the model selection
     * page.
     */
    private final ArrayList<Integer> mVideoDeviceTypes;

    /**
     * Set true by a barcode scan result and reset to false by any edit of the MAC text.
     */
    private boolean mFromBarcodeScanner;

    public SearchUninstalledEthernetDevicesPresenterImpl(AlarmApplication application, IMultiSystemAccessManager panelCommandMgr,
                                                         IRequestProcessor requestProcessor, String modelName, boolean skippedTutorial,
                                                         ArrayList<Integer> videoDeviceTypes) {
        super(application, panelCommandMgr, requestProcessor, modelName);
        mSkippedTutorial = skippedTutorial;
        mVideoDeviceTypes = videoDeviceTypes;

    }

    @Override
    protected SearchUninstalledDevicesClient createClient() {
        return new SearchUninstalledDevicesClientImpl(mAlarmApplication, mRequestProcessor, this);
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle extras) {
        // Replies that arrive after the view has detached are dropped, since every handler below
        // calls getView().
        if (getView() == null) return;
        // These are separate ifs, not else-if, so a reply matching several types reaches each
        // matching handler; the list is still rebuilt only once.
        if (response instanceof GetDeviceByMacAddressResponse) {
            handleGetDeviceByMacResponse((GetDeviceByMacAddressResponse) response);
        }
        if (response instanceof GetAllUninstalledDevicesInCurrentNetworkResponse) {
            handleGetAllDevicesInNetworkResponse((GetAllUninstalledDevicesInCurrentNetworkResponse) response);
        }
        if (response instanceof GetCamerasByMacAddressResponse) {
            handleGetCamerasByMacResponse((GetCamerasByMacAddressResponse) response);
        }

        // Runs for every reply, including types not handled above, and redraws from the current
        // mCameras and mDevices.
        updateListView();
    }

    /**
     * Replaces the cameras with the reply's list minus any whose identifiers the shared helper
     * reports as already installing, then shows the found or none-found state; mDevices is left as
     * it was.
     */
    private void handleGetAllDevicesInNetworkResponse(GetAllUninstalledDevicesInCurrentNetworkResponse response) {
        Set<String> sharedInstalling = getView().getSharedCameraHelper().getIdentifiersOfInstallingDevices();
        mCameras.clear();
        mCameras.addAll(response.getFilteredCameraList(sharedInstalling));
        if (mCameras.isEmpty()) {
            setFoundNoDevices();
        } else {
            setFoundDevices(mCameras.size());
        }
    }

    /**
     * Only the first filtered camera decides the outcome: an error message on it empties the list
     * and shows the error state, otherwise the MAC is shown as found. An empty result changes no
     * state here, and onRequestFinished handles that case.
     */
    private void handleGetCamerasByMacResponse(GetCamerasByMacAddressResponse response) {
        Set<String> sharedInstalling = getView().getSharedCameraHelper().getIdentifiersOfInstallingDevices();
        List<CameraOfSelectedModel> sercommCameras = response.getFilteredCameraList(sharedInstalling);
        mCameras.clear();
        mCameras.addAll(sercommCameras);
        if (!mCameras.isEmpty()) {
            CameraOfSelectedModel camera = mCameras.get(0);

            if (!StringUtils.isNullOrEmpty(camera.getErrorMessage())) {
                mCameras.clear();
                setMacAddressFoundWithError(camera.getErrorMessage());
                return;
            }

            onMacAddressResolved(camera.getMacAddress(), camera.getModelName());
        }
    }

    /**
     * Keeps only the first filtered device in mDevices; an empty result leaves mDevices and the
     * screen unchanged, so the camera lookup sent alongside it can still set the state.
     */
    private void handleGetDeviceByMacResponse(GetDeviceByMacAddressResponse response) {
        Set<String> sharedInstalling = getView().getSharedCameraHelper().getIdentifiersOfInstallingDevices();
        List<DeviceModel> genericDevices = response.getFilteredDeviceList(sharedInstalling);
        if (!genericDevices.isEmpty()) {
            DeviceModel device = genericDevices.get(0);
            mDevices.clear();
            mDevices.add(device);
            onMacAddressResolved(device.getMacAddress(), device.getModelName());
        }
    }

    /**
     * Shows the found state first. When a model was preselected and the found model name differs,
     * the description is then replaced with the wrong-model text; the match is case-sensitive, and
     * a null modelName counts as different.
     */
    private void onMacAddressResolved(final String macAddress, String modelName) {
        setMacAddressFound(macAddress);
        if (!StringUtils.isNullOrEmpty(mModelName) && !mModelName.equals(modelName)) {
            getView().setDescriptionFoundMacWrongModel();
        }
    }

    /**
     * Cameras are listed before generic devices, and the view gets a new list on every call.
     */
    private void updateListView() {
        List<InstallableModelItemView> items = new ArrayList<>();
        for (CameraOfSelectedModel camera : mCameras) {
            items.add(InstallableModelItemViewKt.toItemView(camera));
        }
        for (DeviceModel device : mDevices) {
            items.add(InstallableModelItemViewKt.toItemView(device));
        }
        getView().updateCamerasList(items);
    }

    @Override
    public <T extends BaseRequest> void onNoConnection(T originalRequest) {
        if (getView() == null) return;

        // Only cameras are cleared here; mDevices keeps its contents. A failed all-devices search
        // shows none-found, a failed camera MAC lookup shows not-found, and other request types
        // change no state. After that the list is redrawn and the base class is notified.
        mCameras.clear();
        if (originalRequest instanceof GetAllUninstalledDevicesInCurrentNetworkRequest) {
            setFoundNoDevices();
        } else if (originalRequest instanceof GetCamerasByMacAddressRequest) {
            setMacAddressNotFound();
        }
        updateListView();
        super.onNoConnection(originalRequest);
    }

    @Override
    public void onRequestFinished(Bundle extras) {
        super.onRequestFinished(extras);
        // The base class runs first. The request class name is read from the extras, so extras
        // must not be null here.
        String requestClass = extras.getString("REQUEST_CLASS");
        // Only when the camera MAC lookup finishes with both lists empty is not-found shown; this
        // covers the empty results that the handlers leave alone.
        if (GetCamerasByMacAddressRequest.class.getCanonicalName().equals(requestClass)) {
            if (mCameras.isEmpty() && mDevices.isEmpty()) {
                setMacAddressNotFound();
            }
        }
    }

    @Override
    public void onCantFindMyCameraClicked() {
        getView().launchSelectModelPage(mVideoDeviceTypes);
    }

    @Override
    public void onShowAllDevicesClicked() {
        clearRecyclerView();
        // Searches by the preselected model name, unlike sendGenericGetDevicesRequest, which
        // searches by device types.
        getClient().sendGetDevicesRequest(getModelName());
        setSearchingForDevices();
    }

    @Override
    public void onHeaderEndTextClicked() {
        CameraInstallationsAnalyticsLogger.trackStepsHelp(mSkippedTutorial ? "Skip_NeedHelp" : "NeedHelp");
        getView().launchTroubleshootFragment(mModelName);
    }

    /**
     * Empties both lists and the view before searching by device types, so stale rows don't mix
     * with the new results.
     */
    private void sendGenericGetDevicesRequest() {
        clearRecyclerView();
        getClient().sendGetDevicesRequest(mVideoDeviceTypes);
        setSearchingForDevices();
    }

    @Override
    public void onBarCodeScannerClicked() {
        getView().launchBarCodeScanner();
    }

    @Override
    public void showUninstalledDevicesFromMostRecentRequest() {
        // Reuses the application's cached all-devices reply when there is one, passing it through
        // onUpdate with null extras as if it had just arrived; without one, a fresh search by
        // device types is sent.
        GetAllUninstalledDevicesInCurrentNetworkResponse mostRecentResponse =
                mAlarmApplication.getCachedResponse(GetAllUninstalledDevicesInCurrentNetworkResponse.class);
        if (mostRecentResponse == null) {
            sendGenericGetDevicesRequest();
            return;
        }
        onUpdate(mostRecentResponse, null);
    }

    @Override
    public void onInstallableModelClicked(String identifier) {
        // Unknown identifiers are ignored. Items that can't be installed show their reason, or an
        // empty message when the reason is null, and go no further.
        InstallableModel item = findInstallableModel(identifier);
        if (item == null) {
            return;
        }
        if (!item.getCanInstall()) {
            getView().showMessage(StringExtensionsKt.ifNullReturnEmpty(item.getCantInstallReason()));
            return;
        }
        if (item instanceof DeviceModel) {
            handleDeviceModelClicked((DeviceModel) item, identifier);
        } else {
            handleInstallableModelClicked(item, identifier);
        }
    }

    private void handleDeviceModelClicked(DeviceModel item, String identifier) {
        // Only an explicit false reroutes to AP mode and the LED tutorial; true or null falls
        // through to the on-network VPN path.
        if (item.getHasPreviouslyConnected() != null && !item.getHasPreviouslyConnected()) {
            CameraInstallationsAnalyticsLogger.trackInstallationApproach("Device not on network, re-routing to AP Mode installation");
            setCurrentInstallingCameraProperties(item, identifier, InstallationModeEnum.AP_MODE);
            getView().navigateToLedTutorial(item);
        } else {
            handleInstallableModelClicked(item, identifier);
        }
    }

    private void handleInstallableModelClicked(InstallableModel item, String identifier) {
        CameraInstallationsAnalyticsLogger.trackInstallationApproach("Camera on network");
        setCurrentInstallingCameraProperties(item, identifier, InstallationModeEnum.VPN_MODE);
        getView().navigateToNameCamera(item);
    }

    private void setCurrentInstallingCameraProperties(InstallableModel item, String identifier, InstallationModeEnum installationModeEnum) {
        // Changes the shared current-installing camera in place, so later screens read the chosen
        // item, identifier and mode from the helper.
        SharedInstallingCamera currentCamera = getView().getSharedCameraHelper().getCurrentInstallingCamera();
        currentCamera.setIdentifier(identifier);
        currentCamera.setInstallableModel(item);
        currentCamera.setInstallationModeEnum(installationModeEnum);
    }

    @Override
    public void onMacAddressEntered(String macAddress) {
        // A null or empty address opens a dialog and sends nothing.
        if (StringUtils.isNullOrEmpty(macAddress)) {
            getView().showEmptyMacDialog();
            return;
        }
        clearRecyclerView();
        // Both the camera lookup and the generic device lookup are sent for the same address,
        // after both lists were emptied, so either reply can set the found state.
        getClient().sendGetCamerasByMacAddress(macAddress);
        getClient().sendGetDevicesByMacAddress(macAddress);
        setSearchingForMac(macAddress);
    }

    @Override
    protected void setSearchingForDevices() {
        super.setSearchingForDevices();
        getView().showHeaderEndText(false);
        getView().showMacAddressEntered(false);
        getView().showFooterButton(false);
    }

    @Override
    protected void setFoundDevices(int deviceCount) {
        super.setFoundDevices(deviceCount);
        // The help link shows only when a model was preselected, and the can't-find footer only
        // when none was; when no devices are found, the link shows in both cases.
        getView().showHeaderEndText(!StringUtils.isNullOrEmpty(mModelName));
        getView().showMacAddressEntered(true);
        setCantFindDevice(StringUtils.isNullOrEmpty(mModelName));
    }

    @Override
    protected void setFoundNoDevices() {
        super.setFoundNoDevices();
        getView().showHeaderEndText(true);
        getView().showMacAddressEntered(true);
        setCantFindDevice(StringUtils.isNullOrEmpty(mModelName));
    }

    /**
     * Full screen state for a MAC lookup in progress: keyboard hidden, progress and searching card
     * on, and the list, MAC entry, help link and footer off.
     */
    protected void setSearchingForMac(String macAddress) {
        getView().hideSoftKeyboard();
        getView().setTitleSearchingForMac();
        getView().setDescriptionSearchingForMac(macAddress);
        getView().showProgress(true);
        getView().showHeaderEndText(false);
        getView().setSearchingCardLabelMacAddress();
        getView().showSearchingCard(true);
        getView().showMacAddressEntered(false);
        getView().showRecyclerView(false);
        getView().showFooterButton(false);
    }

    /**
     * The found, not-found and error states differ only in their title and description, and in the
     * searching card, which is hidden only when the device is found; all three show the list and
     * offer the show-all-devices footer.
     */
    protected void setMacAddressFound(String macAddress) {
        getView().setTitleFoundDevice();
        getView().setDescriptionFoundMac(macAddress);
        getView().showProgress(false);
        getView().showHeaderEndText(!StringUtils.isNullOrEmpty(mModelName));
        getView().setSearchingCardLabelMacAddress();
        getView().showSearchingCard(false);
        getView().showMacAddressEntered(true);
        getView().showRecyclerView(true);
        setShowAllDevices();
    }

    protected void setMacAddressNotFound() {
        getView().setTitleNoDeviceFound();
        getView().setDescriptionFoundNoMac();
        getView().showProgress(false);
        getView().showHeaderEndText(!StringUtils.isNullOrEmpty(mModelName));
        getView().setSearchingCardLabelMacAddress();
        getView().showSearchingCard(true);
        getView().showMacAddressEntered(true);
        getView().showRecyclerView(true);
        setShowAllDevices();
    }

    protected void setMacAddressFoundWithError(String errorMessage) {
        getView().setTitleFoundDevice();
        getView().setDesciptionFoundDeviceWithError(errorMessage);
        getView().showProgress(false);
        getView().showHeaderEndText(!StringUtils.isNullOrEmpty(mModelName));
        getView().setSearchingCardLabelMacAddress();
        getView().showSearchingCard(true);
        getView().showMacAddressEntered(true);
        getView().showRecyclerView(true);
        setShowAllDevices();
    }

    private void setCantFindDevice(boolean isGenericError) {
        // The footer text is set even when the button stays hidden.
        getView().showFooterButton(isGenericError);
        getView().setFooterCantFindDevice();
    }

    private void setShowAllDevices() {
        getView().showFooterButton(true);
        getView().setFooterShowAllDevices();
    }

    private void clearRecyclerView() {
        mCameras.clear();
        mDevices.clear();
        // The view gets an empty list at once, rather than waiting for the next updateListView.
        getView().updateCamerasList(new ArrayList<>());
    }

    @Override
    public void onBarCodeScanCompleted(String macAddress) {
        // Only fills the text field; no search starts until the address is submitted.
        getView().setMacAddressText(macAddress);
        mFromBarcodeScanner = true;
    }

    @Override
    public void onTextChanged() {
        mFromBarcodeScanner = false;
    }
}
