/*
 * Drives the audio-controller setup screen: on start it either shows an ongoing search or fetches
 * the customer's audio controllers, then picks among the start-provisioning, no-zones,
 * troubleshooting and zones-found views. For the service-discovery controller type, provisioning
 * is a loop: discovery triggers a server request, each IN_PROGRESS outcome is relayed to the
 * discovered service, and each reply goes back to the server, until SUCCESS starts polling for
 * initialized devices. The web-view controller types instead record a start time and open a web
 * view; returning with the CLOSE app code starts the same polling. The discovery time, selected
 * type position and cached zone list are shared across these callbacks.
 */
package com.lorvirio.alarmmobile.feature.audio.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.feature.audio.ui.fragment.AudioProvisioningView;
import com.lorvirio.alarmmobile.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioConnectionTypeEnum;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.model.audio.client.AudioProvisioningClient;
import com.lorvirio.alarmmobile.model.audio.client.AudioProvisioningClientImpl;
import com.lorvirio.alarmmobile.model.audio.client.AudioProvisioningClientListener;
import com.lorvirio.alarmmobile.model.audio.webservice.request.InitializeAllAudioControllersRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.model.audio.webservice.response.LegrandProvisioningResponse;
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.util.networking.AlarmWifiManager;
import com.lorvirio.alarmmobile.util.thread.MVPHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

/**
 * Acts both as the view's presenter and as the listener for its own client's callbacks, since
 * createClient passes this instance as the listener.
 */
