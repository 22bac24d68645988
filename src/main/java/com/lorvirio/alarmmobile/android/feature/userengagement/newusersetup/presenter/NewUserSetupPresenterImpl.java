/*
 * Runs the new user setup wizard. It reads the current page from the injected flow controller and
 * draws that page on the view. It turns each button or dialog callback into flow-controller flags,
 * web requests through the client, and usually a move to the next page. onCreate seeds the
 * permission and privacy flags, and setNewUserSetupFlowData supplies the setup data and the
 * remaining flags. onResumeCalled redraws the page and advances when the user returns from an
 * external screen or has granted the microphone permission. Request results come back through
 * onUpdate and onRequestFinished, and location permission dialogs are passed to a location request
 * helper built around this presenter.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.presenter;

import android.location.Location;
import android.os.Bundle;

import com.lorvirio.alarmmobile.analytics.businessobject.ThirdPartyAnalyticsAuthStatusEnum;
import com.lorvirio.alarmmobile.analytics.preferences.FirebaseAnalyticsPreferencesAdapter;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientInjectorUtils;
import com.lorvirio.alarmmobile.android.feature.ambient.voice.permission.AmbientVoiceReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.MicrophonePermissionViewExtension;
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.AmbientVoiceUtils;
import com.lorvirio.alarmmobile.android.feature.geoservices.permission.MobileLocationPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenterHelper;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestView;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoServicesFeaturesRequest;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoServicesFeaturesResponse;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.LocationServiceEnabler;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupFlowController;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupPageEnum;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.client.NewUserSetupClient;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.client.NewUserSetupClientImpl;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.permission.ArmingRemindersOrSupervisionPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.ui.view.NewUserSetupView;
import com.lorvirio.alarmmobile.android.webservice.response.StartTrackingPhoneResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class NewUserSetupPresenterImpl extends AlarmPresenterImpl<NewUserSetupView, NewUserSetupClient> implements NewUserSetupPresenter {

    /**
     * Geo fence id taken from the start-tracking response. It stays -1 until that response arrives
     * and is sent unchanged in the add/edit fence request.
     */
    private long mGeoFenceId = -1;
    /**
     * Fence center and radius picked on the confirm home fence screen.
     * continueFromConfirmHomeFencePressed writes them just before the fence request reads them;
     * until then they hold 0, 0 and 0.
     */
    private double mGeoFenceLat = 0;
    private double mGeoFenceLon = 0;
    private int mGeoFenceRadius;
    /**
     * Set just before opening the add devices web view. The next onResumeCalled clears it and
     * advances one page, so the user comes back past the add device page.
     */
    private boolean mReturningFromWebView = false;
    /**
     * Set when the notification settings screen is opened from the DND dialog. The next resume
     * clears it and advances one page.
     */
    private boolean mReturningFromNotificationSettings = false;

    /**
     * Holds the current page and every flag that decides which pages the flow includes. Every page
     * change goes through its goToNextPage.
     */
    private final NewUserSetupFlowController mFlowController;
    private final FirebaseAnalyticsPreferencesAdapter mAnalyticsPreferencesAdapter;
    /**
     * Starts as the empty object so that showCurrentView can read it before
     * setNewUserSetupFlowData runs. That method ignores null, so this field only ever gets a
     * non-null replacement.
     */
    private NewUserSetupData mNewUserSetupData;
    /**
     * Built lazily by loadNotificationData the first time the subscription page is drawn, and null
     * until then. The continue handler for that page iterates it and reads each item's checked
     * state.
     */
    private ArrayList<NotificationSubscriptionAdapterItem> mNotificationAdapterItems;
    private final LocationRequestPresenterHelper mLocationRequestPresenterHelper;
    private final AmbientVoiceUtils mAmbientVoiceUtils;
    private final AlarmStatusProvider mAlarmStatus;
    private final AmbientVoiceReadPermissionChecker mAmbientVoiceReadPermissionChecker;

    /**
     * Builds the location helper with this presenter as its callback and takes the voice utilities
     * and voice permission checker from the ambient injector. Page flags are not set here;
     * onCreate and setNewUserSetupFlowData set them.
     */
    public NewUserSetupPresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager msaManager,
                                     IRequestProcessor requestProcessor,
                                     FirebaseAnalyticsPreferencesAdapter analyticsPreferencesAdapter,
                                     NewUserSetupFlowController flowController, AmbientInjectorUtils ambientInjectorUtils, AlarmStatusProvider alarmStatus) {
        super(alarmApplication, msaManager, requestProcessor);
        mNewUserSetupData = NewUserSetupData.Companion.getEmptyObject();
        mLocationRequestPresenterHelper = new LocationRequestPresenterHelper(this);
        mAnalyticsPreferencesAdapter = analyticsPreferencesAdapter;
        mFlowController = flowController;
        this.mAmbientVoiceUtils = ambientInjectorUtils.provideVoiceUtils();
        this.mAmbientVoiceReadPermissionChecker = ambientInjectorUtils.provideAmbientVoiceReadPermissionChecker();
        this.mAlarmStatus = alarmStatus;
    }

    @Override
    protected NewUserSetupClient createClient() {
        // Builds the client from the application and request processor held by the base presenter,
        // passing this presenter in as well.
        return new NewUserSetupClientImpl(mAlarmApplication, mRequestProcessor, this);
    }

    @Override
    public void onCreate() {
        // The three permission flags come from the access manager's permissions manager. The
        // lambda returns null because it is used only for what it writes to the flow controller.
        mMsaManager.execWithPermissionsManager(permissionsManager -> {
            mFlowController.setHasMobileLocationPermission(new MobileLocationPermissionsChecker().hasSufficientPermissions(
                permissionsManager));
            mFlowController.setHasArmingRemindersOrSupervision(
                new ArmingRemindersOrSupervisionPermissionChecker().hasSufficientPermissions(
                    permissionsManager));
            mFlowController.setHasAmbientVoicePermission(mAmbientVoiceReadPermissionChecker.hasSufficientPermissions(permissionsManager));
            return null;
        });
        // The privacy page flag is read outside the lambda, from the analytics preferences alone.
        mFlowController.setShowProtectingPrivacyPage(mAnalyticsPreferencesAdapter.shouldShowPrivacyScreen());
    }

    @Override
    public void onViewCreated() {
        // onResumeCalled only clears the toolbar for this page, so the advanced geo fence page is
        // drawn here and nowhere on resume.
        if (mFlowController.getCurrentPage() == NewUserSetupPageEnum.ADVANCED_GEO_FENCE_PAGE) {
            showCurrentView();
        }
    }

    /**
     * The LocationRequestPresenter form: a resume that brings no add-device result.
     */
    @Override
    public void onResumeCalled(boolean hasFineLocation, boolean hasCoarseLocation,
            boolean hasLocationEnabled, boolean hasBackgroundLocation) {
        // Passes false so that this resume sends no dashboard request.
        onResumeCalled(hasFineLocation, hasCoarseLocation, hasLocationEnabled, hasBackgroundLocation, false);
    }

    @Override
    public void onResumeCalled(boolean hasFineLocation, boolean hasCoarseLocation,
            boolean hasLocationEnabled, boolean hasBackgroundLocation, boolean refreshDashboard) {
        // The field starts as the empty object and setNewUserSetupFlowData skips null, so this
        // branch is only a guard: it logs and leaves for the dashboard.
        if (mNewUserSetupData == null) {
            // It should not be possible to get to this state. So if it is going to happen this is going to be the flow
            BaseLogger.e("NewUserSetupData was null when launching the New User Setup wizard. This should never happen.");
            if (getView() != null) {
                getView().finishAndGoToDashboard();
            }
        } else {
            if (mFlowController.getCurrentPage() == NewUserSetupPageEnum.ADVANCED_GEO_FENCE_PAGE) {
                if (getView() != null) {
                    getView().clearToolbar();
                }
            } else {
                showCurrentView();
            }

            NewUserSetupView view = getView();

            if (view != null) {
                // Hands the location and permission states the view reported on this resume to the
                // helper. This happens only when a view is attached.
                mLocationRequestPresenterHelper.onResumeCalled(view, hasFineLocation, hasCoarseLocation,
                        hasLocationEnabled, hasBackgroundLocation);
            }

            // The two return flags are checked separately, so if both were set, one resume would
            // advance two pages.
            if (mReturningFromWebView) {
                mReturningFromWebView = false;
                goToNextPage();
            }

            if (mReturningFromNotificationSettings) {
                mReturningFromNotificationSettings = false;
                goToNextPage();
            }

            // With the microphone permission granted, a resume on the microphone page skips past
            // it. The flag is recorded on every such resume, whatever page is current.
            if (mAmbientVoiceUtils.isMicrophonePermissionGranted(mAlarmApplication.getContext())) {
                if (mFlowController.getCurrentPage() == NewUserSetupPageEnum.MICROPHONE_PERMISSION) {
                    goToNextPage();
                }
                mFlowController.setHasMicrophonePermission(true);
            }

            // Only the overload called with refreshDashboard true asks for the dashboard. It uses
            // the selected customer and the current in-alarm state.
            if (refreshDashboard && getClient() != null) {
                getClient().doGetDashboardRequest(mAlarmApplication.getSelectedCustomerId(), mAlarmStatus.isInAlarm());
            }
        }
    }

    @Override
    public void setNewUserSetupFlowData(NewUserSetupData newUserSetupData, boolean hasGooglePlayServices, boolean isFromAppSettingMigration) {
        // A null argument is ignored and leaves the previous data and flags in place. For example,
        // an empty subscription list sets hasNotificationSubscriptions to false.
        if (newUserSetupData != null) {
            mNewUserSetupData = newUserSetupData;
            mFlowController.setHasNotificationSubscriptions(!newUserSetupData.getNotificationSubscriptions().isEmpty());
            mFlowController.setHasGooglePlayServices(hasGooglePlayServices);
            mFlowController.setIsPrimaryFlow(mNewUserSetupData.isPrimaryLogin());
            mFlowController.setIsFromAppSettingMigration(isFromAppSettingMigration);
            mFlowController.setShouldShowAddDevicePage(mNewUserSetupData.getShouldShowAddDevice());
        }
    }

    @Override
    public void continueButtonPressed() {
        // Cases that break fall through to goToNextPage at the end. Cases that return leave the
        // page unchanged until a dialog, a request result or an external screen moves the flow on.
        NewUserSetupView view = getView();
        switch (mFlowController.getCurrentPage()) {
            case PUSH_NOTIFICATION_PAGE:
                // When the version check reports 13 or above, the notification permission dialog
                // comes first, and its allow callback reaches showOverrideDNDRequestDialog. Below
                // that, the DND dialog is shown at once. In neither case does the page advance
                // here.
                if (BaseVersionUtils.isVersionAtLeast13()) {
                    if (view != null) {
                        view.showNotificationPermissionRequestDialog();
                    }
                    return;
                } else {
                    showOverrideDNDRequestDialog(view);
                }

                return;
            case GEO_FENCE_ARMING_REMINDER: {
                // This flag is read again later: on the geo permission page, deny shows a
                // confirmation dialog when this flag is set.
                mFlowController.setHasAcceptedArmingReminders(true);
                break;
            }
            case ADVANCED_GEO_FENCE_PAGE: {
                if (getClient() != null) {
                    // The fence request uses the selected customer unit's description as address
                    // text, the id from the start-tracking response, and the coordinates and
                    // radius stored by continueFromConfirmHomeFencePressed.
                    String addressDescription = new MultiSystemAccessManager().getSelectedCustomerUnitDescription();
                    getClient().doAddEditFenceRequest(mAlarmApplication.getSelectedCustomerId(), mGeoFenceId,
                                                      addressDescription, mGeoFenceLat,
                                                      mGeoFenceLon, mGeoFenceRadius);
                }
                break;
            }
            case GEO_DEVICE_PERMISSION_PAGE: {
                if (view != null) {
                    // Shows the progress bar and waits. The features response opens the enable geo
                    // services dialog in onUpdate, and onRequestFinished hides the bar.
                    view.showProgressBar(true);
                }

                if (getClient() != null) {
                    getClient().sendGetGeoServicesFeaturesRequest(mAlarmApplication.getSelectedCustomerId());
                }
                return;
            }
            case PROTECTING_PRIVACY_PAGE: {
                // Accepting on the privacy page turns in-app analytics on and reports the
                // enabled-during-onboarding status. The deny path does the same with disabled.
                mAnalyticsPreferencesAdapter.setInAppAnalytics(true);
                if (getClient() != null) {
                    getClient().doSendThirdPartyAnalyticsAuthStatusRequest(mAlarmApplication.getSelectedCustomerId(), ThirdPartyAnalyticsAuthStatusEnum.ENABLED_BY_USER_DURING_ONBOARDING.getAuthStatus());
                }
                break;
            }
            case NOTIFICATION_SUBSCRIPTION: {
                // First add list of notifications
                ArrayList<NotificationSubscription> subscribedList = new ArrayList<>();
                ArrayList<NotificationSubscription> unSubscribedList = new ArrayList<>();
                for (int i = 0; i < mNotificationAdapterItems.size(); i++) {
                    NotificationSubscriptionAdapterItem adapterItem = mNotificationAdapterItems.get(i);
                    if (adapterItem.isChecked()) {
                        subscribedList.add(adapterItem.getNotification());
                    } else {
                        unSubscribedList.add(adapterItem.getNotification());
                    }
                }

                // now make call to web service to save any changes that the user made to the notifications
                // make sure we have data to send
                if (getClient() != null && (!subscribedList.isEmpty() || !unSubscribedList.isEmpty())) {
                    getClient().doSubscribeToNotificationsRequest(mAlarmApplication.getSelectedCustomerId(), subscribedList,
                                                                  unSubscribedList);
                }
                break;
            }
            case MICROPHONE_PERMISSION: {
                // With a view attached, the page waits for the permission outcome; without one it
                // simply advances.
                if (view != null) {
                    view.requestMicrophonePermissions();
                    return;
                }
                break;
            }
            case ADD_DEVICE_PAGE: {
                if (view != null) {
                    view.setToolbarInfo(0, true, false);
                    // Sets the return flag before leaving so that the next resume advances past
                    // this page. With no view attached, the page is just skipped.
                    view.showAddDevicesWebView();
                    mReturningFromWebView = true;
                    return;
                }
                break;
            }
            case SUMMARY_PAGE: {
                if (getClient() != null) {
                    // On the last page, sends the migration settings request with fixed false and
                    // empty values plus this phone's description. It then leaves for the dashboard
                    // instead of advancing.
                    getClient().sendMigrationSettingsRequest(mAlarmApplication.getSelectedCustomerId(),
                                                             false,
                                                             false,
                                                             BaseVersionUtils.getPhoneDescription(),
                                                             "",
                                                             false,
                            "");
                }
                if (view != null) {
                    view.finishAndGoToDashboard();
                }
                return;
            }
            // Pages with no action here, such as the welcome page, just advance.
            default: {
                // Do nothing for the rest of the pages.
            }
        }
        goToNextPage();
    }

    private void showOverrideDNDRequestDialog(NewUserSetupView view) {
        // Records push acceptance, subscribes to push, then shows the DND override dialog. That
        // dialog's settings and cancel callbacks decide how the flow continues.
        mFlowController.setHasAcceptedPushNotifications(true);
        if (getClient() != null) {
            getClient().doSubscribeToPushNotificationRequest();
        }
        if (view != null) {
            view.showOverrideDNDRequestDialog();
        }
    }

    private void goToNextPage() {
        // Every page change goes through this method, so the view is redrawn each time the flow
        // controller moves.
        mFlowController.goToNextPage();
        showCurrentView();
    }

    @Override
    public void enableGeoServicesDialogCancelClicked() {
        // Not used by the new user setup wizard.
    }

    @Override
    public void denyPermissionButtonPressed() {
        // Records a refusal for the current page and advances. On the geo permission page, a user
        // who accepted arming reminders gets the disable geo services dialog instead, and the page
        // stays put.
        switch (mFlowController.getCurrentPage()) {
            case PUSH_NOTIFICATION_PAGE: {
                mFlowController.setHasAcceptedPushNotifications(false);
                break;
            }
            case GEO_FENCE_ARMING_REMINDER: {
                mFlowController.setHasAcceptedArmingReminders(false);
                break;
            }
            case GEO_DEVICE_PERMISSION_PAGE: {
                if (mFlowController.hasAcceptedArmingReminders()) {
                    if (getView() != null) {
                        getView().showDisableGeoServicesDialog();
                    }
                    return;
                } else {
                    mFlowController.setHasAcceptedGeoServices(false);
                }
                break;
            }
            case PROTECTING_PRIVACY_PAGE: {
                mAnalyticsPreferencesAdapter.setInAppAnalytics(false);
                if (getClient() != null) {
                    getClient().doSendThirdPartyAnalyticsAuthStatusRequest(mAlarmApplication.getSelectedCustomerId(), ThirdPartyAnalyticsAuthStatusEnum.DISABLED_BY_USER_DURING_ONBOARDING.getAuthStatus());
                }
                break;
            }
            default:
                // Any other page only logs, and the flow still advances below.
                BaseLogger.e("deny permission button called from invalid new user setup page: " +
                        mFlowController.getCurrentPage().getValue());
                break;
        }
        goToNextPage();
    }

    @Override
    public void noThanksButtonPressed() {
        goToNextPage();
    }

    @Override
    public void continueFromConfirmHomeFencePressed(double lat, double lon, int rad) {
        // Stores the chosen fence, then reuses the continue path. Its advanced geo fence case
        // reads these fields.
        mGeoFenceLat = lat;
        mGeoFenceLon = lon;
        mGeoFenceRadius = rad;
        continueButtonPressed();
    }

    @Override
    public void locationPermissionDialogAllowClicked() {
        mLocationRequestPresenterHelper.locationPermissionDialogAllowClicked();
    }

    @Override
    public void locationPermissionGranted() {
        NewUserSetupView view = getView();
        if (view != null) {
            // After the permission is granted, the view is asked to check the device location
            // setting. Nothing happens when no view is attached.
            view.checkLocationSetting();
        }
    }

    @Override
    public void locationPermissionDialogDenyClicked() {
        mLocationRequestPresenterHelper.locationPermissionDialogDenyClicked();
    }

    @Override
    public void wrongPermissionsDialogConfirmClicked() {
        mLocationRequestPresenterHelper.wrongPermissionsDialogConfirmClicked();
    }

    @Override
    public void wrongPermissionsDialogGoToSettingsClicked() {
        if (getView() != null) {
            mLocationRequestPresenterHelper.wrongPermissionsDialogGoToSettingsClicked(getView());
        }
    }

    @Override
    public void wrongPermissionsDialogGoToLocationSettingsClicked() {
        if (getView() != null) {
            mLocationRequestPresenterHelper.wrongPermissionsDialogGoToLocationSettingsClicked(getView());
        }
    }

    @Override public void backgroundLocationPermissionMissing() {
        if (getView() != null) {
            mLocationRequestPresenterHelper.showBackgroundLocationPermissionDialog(getView());
        }
    }

    @Override
    public void wrongPermissionsDialogCancelClicked() {
        // The user cancelled the activation
        mFlowController.setHasAcceptedGeoServices(false);
        // Moves past the geo page with geo services recorded as declined.
        goToNextPage();
    }

    @Override
    public void locationEnableDialogAllowClicked() {
        if (getClient() != null) {
            // Starts phone tracking for the selected customer. handleStartTrackingPhoneResponse
            // later stores the fence id and starts the location service, but the flow advances
            // right away without waiting for that response.
            getClient().doStartTrackingPhoneRequest(mAlarmApplication.getSelectedCustomerId(),
                                                    BaseVersionUtils.getPhoneDescription());
        }
        mFlowController.setHasAcceptedGeoServices(true);
        goToNextPage();
    }

    @Override
    public void locationEnableDialogDenyClicked() {
        if (getView() != null) {
            getView().showGeoServicesDeniedDialog();
        }
    }

    @Override
    public void overrideDNDRequestSettingsClicked() {
        if (getView() != null) {
            // The flag is set only when a view exists to open the settings screen, so the next
            // resume advances only after the user has actually been sent there.
            mReturningFromNotificationSettings = true;
            getView().goToNotificationSettings();
        }
    }

    @Override
    public void overrideDNDRequestCancelClicked() {
        // Declining the DND override still advances, because push acceptance was already recorded
        // before the dialog appeared.
        goToNextPage();
    }

    private void showCurrentView() {
        // Clears the toolbar, then draws the current page; most pages choose commercial or home
        // images and text from isCommercial. With no view attached, nothing is drawn until the
        // next resume calls this again.
        if (getView() != null) {
            getView().clearToolbar();

            switch (mFlowController.getCurrentPage()) {
                case NOTIFICATION_SUBSCRIPTION:
                    // Builds the adapter items before handing them to the view, so the list the
                    // user checks is the same list the continue handler reads.
                    loadNotificationData();
                    getView().setToolbarInfo(R.string.new_user_setup_subscribe_notification_header, false, true);
                    getView().showNotificationSubscriptionView();
                    ((NewUserSetupView) getView()).setNotificationSubscriptionAdapter(mNotificationAdapterItems);
                    break;
                case GEO_DEVICE_PERMISSION_PAGE:
                    int imageId = mNewUserSetupData.isCommercial()? R.drawable.comm_geo_services_illustration : R.drawable.geo_services_illustration;
                    getView().showLocationServicesView(imageId);
                    break;
                case ADVANCED_GEO_FENCE_PAGE:
                    // The fence view gets the radius limits, default radius, starting coordinates
                    // and street address from the setup data.
                    getView().showGeoFenceView(mNewUserSetupData.getMinRadius(), mNewUserSetupData.getMaxRadius(),
                                               mNewUserSetupData.getDefaultRadius(), mNewUserSetupData.isCommercial(),
                                               mNewUserSetupData.getGeoFenceLatitude(), mNewUserSetupData.getGeoFenceLongitude(),
                                               mNewUserSetupData.getStreetAddress());
                    break;
                case PUSH_NOTIFICATION_PAGE:
                    getView().showPushPermissionView();
                    int drawableId = mNewUserSetupData.isCommercial()? R.drawable.comm_push_notifications_illustration : R.drawable.push_notifications_illustration;
                    getView().setPushImage(drawableId);
                    break;
                case GEO_FENCE_ARMING_REMINDER:
                    int arming_reminder_description = mNewUserSetupData.isCommercial()?
                            R.string.new_user_setup_geo_fence_arming_reminder_commercial_description : R.string.new_user_setup_geo_fence_arming_reminder_home_description;
                    getView().showArmingRemindersView(arming_reminder_description);
                    break;
                case WELCOME_PAGE:
                    getView().showWelcomeView();
                    int welcome_desc = mNewUserSetupData.isCommercial()?
                            R.string.new_user_setup_welcome_page_commercial_description : R.string.new_user_setup_welcome_page_home_description;
                    getView().setWelcomeDescriptionText(welcome_desc);
                    int image = mNewUserSetupData.isCommercial()? R.drawable.comm_complete_illustration : R.drawable.migration_complete_illustration;
                    getView().setWelcomeImage(image);
                    break;
                case SUMMARY_PAGE:
                    getView().showSummaryView();
                    int description = mNewUserSetupData.isCommercial()?
                            R.string.new_user_setup_complete_commercial_description : R.string.new_user_setup_complete_home_description;
                    getView().setSummaryDescriptionText(description);
                    int drawable = mNewUserSetupData.isCommercial()? R.drawable.comm_complete_illustration : R.drawable.migration_complete_illustration;
                    getView().setSummaryImage(drawable);
                    break;
                case PROTECTING_PRIVACY_PAGE:
                    getView().showProtectingPrivacyView(
                            mAnalyticsPreferencesAdapter.getPrivacyScreenMessage(),
                            mAnalyticsPreferencesAdapter.getPrivacyScreenButtonLabel()
                    );
                    break;
                case MICROPHONE_PERMISSION:
                    getView().showMicrophonePermissionView();
                    break;
                case ADD_DEVICE_PAGE:
                    getView().showAddDevicesView();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void handleCloseButton() {
        // Close advances only from the notification subscription page, the same page for which
        // shouldShowSubscribeMenu returns true; everywhere else it is ignored.
        if (mFlowController.getCurrentPage() == NewUserSetupPageEnum.NOTIFICATION_SUBSCRIPTION) {
            goToNextPage();
        }
    }

    @Override
    public void enableGeoServicesDialogConfirmClicked(boolean isPrecisePermissionMissing) {
        NewUserSetupView view = getView();
        if (view != null) {
            mLocationRequestPresenterHelper.enableGeoServicesDialogConfirmClicked(view, isPrecisePermissionMissing);
        }
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T baseResponse, Bundle data) {
        // Only two response types are handled. Start-tracking stores the fence data; geo features
        // opens the enable dialog with the response's notification types. Every other response is
        // ignored here.
        if (baseResponse instanceof StartTrackingPhoneResponse) {
            handleStartTrackingPhoneResponse((StartTrackingPhoneResponse)baseResponse);
        } else if (baseResponse instanceof GetGeoServicesFeaturesResponse) {
            if (getView() != null) {
                getView().showEnableGeoServicesDialog(((GetGeoServicesFeaturesResponse) baseResponse)
                                                              .getNotificationTypes());
            }
        }
    }

    @Override
    public void onRequestFinished(Bundle requestData) {
        super.onRequestFinished(requestData);

        // Matches the finished request by the class name stored under REQUEST_CLASS. The empty
        // default means a bundle without that key never matches, and the base handling runs first
        // in every case.
        if (requestData.getString("REQUEST_CLASS", "")
                .equals(GetGeoServicesFeaturesRequest.class.getCanonicalName()) && getView() != null) {
            getView().showProgressBar(false);
        }
    }

    private void handleStartTrackingPhoneResponse(StartTrackingPhoneResponse response) {
        // Keeps the id for the later add/edit fence request. The view, cast to
        // LocationServiceEnabler, saves the password before the location service starts.
        mGeoFenceId = response.getGeoFenceId();
        if (getView() != null) {
            ((LocationServiceEnabler)getView()).saveGeoFencePassword(response.getGeoDevicePassword());
            ((NewUserSetupView)getView()).startLocationService();
        }
    }

    @Override
    public void locationChangedCalled(Location location) {
        NewUserSetupView view = getView();
        // Null locations are ignored; otherwise the map camera moves to the reported point.
        if (location != null && view != null) {
            view.animateCameraLatLngTo(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    private void loadNotificationData() {
        // Items are created once from the setup data, so later redraws keep the checks the user
        // made.
        if(mNotificationAdapterItems == null) {
            mNotificationAdapterItems = new ArrayList<>(mNewUserSetupData.getNotificationSubscriptions().size());
            for (NotificationSubscription notificationSubscription : mNewUserSetupData.getNotificationSubscriptions()) {
                mNotificationAdapterItems.add(new NotificationSubscriptionAdapterItem(notificationSubscription));
            }
        }

        // When arming reminders were accepted, only the first subscription with notification type
        // 3 has its text updated on the view; the loop stops after it.
        if (mFlowController.hasAcceptedArmingReminders()) {
            for (final NotificationSubscription s : mNewUserSetupData.getNotificationSubscriptions()) {
                if (s.getNotificationType() == 3) {
                    if (getView() != null) {
                        getView().updateArmingReminderNotificationText(s);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void preciseLocationPermissionDialogUnderstood() {
        LocationRequestView view = getView();
        if (view != null) {
            // Once the precise location explanation is acknowledged, the helper shows the location
            // permission request.
            mLocationRequestPresenterHelper.showLocationPermissionRequestDialog(view);
        }
    }

    @Override
    public void notificationPermissionDialogAllowClicked() {
        // Allowing the system notification prompt continues the same way as continue does below
        // version 13.
        showOverrideDNDRequestDialog(getView());
    }

    @Override
    public void notificationPermissionDialogDenyClicked() {
        // Denying reuses the page-based deny path, which on the push page records the refusal and
        // advances.
        denyPermissionButtonPressed();
    }

    @Override
    public void continueFlowWithBatteryOptimizationSet() {
        mLocationRequestPresenterHelper.continueWithTheFlow();
    }

    @Override
    public void microphonePermissionGranted() {
        // Only records the flag. The move past the microphone page happens in onResumeCalled.
        mFlowController.setHasMicrophonePermission(true);
    }

    @Override
    public void goToAndroidSettings() {
        MicrophonePermissionViewExtension view = getView();
        if (view != null) {
            view.goToAndroidSettings();
        }
    }

    @Override
    public boolean shouldShowSubscribeMenu() {
        return mFlowController.getCurrentPage() == NewUserSetupPageEnum.NOTIFICATION_SUBSCRIPTION;
    }
}