public class AudioProvisioningPresenterImpl extends AlarmPresenterImpl<AudioProvisioningView, AudioProvisioningClient>
        implements AudioProvisioningPresenter, AudioProvisioningClientListener {
    /**
     * In settings mode a non-empty zone list shows the troubleshooting view, and start reuses
     * cached zones instead of always requesting.
     */
    private boolean mIsSettingsMode;
    /**
     * Seeded from the application cache, so it is null only when nothing was cached and no
     * response has been kept yet.
     */
    private GetAudioControllersResponse mLatestResponse;
    private List<AudioZoneItem> mAudioZones;
    private List<AudioConnectionTypeEnum> mControllerTypes;
    /**
     * Index into mControllerTypes, 0 by default, so the first supported type is used until the
     * user picks one.
     */
    private int mSelectedControllerTypePosition;
    private final MVPHandler mMvpHandler;
    /**
     * Start of the current provisioning attempt, passed to the device polling; cleared whenever an
     * attempt ends without devices.
     */
    private Date mDiscoveryDateTime;

    public AudioProvisioningPresenterImpl(AlarmApplication app,
                                          IMultiSystemAccessManager multiSystemAccessManager,
                                          IRequestProcessor requestProcessor,
                                          MVPHandler mvpHandler) {
        super(app, multiSystemAccessManager, requestProcessor);

        mMvpHandler = mvpHandler;
        mAudioZones = new ArrayList<>();
        mControllerTypes = new ArrayList<>();
        // Cached response fills zones and types before any request; it may be null, which
        // initializeResponse tolerates.
        mLatestResponse = mAlarmApplication.getCachedResponse(GetAudioControllersResponse.class);
        initializeResponse(mLatestResponse);
    }

    //region AudioProvisioningPresenter implementation
    @Override
    public void onStartCalled(boolean isSettingsMode, WebViewAppCodeEnum appCode) {
        BaseLogger.d("onStartCalled");

        mIsSettingsMode = isSettingsMode;

        // Returning from the provisioning web view goes straight to polling for devices
        // initialized since mDiscoveryDateTime, with no zone ids.
        if (appCode == WebViewAppCodeEnum.CLOSE) {
            getView().showFindingDevicesView();
            getClient().beginUberPollingForInitializedDevices(mAlarmApplication.getSelectedCustomerId(),
                                                              mDiscoveryDateTime,
                                                              "",
                                                              getControllerType());

            return;
        }

        // An active initialization poll, or a refresh of an account that had no controllers,
        // counts as provisioning, so only the searching view is shown.
        if (isProvisioningInProgress()) {
            getView().showFindingDevicesView();
        } else if (AudioUtils.isRefreshingAudioControllers(mAlarmApplication)) {
            getView().showRefreshProgressBar();

            getAudioControllers(false, false);
        } else {
            getView().showMainProgressBar();

            // Outside settings mode this always requests; in settings mode, non-empty cached zones
            // are redrawn without a request.
            getAudioControllers(!mIsSettingsMode, false);
        }
    }

    @Override
    public void onStopCalled() {
        BaseLogger.d("onStopCalled");

        // Discovery is stopped with the screen, so a later try-again has to resolve the service
        // again.
        getClient().stopLegrandServiceDiscovery();
    }

    @Override
    public void doRefreshCalled() {
        BaseLogger.d("doRefreshCalled");

        getAudioControllers(true, true);
    }
    //endregion

    @Override
    public void tryAgainButtonClicked() {
        // The wifi manager is built lazily through a supplier and is only used by the
        // service-discovery path.
        startProvisioning(() -> new AlarmWifiManager(mAlarmApplication.getContext()));
    }

    @Override
    public void onControllerTypeSelected(int selectedControllerTypePosition) {
        // Only stores the index; it takes effect the next time getControllerType is called.
        mSelectedControllerTypePosition = selectedControllerTypePosition;
    }

    @Override
    public void openAppButtonClicked() {
        getView().launchSecondaryApp(getControllerType());
    }

    @Override
    public void continueButtonClicked() {
        getView().launchAudioPlaybackFragment();
    }

    //region AudioProvisioningClientListener implementation
    @Override
    public void onLegrandServiceDiscovered() {
        // The timestamp is stored before the first server call so that a later SUCCESS can poll
        // for devices initialized since then.
        mDiscoveryDateTime = new Date();
        BaseLogger.d("onLegrandServiceDiscovered at " + mDiscoveryDateTime.toString());

        // An empty command opens the exchange; each reply from the discovered service is forwarded
        // by the response callback below, continuing until a final outcome arrives.
        getClient().doLegrandProvisioningRequest(mAlarmApplication.getSelectedCustomerId(), "");
    }

    @Override
    public void onLegrandServiceDiscoveryTimeout() {
        showNoDevicesFoundView();
    }

    @Override
    public void onResponseFromLegrandService(String encodedJsonCommand) {
        BaseLogger.d("onResponseFromLegrandService: " + encodedJsonCommand);

        getClient().doLegrandProvisioningRequest(mAlarmApplication.getSelectedCustomerId(), encodedJsonCommand);
    }

    @Override
    public void onRequestToLegrandServiceFailure() {
        BaseLogger.d("onRequestToLegrandServiceFailure");

        showNoDevicesFoundView();
    }
    //endregion

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle extras) {
        if (response instanceof LegrandProvisioningResponse) {
            handleLegrandProvisioningResponse((LegrandProvisioningResponse) response);
        } else if (response instanceof GetAudioControllersResponse) {
            handleGetAudioControllersResponse((GetAudioControllersResponse) response);
        }

    }

    @Override
    public <T extends BaseResponse> void onUberPollingTimeout(T response, Bundle extras) {
        // Only a timeout of the device-initialization poll ends the attempt with the no-devices
        // view; other poll timeouts are ignored.
        String requestClass = extras.getString("PROPERTY_REQUEST_CLASS");

        if (requestClass != null && requestClass.equals(InitializeAllAudioControllersRequest.class.getCanonicalName())) {
            showNoDevicesFoundView();
        }
    }

    private void handleLegrandProvisioningResponse(LegrandProvisioningResponse response) {
        BaseLogger.d("handleLegrandProvisioningResponse " + response.getProvisioningOutcome());

        // IN_PROGRESS relays the server's next command to the service, SUCCESS polls for devices
        // on the returned zone ids, a duplicate MAC shows the no-available-devices view with the
        // dealer name, and every other outcome shows no devices found.
        switch (response.getProvisioningOutcome()) {
            case IN_PROGRESS:
                getClient().sendProvisioningMessageToLegrand(response.getEncodedJsonCommand());
                break;

            case SUCCESS:
                getClient().beginUberPollingForInitializedDevices(mAlarmApplication.getSelectedCustomerId(),
                                                                  mDiscoveryDateTime,
                                                                  response.getZoneIdsList(),
                                                                  getControllerType());
                break;

            case FAIL_DUPLICATE_MAC:
                if (isViewAttached()) {
                    getView().showNoAvailableDevicesFoundView(mAlarmApplication.getBrandingManager().getDealerName(),
                                                              "");
                }

                // Clearing the time ends this attempt, so a retry records a fresh one.
                mDiscoveryDateTime = null;
                break;

            default:
                showNoDevicesFoundView();
                break;
        }
    }

    private void initializeResponse(GetAudioControllersResponse response) {
        // Zones are refilled from the response, but the type list is rebuilt only for a non-null
        // response, so a null one keeps the previous types.
        AudioUtils.initResponse(response, null, mAudioZones, null);

        if (response != null) {
            mControllerTypes.clear();

            for (AudioConnectionTypeEnum type : response.getSupportedConnectionTypes()) {
                // UNKNOWN is never offered as a choice; getControllerType returns it only when
                // this list is empty.
                if (type != AudioConnectionTypeEnum.UNKNOWN) {
                    mControllerTypes.add(type);
                }
            }
        }
    }

    private void handleGetAudioControllersResponse(GetAudioControllersResponse response) {
        initializeResponse(response);

        // A first load with nothing cached that already has zones skips this screen and opens
        // playback, leaving mLatestResponse null.
        if (mLatestResponse == null && !mAudioZones.isEmpty()) {
            getView().launchAudioPlaybackFragment();
        } else {
            mLatestResponse = response;

            // The progress bar stays up while a refresh is still running.
            if (isViewAttached() && !AudioUtils.isRefreshingAudioControllers(mAlarmApplication)) {
                getView().dismissProgressBar();
            }

            // With no controllers the start view is offered with the supported types, unless
            // provisioning is still running.
            if (response == null || response.getAudioControllersList().isEmpty()) {
                if (isViewAttached() && !isProvisioningInProgress()) {
                    getView().showStartProvisioningView(mControllerTypes, mSelectedControllerTypePosition);
                }
            } else {
                updateAudioZones();
            }
        }
    }

    private void getAudioControllers(boolean render, boolean force) {
        // Example: start in settings mode with three cached zones gives render false and a
        // non-empty list, so the troubleshooting view is drawn without a request.
        if (render || mAudioZones.isEmpty()) {
            getClient().doGetAudioControllersRequest(mAlarmApplication.getSelectedCustomerId(), force);
        } else {
            updateAudioZones();
        }
    }

    private void updateAudioZones() {
        if (isViewAttached()) {
            // An empty list here means controllers exist but no zones are set up on them.
            if (mAudioZones.isEmpty()) {
                getView().showNoAudioZonesConfiguredView(getControllerType());
            } else if (mIsSettingsMode) {
                getView().showAudioZonesTroubleshootingView(mAudioZones);
            } else {
                getView().showAudioZonesFoundView();
            }
        }
    }

    private boolean isProvisioningInProgress() {
        if (mAlarmApplication.getUberPollingManager().isInitializingAudioControllers()) {
            return true;
        }

        // A refresh counts as provisioning only when the last kept response listed no controllers.
        return AudioUtils.isRefreshingAudioControllers(mAlarmApplication) && mLatestResponse != null && mLatestResponse.getAudioControllersList().isEmpty();
    }

    public void startProvisioning(Supplier<AlarmWifiManager> wifiManagerSupplier) {
        // Any other controller type, including UNKNOWN, leaves the view unchanged.
        switch (getControllerType()) {
            case LEGRAND:
                getView().showFindingDevicesView();
                getClient().resolveLegrandService(mMvpHandler, wifiManagerSupplier);
                break;

            case SONOS:
            case SONOS_CLOUD:
                // The web-view path records its start time here because the CLOSE branch of
                // onStartCalled passes it to polling.
                mDiscoveryDateTime = new Date();
                getView().launchSonosProvisioningWebView();
                break;

        }
    }

    private void showNoDevicesFoundView() {
        if (isViewAttached()) {
            getView().showNoDevicesFoundView(getControllerType());
        }

        mDiscoveryDateTime = null;
    }

    @Override
    protected AudioProvisioningClient createClient() {
        return new AudioProvisioningClientImpl(mAlarmApplication, mRequestProcessor, this);
    }

    private AudioConnectionTypeEnum getControllerType() {
        // Returns UNKNOWN when no types are supported; otherwise the entry at the selected index.
        return mControllerTypes.isEmpty() ? AudioConnectionTypeEnum.UNKNOWN : mControllerTypes.get(mSelectedControllerTypePosition);
    }
}
