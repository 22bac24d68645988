/*
 * Runs a multi-page new-user setup wizard inside one fragment. The presenter decides which page
 * comes next and calls back through the view interface, and each show method clears one shared
 * layout holder and inflates a fresh page into it. Button clicks, permission results, dialog
 * results, location fixes and the location-settings check are all passed back to the presenter, so
 * the fragment holds view state while the presenter holds flow state. The setup data and the
 * migration flag travel in the arguments bundle and reach the presenter only on first creation.
 * The embedded home-fence map view, once created, receives the fragment's lifecycle callbacks so
 * its map follows the fragment.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewKt;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvirio.alarmmobile.analytics.preferences.FirebaseAnalyticsPreferencesAdapter;
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.NewUserSetupAddDevicesLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.NewUserSetupFragmentMvpBinding;
import com.lorvirio.alarmmobile.android.databinding.NewUserSetupNotificationSubscriptionLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.NewUserSetupSummaryLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.NewUserSetupWelcomeLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.UserEngagementFeatureLayoutBinding;
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientInjectorUtils;
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.fragment.MicrophoneRequestViewHelper;
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.MicrophoneRequestView;
import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature;
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.GeoServicesManager;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.ConfirmHomeFenceCustomView;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.HomeFenceParams;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper;
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoServicesDialogInfo;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem;
import com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter.NewUserSetupNotificationSubscriptionItemViewHolder;
import com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter.NotificationSubscriptionAdapter;
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper;
import com.lorvirio.alarmmobile.android.feature.userengagement.UserEngagementWizardActivity;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.LocationServiceEnabler;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupFlowController;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.client.NewUserSetupClient;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.presenter.NewUserSetupPresenter;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.presenter.NewUserSetupPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.ui.view.NewUserSetupView;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.permission.AddNotificationPermissionsChecker;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.notification.util.NotificationChannelHelper;
import com.lorvirio.alarmmobile.notification.util.NotificationUtils;
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus;
import com.lorvirio.alarmmobile.util.intent.IntentUtilsKt;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the location, settings-task, home-fence and microphone callback interfaces so that
 * each of those events arrives here and can be passed to the presenter in one place.
 */
public class NewUserSetupFragmentMVP extends AlarmMvpFragment<NewUserSetupClient, NewUserSetupView, NewUserSetupPresenter>
        implements NewUserSetupView, LocationListener, LocationServiceEnabler, OnCompleteListener<LocationSettingsResponse>,
        ConfirmHomeFenceCustomView.OnActionNeededListener, MicrophoneRequestView {

    /**
     * Root binding whose layoutHolder is the single container every wizard page is inflated into;
     * it is null between onDestroyView and the next onCreateView.
     */
    private NewUserSetupFragmentMvpBinding mBinding;
    /**
     * Set only by showWelcomeView, so setWelcomeDescriptionText and setWelcomeImage must be called
     * after that page is shown or they hit a null binding.
     */
    private NewUserSetupWelcomeLayoutBinding mNewUserSetupWelcomeLayoutBinding;
    /**
     * Shared by every page built through setupPage; setPushImage, showProgressBar and the privacy
     * and location pages read it after setupPage has assigned it.
     */
    private UserEngagementFeatureLayoutBinding mUserEngagementFeatureLayoutBinding;
    /**
     * Set only by showSummaryView, which must run before setSummaryDescriptionText or
     * setSummaryImage.
     */
    private NewUserSetupSummaryLayoutBinding mNewUserSetupSummaryLayoutBinding;

    /**
     * Assigned only in showGeoFenceView; removeLocationUpdatesAndRequestNewLocation and the
     * timeout runnable dereference it, so both depend on the geo-fence page having been shown.
     */
    private LocationManager mLocationManager;
    /**
     * Defers the location-declined dialog to the next onResume instead of showing it at once; set
     * by showGeoServicesDeniedDialog and cleared after the dialog is shown.
     */
    private boolean mShowLocationDeclinedDialog;

    private NotificationSubscriptionAdapter mNotificationSubscriptionAdapter;

    /**
     * Assigned when the options menu is built, so it can still be null when pages are shown, which
     * is why every use of it is null-checked.
     */
    private MenuItem subscribeButton;

    /**
     * Created only when the geo-fence page is shown; until then every lifecycle forward is skipped
     * by its null check.
     */
    private ConfirmHomeFenceCustomView mConfirmHomeFenceCustomView;

    /**
     * Built with this fragment as its MicrophoneRequestView, so the permission request and the
     * dialog results for code 31 go through the helper.
     */
    private final MicrophoneRequestViewHelper microphoneRequestViewHelper = new MicrophoneRequestViewHelper(this);


    /**
     * Handed to the home-fence view together with the location manager; when it runs, it stops
     * location updates to this fragment, ending a locate attempt that has taken too long.
     */
    private final Runnable mLocateTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            mLocationManager.removeUpdates(NewUserSetupFragmentMVP.this);

        }
    };

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the fragment is created; the result value is ignored and the presenter continues the flow
     * whatever the user chose.
     */
    private final ActivityResultLauncher<Intent> ignoreBatteryOffActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> getPresenter().continueFlowWithBatteryOptimizationSet()
    );

    /**
     * Get a new instance of the {@link NewUserSetupFragmentMVP}.
     * @param newUserSetupData on new user set up complete to provide webservice call information
     */
    public static NewUserSetupFragmentMVP newInstance(@NonNull NewUserSetupData newUserSetupData,
                                                      boolean fromAppSettingMigration) {
        // The setup data and migration flag are stored as arguments so they survive fragment
        // recreation and can be read back in onCreateView.
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_NEW_USER_SETUP_DATA", newUserSetupData);
        bundle.putBoolean("EXTRA_FROM_APP_SETTING_MIGRATION", fromAppSettingMigration);
        NewUserSetupFragmentMVP fragment = new NewUserSetupFragmentMVP();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = NewUserSetupFragmentMvpBinding.inflate(inflater, container, false);

        // Only a fresh creation passes the setup data, the Play services check and the migration
        // flag to the presenter; a view restored from saved state does not pass them again.
        if (savedInstanceState == null) {
            getPresenter().setNewUserSetupFlowData((NewUserSetupData) getArguments()
                            .getParcelable("EXTRA_NEW_USER_SETUP_DATA"),
                    BaseVersionUtils.playServicesUpToDate(getActivity()), getArguments()
                            .getBoolean("EXTRA_FROM_APP_SETTING_MIGRATION"));
        }

        // Keep the soft keyboard hidden
        Window window = getAlarmActivity().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        // Each resume sends the current permission state and the add-device web view result to the
        // presenter, so changes made in system settings or permission dialogs are picked up on
        // return.
        if (getContext() != null) {
            getPresenter().onResumeCalled(
                    LocationRequestFragmentHelper.userHasGrantedLocationPermission(getContext()),
                    LocationRequestFragmentHelper.INSTANCE.userHasGrantedFineLocationPermission(getContext()),
                    LocationRequestFragmentHelper.userHasGrantedActivityPermission(getContext()),
                    LocationRequestFragmentHelper.canPromptUserAgain(getAlarmActivity()),
                    getFragmentResultsForAddDeviceWebView());
        }

        // The presenter hears about the resume before the base class and the map view handle it.
        super.onResume();
        if (mConfirmHomeFenceCustomView != null) {
            mConfirmHomeFenceCustomView.onResume();
        }

        // A declined-location dialog requested while not resumed is shown here, and the flag is
        // reset so it appears only once.
        if (mShowLocationDeclinedDialog) {
            showGenericFragmentDialog(R.string.new_user_setup_geo_services_decline_with_arming_reminder_enabled_title,
                    R.string.new_user_setup_geo_services_decline_setting_with_arming_reminder_enabled_text);
            mShowLocationDeclinedDialog = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mConfirmHomeFenceCustomView != null) {
            mConfirmHomeFenceCustomView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view binding so the destroyed view hierarchy is not kept alive by this
        // fragment.
        mBinding = null;
        mNewUserSetupWelcomeLayoutBinding = null;
        mUserEngagementFeatureLayoutBinding = null;
        mNewUserSetupSummaryLayoutBinding = null;
        if (mConfirmHomeFenceCustomView != null) {
            mConfirmHomeFenceCustomView.onDestroyView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mConfirmHomeFenceCustomView != null) {
            mConfirmHomeFenceCustomView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mConfirmHomeFenceCustomView != null) {
            mConfirmHomeFenceCustomView.onLowMemory();
        }
    }

    @Override
    public boolean locksToPortrait() {
        // Portrait is locked on phones only; tablets may rotate.
        return !getAlarmApplication().isTablet();
    }

    @Override
    public NewUserSetupPresenter createPresenter() {
        // Each presenter gets its own new collaborators apart from the application and the shared
        // alarm-status instance.
        return new NewUserSetupPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(),
                new RequestProcessor(), new FirebaseAnalyticsPreferencesAdapter(getContext()),
                new NewUserSetupFlowController(), new AmbientInjectorUtils(), ApplicationAlarmStatus.INSTANCE);
    }

    @Override
    public void initOptionsMenu(Menu optionsMenu, MenuInflater inflater) {
        // The subscribe item acts as a next button; the presenter decides its first visibility and
        // showNotificationSubscriptionView makes it visible later.
        subscribeButton = addStringMenuItem(optionsMenu, getString(R.string.user_engagement_subscribe));
        subscribeButton.getActionView().setOnClickListener(createBasicNextButtonListener());
        subscribeButton.setVisible(getPresenter().shouldShowSubscribeMenu());
    }

    @Override
    public void setToolbarInfo(@StringRes int titleStringId, boolean isHomeAsUp, boolean showCancelButton) {
        // The host activity is cast to ToolbarView; a title id of 0 means no title and is passed
        // on as null.
        if (getActivity() != null) {
            ((ToolbarView) getActivity()).setToolbarInfo(titleStringId == 0 ? null : getString(titleStringId), isHomeAsUp);
            showToolBarCancelButton(showCancelButton);
            if (showCancelButton) {
                // The cancel listener is set only when the button is shown, and it routes the tap
                // to the presenter's close handling.
                getToolBarCancelButton().setOnClickListener(view -> getPresenter().handleCloseButton());
            }
        }
    }

    @Override
    public void clearToolbar() {
        // Uses the 0 title sentinel to blank the toolbar, then hides the subscribe item if the
        // menu already exists.
        setToolbarInfo(0, false, false);
        if (subscribeButton != null) {
            subscribeButton.setVisible(false);
        }
    }

    /**
     * Removes the previous page's views so each show method starts from an empty holder.
     */
    private void initPage() {
        mBinding.layoutHolder.removeAllViews();
    }

    @Override
    public void showWelcomeView() {
        initPage();
        // Inflates directly into the holder because attachToParent is true.
        mNewUserSetupWelcomeLayoutBinding = NewUserSetupWelcomeLayoutBinding
                .inflate(getLayoutInflater(), mBinding.layoutHolder, true);

        // The white gradient overlay is hidden when the dark theme is active.
        if (DarkThemeUtils.isDarkThemeActive(getResources())) {
            mNewUserSetupWelcomeLayoutBinding.newUserSetupWelcomeWhiteGradient.setVisibility(View.GONE);
        }

        mNewUserSetupWelcomeLayoutBinding.newUserSetupStartButton.setOnClickListener(createBasicNextButtonListener());
        // The welcome header is a format string filled with the app name.
        mNewUserSetupWelcomeLayoutBinding.newUserSetupPageHeader.setText(String
                .format(getString(R.string.new_user_setup_welcome_to_app_name), getString(R.string.app_name)));
    }

    @Override
    public void setWelcomeDescriptionText(@StringRes int textId) {
        mNewUserSetupWelcomeLayoutBinding.newUserSetupPageDescription.setText(getString(textId));
    }

    @Override
    public void setWelcomeImage(@DrawableRes int drawableId) {
        mNewUserSetupWelcomeLayoutBinding.newUserSetupFeatureImage.setImageResource(drawableId);
    }

    @Override
    public void showPushPermissionView() {
        // No image is passed here because the presenter supplies it afterwards through
        // setPushImage.
        setupPage(R.string.new_user_setup_push_notification_header,
                R.string.user_engagement_migration_stay_connected_description, null);
    }

    @Override
    public void setPushImage(@DrawableRes int drawableId) {
        mUserEngagementFeatureLayoutBinding.userEngagementFeatureImage.setImageResource(drawableId);
    }

    @Override
    public void showArmingRemindersView(int armingReminderPageDescription) {
        // The description id comes from the presenter, so this page's text can vary while the
        // header and illustration stay fixed.
        setupPage(R.string.new_user_setup_geo_fence_arming_reminder_header, armingReminderPageDescription,
                R.drawable.location_based_arming_illustration);
    }

    @Override
    public void showProgressBar(boolean display) {
        ViewKt.setVisible(mUserEngagementFeatureLayoutBinding.progressBar, display);
    }

    @Override
    public void showProtectingPrivacyView(String privacyDescription, String turnOnButtonText) {
        // A null description makes setupPage skip the HTML text; the privacy text is then set as a
        // plain string and the turn-on button gets its own label.
        setupPage(R.string.protecting_privacy, null, R.drawable.inapp_analytics);
        mUserEngagementFeatureLayoutBinding.userEngagementTurnOnButton.setText(turnOnButtonText);
        mUserEngagementFeatureLayoutBinding.userEngagementPageDescription.setText(privacyDescription);
    }

    @Override
    public void showLocationServicesView(@DrawableRes int imageId) {
        // The image is set after setupPage because it comes from the caller, and the turn-on
        // button is relabelled to continue.
        setupPage(R.string.new_user_setup_geo_services_header, R.string.user_engagement_migration_geo_services_description, null);
        mUserEngagementFeatureLayoutBinding.userEngagementFeatureImage.setImageResource(imageId);
        mUserEngagementFeatureLayoutBinding.userEngagementTurnOnButton.setText(R.string.app_setting_migration_continue);
    }

    @Override
    public void showLocationPermissionRequestDialog() {
        // Request code 1006 is matched in onRequestPermissionsResult and sends the grant result to
        // the location helper.
        requestPermissions(1006, LocationRequestFragmentHelper.getRequiredPermissions());
    }

    @Override
    public void showDisableGeoServicesDialog() {
        showFragmentDialog(buildGeoServicesDeclineDialogDialog());
    }

    private AlarmDialogFragmentNew buildGeoServicesDeclineDialogDialog() {
        // This dialog also uses code 1006, so its result falls to the default branch of
        // onDialogFinished and is handled by LocationRequestFragmentHelper. It cannot be cancelled
        // and has only a positive button.
        return (AlarmDialogFragmentNew) new AlarmDialogFragmentNew.Builder(this, 1006)
                .title(R.string.new_user_setup_geo_services_decline_with_arming_reminder_enabled_title)
                .message(R.string.new_user_setup_geo_services_decline_with_arming_reminder_enabled_text)
                .positiveButton(R.string.new_user_setup_geo_service_decline_okay)
                .cancelable(false)
                .build();
    }

    @Override
    public void showOverrideDNDRequestDialog() {
        // Code 0 pairs this dialog with the first case in onDialogFinished.
        showFragmentDialog(DialogFactory.buildOverrideDNDRequestDialog(this, 0));
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // Dialog results are sent by request code: 0 is the do-not-disturb dialog, 31 goes to the
        // microphone helper, and every other code goes to the location helper.
        switch (requestCode) {
            case 0:
                // Only positive and negative results are handled, each with its own analytics
                // event; any other result code does nothing.
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    ADCAnalyticsUtils.feature("Override_DND", "New_User_Set_Up", "Tap_Settings");
                    getPresenter().overrideDNDRequestSettingsClicked();
                } else if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE) {
                    ADCAnalyticsUtils.feature("Override_DND", "New_User_Set_Up", "Cancel_Opt_Out");
                    getPresenter().overrideDNDRequestCancelClicked();
                }
                break;
            case 31:
                // Microphone permission dialog
                microphoneRequestViewHelper.onDialogFinished(requestCode, resultCode, getPresenter());
                break;
            default:
                // Every code not listed above, including 1006 and the geo-services dialogs, is
                // handled by the location helper with the activity and presenter.
                LocationRequestFragmentHelper.onDialogFinished(requestCode, resultCode, getAlarmActivity(), getPresenter());
        }
    }

    @Override
    public void goToNotificationSettings() {
        if (getContext() != null) {
            // Opens the system settings for the notification channel whose id the helper returns
            // for index 1; nothing happens without a context.
            NotificationUtils.launchNotificationChannelSettings(NotificationChannelHelper
                    .getNotificationChannelId(1,
                            getContext()), getContext());
        }
    }

    @Override
    public void animateCameraLatLngTo(LatLng latLng) {
        if (mConfirmHomeFenceCustomView != null) {
            mConfirmHomeFenceCustomView.animateCameraLatLngTo(latLng);
        }
    }

    @Override
    public void goToAndroidSettings() {
        if (getContext() != null) {
            // The helper builds the intent that opens the app's system settings page, and it
            // starts at once.
            final Intent goToAndroidSettingsIntent = LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(getContext());

            startActivity(goToAndroidSettingsIntent);
        }
    }

    @Override
    public void goToLocationPermissionSettings() {
        // Requests the background location permission under code 1010, whose result goes to the
        // background-location handler.
        requestPermission(1010,
                LocationRequestFragmentHelper.getBackgroundLocationPermission());
    }

    @Override
    public void startLocationService() {
        getAlarmApplication().startLocationServiceAndEnableGeofence();
    }

    @Override
    public void saveGeoFencePassword(String newPassword) {
        // The new password is written straight to the geo-services adapter held by the
        // GeoServicesManager singleton.
        GeoServicesManager.INSTANCE.getGeoServicesAdapter().setGeoFencePassword(newPassword);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results are sent by the same request codes used when asking: 1006 foreground
        // location, 1010 background location, 1200 notifications, 31 microphone.
        if (requestCode == 1006) {
            LocationRequestFragmentHelper.onRequestLocationPermissionResult(
                    getContext(), permissions, grantResults, getPresenter());
        } else if (requestCode == 1010) {
            LocationRequestFragmentHelper.onRequestBackgroundLocationPermissionResult(getContext(), getPresenter());
        } else if (requestCode == 1200) {
            NotificationPermissionHelper.onRequestNotificationPermissionResult(permissions, grantResults, getPresenter());
        } else if (requestCode == 31) {
            // Only the first grant result is checked; an empty result array, as on a cancelled
            // request, produces no callback and denials are not reported.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPresenter().microphonePermissionGranted();
            }
        }
    }

    @Override
    public void showWrongPermissionsDialog() {
        if (getContext() != null) {
            // The last argument is true here and false in the open-settings variant below; that is
            // the only difference between the two dialogs.
            showFragmentDialog(LocationRequestFragmentHelper.getWrongPermissionDialog(this, getContext(), true));
        }
    }

    @Override
    public void showWrongPermissionsOpenSettingsDialog() {
        if (getContext() != null) {
            showFragmentDialog(LocationRequestFragmentHelper.getWrongPermissionDialog(this, getContext(), false));
        }
    }

    @Override
    public void showGeoFenceView(double latitude, double longitude, double radius, boolean isArmingReminderEnabled,
                                 double largestFenceRadius, double smallestFenceRadius, String extraInfo) {
        if (getContext() != null) {
            // A new map view is built on every call and replaces whatever page the holder held.
            mConfirmHomeFenceCustomView = new ConfirmHomeFenceCustomView(getContext());
            mBinding.layoutHolder.removeAllViews();
            mBinding.layoutHolder.addView(mConfirmHomeFenceCustomView);
        }

        // The location manager is fetched here and shared with the home-fence view, which is why
        // location requests only work after this page is shown.
        mLocationManager = (LocationManager) getAlarmActivity().getSystemService(Context.LOCATION_SERVICE);

        GetDashboardResponse getDashboardResponse = getCachedResponse(GetDashboardResponse.class);
        boolean useMetricUnits = false;
        if (getDashboardResponse != null) {
            // Metric units are used only when a cached dashboard response reports distance units
            // of 1; with no cached response the fence is shown in non-metric units.
            useMetricUnits = getDashboardResponse.getDistanceUnits() == 1;
        }

        if (mConfirmHomeFenceCustomView != null) {
            mConfirmHomeFenceCustomView.setData(new HomeFenceParams(latitude, longitude, radius,
                    isArmingReminderEnabled, largestFenceRadius, smallestFenceRadius, extraInfo,
                    useMetricUnits));
            mConfirmHomeFenceCustomView.setupLocationManager(this, getAlarmApplication(), mLocationManager,
                    mLocateTimeoutRunnable);
            // The fragment arguments are passed to the map setup along with the fence data set
            // above.
            mConfirmHomeFenceCustomView.setupMap(getArguments());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each location fix goes straight to the presenter, which decides what to do with it.
        getPresenter().locationChangedCalled(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) { }

    @Override
    public void onProviderEnabled(String provider) { }

    @Override
    public void onProviderDisabled(String provider) { }

    @Override
    public void hideKeyboard() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideKeyboard();
        }
    }

    @Override
    public void removeLocationUpdatesAndRequestNewLocation(String locationProviderType) {
        // Existing updates are removed first so the fragment is never registered twice with the
        // location manager.
        mLocationManager.removeUpdates(this);
        // The fragment is passed both as the location listener and, through the method reference,
        // as the fix callback, so both routes end in onLocationChanged.
        LocationRequestFragmentHelper.requestLocation(getActivity(), mLocationManager, locationProviderType, this,
                this::onLocationChanged);
    }

    @Override
    public void checkLocationSetting() {
        // Low-power priority asks only that basic location be on, so the check passes with the
        // least demanding device setting.
        final LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_LOW_POWER);
        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        // The result arrives asynchronously in onComplete, because this fragment is the completion
        // listener.
        LocationServices.getSettingsClient(getAlarmActivity()).checkLocationSettings(builder.build())
                .addOnCompleteListener(this);
    }

    @Override
    public void notifyLocationSettingResult(int resultCode) {
        // RESULT_OK counts as allow; any other code, including a cancelled dialog, counts as deny.
        if (resultCode == Activity.RESULT_OK) {
            getPresenter().locationEnableDialogAllowClicked();
        } else {
            getPresenter().locationEnableDialogDenyClicked();
        }
    }

    @Override
    public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
        try {
            // getResult throws ApiException when the settings check failed, which moves control to
            // the status-code switch.
            task.getResult(ApiException.class);
            // All location settings are satisfied.
            getPresenter().locationEnableDialogAllowClicked();
        } catch (ApiException exception) {
            switch (exception.getStatusCode()) {
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    // The resolution dialog is started on the activity with code 20, so its result
                    // comes back through the activity rather than this fragment.
                    try {
                        // Cast to a resolvable exception.
                        ResolvableApiException resolvable = (ResolvableApiException) exception;
                        // Show the dialog by calling startResolutionForResult().
                        resolvable.startResolutionForResult(getAlarmActivity(), 20);
                    } catch (Exception e) {
                        // Catches both a failed cast and a failure to start the resolution, and in
                        // either case shows the unavailable dialog.
                        BaseLogger.e(e, "Unresolvable exception when checking for geoservices");
                        showGeoServicesUnavailableDialog();
                    }
                    break;
                case 8502: // LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE
                    showGeoServicesUnavailableDialog();
                    break;
                // Other status codes end the check with no dialog and no presenter callback.
                default:
                    break;
            }
        }
    }

    @Override
    public void showGeoServicesDeniedDialog(){
        // Only records the request; onResume shows the dialog and clears the flag.
        mShowLocationDeclinedDialog = true;
    }

    public void showGeoServicesUnavailableDialog() {
        showGenericFragmentDialog(R.string.new_user_setup_geo_services_decline_with_arming_reminder_enabled_title,
                R.string.new_user_setup_geo_services_unavailable_dialog);
    }

    @Override
    public void showEnableGeoServicesDialog(List<GeoServicesFeature> activeGeoServicesFeatures) {
        if (getContext() != null) {
            showFragmentDialog(LocationRequestFragmentHelper.getEnableGeoServicesDialog(this, getContext(),
                    activeGeoServicesFeatures));
        }
    }

    @Override
    public void continueButtonPressed(double latitude, double longitude, int radius) {
        // The confirmed fence centre and radius go to the presenter unchanged.
        getPresenter().continueFromConfirmHomeFencePressed(latitude, longitude, radius);
    }

    @Override
    public void showNotificationSubscriptionView() {
        initPage();
        NewUserSetupNotificationSubscriptionLayoutBinding notificationSubscriptionLayoutBinding = NewUserSetupNotificationSubscriptionLayoutBinding
                .inflate(getLayoutInflater(), mBinding.layoutHolder, true);

        // The adapter starts with a null list and is filled later by
        // setNotificationSubscriptionAdapter; each row view holder is told whether the user may
        // add notifications.
        mNotificationSubscriptionAdapter = new MultiSystemAccessManager()
                .execWithPermissionsManager(
                        permissionsManager ->
                                new NotificationSubscriptionAdapter(null,
                                        (parent, item) -> new NewUserSetupNotificationSubscriptionItemViewHolder(parent,
                                                hasSufficientPermissions(new AddNotificationPermissionsChecker()))));

        notificationSubscriptionLayoutBinding.newUserSetupNotificationList.setLayoutManager(new LinearLayoutManager(getActivity()));
        notificationSubscriptionLayoutBinding.newUserSetupNotificationList.setAdapter(mNotificationSubscriptionAdapter);
        notificationSubscriptionLayoutBinding.newUserSetupNotificationList.addItemDecoration(new ListDividerDecorator(getContext()));
        // The subscribe item appears on this page, provided the options menu already exists.
        if (subscribeButton != null) {
            subscribeButton.setVisible(true);
        }
    }

    @Override
    public void updateArmingReminderNotificationText(NotificationSubscription locationBasedArmingSubscription) {
        MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        String customerUnitName = multiSystemAccessManager.getSelectedCustomerUnitDescription();
        String phoneDescription = BaseVersionUtils.getPhoneDescription();

        // If the unit name or phone description is missing, the subscription keeps its existing
        // name and description.
        if (StringUtils.isNullOrEmpty(customerUnitName) || StringUtils.isNullOrEmpty(phoneDescription)) {
            return;
        }
        // The title takes the phone then the unit name; the description takes phone, unit, phone,
        // so a phone "Pixel" and unit "Home" give the arguments Pixel, Home, Pixel.
        locationBasedArmingSubscription.setName(String.format(getString(R.string.new_user_setup_location_based_arming_reminder_title),
                phoneDescription, customerUnitName));
        locationBasedArmingSubscription.setDescription(String.format(
                getString(R.string.new_user_setup_location_based_arming_reminder_description),
                phoneDescription, customerUnitName, phoneDescription));
    }

    @Override
    public void setNotificationSubscriptionAdapter(ArrayList<NotificationSubscriptionAdapterItem> notificationSubscriptionItems) {
        // Relies on showNotificationSubscriptionView having created the adapter; the whole list is
        // swapped and fully refreshed.
        mNotificationSubscriptionAdapter.setNotificationSubscriptionList(notificationSubscriptionItems);
        mNotificationSubscriptionAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSummaryView() {
        initPage();
        mNewUserSetupSummaryLayoutBinding = NewUserSetupSummaryLayoutBinding.inflate(getLayoutInflater(),
                mBinding.layoutHolder, true);

        if (DarkThemeUtils.isDarkThemeActive(getResources())) {
            mNewUserSetupSummaryLayoutBinding.newUserSummaryWhiteGradient.setVisibility(View.GONE);
        }

        // The load-dashboard button uses the same next listener as the other pages, so the
        // presenter decides that finishing step.
        mNewUserSetupSummaryLayoutBinding.newUserSetupLoadDashboardButton.setOnClickListener(createBasicNextButtonListener());
        if (getActivity() != null) {
            // The summary icon is tinted green only when an activity is attached.
            BaseBrandingUtils.setImageViewTint(
                    mNewUserSetupSummaryLayoutBinding.newUserSetupSummaryIcon,
                    ContextCompat.getColor(getActivity(), com.lorvirio.alarmmobile.commonui.R.color.adc_accent_green));
        }
    }

    @Override
    public void setSummaryDescriptionText(@StringRes int descriptionId) {
        mNewUserSetupSummaryLayoutBinding.newUserSetupSetupDescriptionText.setText(getString(descriptionId));
        // Sending a focus event makes screen readers announce the updated title and description.
        mNewUserSetupSummaryLayoutBinding.userEngagementTitleDescContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void setSummaryImage(@DrawableRes int drawableId) {
        mNewUserSetupSummaryLayoutBinding.newUserSetupSuccessImage.setImageResource(drawableId);
    }

    @Override
    public void showAddDevicesView() {
        initPage();
        NewUserSetupAddDevicesLayoutBinding newUserSetupAddDevicesLayoutBinding = NewUserSetupAddDevicesLayoutBinding
                .inflate(getLayoutInflater(), mBinding.layoutHolder, true);

        // Here the no-thanks button calls noThanksButtonPressed instead of the deny handler used
        // by setupPage pages.
        newUserSetupAddDevicesLayoutBinding.addDevicesButton.setOnClickListener(view -> getPresenter().continueButtonPressed());
        newUserSetupAddDevicesLayoutBinding.userEngagementNoThanksButton.setOnClickListener(view -> getPresenter().noThanksButtonPressed());
    }

    @Override
    public void finishAndGoToDashboard() {
        if (getActivity() != null) {
            ((UserEngagementWizardActivity) getActivity()).onFinish();
        }
    }

    /**
     * Shared by every page's forward button so all of them take the same presenter path.
     */
    private View.OnClickListener createBasicNextButtonListener() {
        return view -> getPresenter().continueButtonPressed();
    }

    private View.OnClickListener createBasicDenyButtonListener() {
        return view -> getPresenter().denyPermissionButtonPressed();
    }

    @Override
    public void showAddDevicesWebView() {
        ADCAnalyticsUtils.feature("Add_Device", "New_User_Set_Up", "Add_Device");

        // The web view opens as a new fragment; when it closes, its result is read in onResume
        // through getFragmentResultsForAddDeviceWebView.
        startNewFragment(EmberWebViewFragment.newInstance(
                WebViewItemEnum.ADD_DEVICE, R.string.menu_add_device_web, false,
                true, true, false), true);
    }

    /**
     * Reads the close-clicked flag once and clears the results, so a stored true is reported on
     * one resume and later resumes report false; with no stored key it returns false.
     */
    private boolean getFragmentResultsForAddDeviceWebView() {
        BaseBundle fragmentResults = getFragmentResults();
        if (fragmentResults != null && fragmentResults.containsKey("EXTRA_EMBER_WEB_VIEW_RESULT_CLOSE_CLICKED")) {
            boolean closeButtonWasClicked = fragmentResults.getBoolean("EXTRA_EMBER_WEB_VIEW_RESULT_CLOSE_CLICKED");
            clearFragmentResults();
            return closeButtonWasClicked;
        }
        return false;
    }

    @Override
    public void showRadiusOutsideRangeError(double minRadiusWholeNumberMeters, double maxRadiusWholeNumberMeters) {
        if (getContext() != null) {
            // Unlike the fence page, the unit system here comes from the multi-system access
            // manager, and the limits are passed as whole-number metres.
            showFragmentDialog(
                    DialogFactory.buildRadiusOutOfRangeDialog(
                            new GeoServicesDialogInfo(this, 1,
                                    getContext()),
                            new MultiSystemAccessManager().customerUsesMetricSystem(),
                            minRadiusWholeNumberMeters,
                            maxRadiusWholeNumberMeters));
        }
    }

    @Override
    public void showPreciseLocationRationaleDialog() {
        showFragmentDialog(LocationRequestFragmentHelper.getPreciseLocationRationaleDialog(this));
    }

    @Override
    public void showNotificationPermissionRequestDialog() {
        // Code 1200 sends the notification permission result to NotificationPermissionHelper.
        requestPermissions(1200,
                NotificationPermissionHelper.getRequiredPermissions());
    }

    @Override
    public void requestIgnoreBatteryOptimization() {
        // The launcher set up at construction opens the system prompt, and the presenter continues
        // when it returns.
        ignoreBatteryOffActivityLauncher.launch(IntentUtilsKt.createIgnoreBatteryOptimizationIntent(getViewContext()));
    }

    @Override
    public boolean isBatteryOptimizationOn() {
        // A new service manager wraps the view context each time the check runs.
        AndroidServiceManager androidServiceManager = new AndroidServiceManager(getViewContext());
        return androidServiceManager.isBatteryOptimizationOnForApp();
    }

    @Override
    public void requestMicrophonePermissions() {
        microphoneRequestViewHelper.requestMicrophonePermissions();
    }

    /**
     * Builds the shared feature layout used by most pages: the header must be a non-null id, while
     * a null description or image leaves that part as inflated. A non-null description is parsed
     * as HTML, so markup in the string resource is rendered.
     */
    public void setupPage(Integer headerText, Integer description, Integer image) {
        initPage();
        mUserEngagementFeatureLayoutBinding = UserEngagementFeatureLayoutBinding.inflate(getLayoutInflater(),
                mBinding.layoutHolder, true);

        if (DarkThemeUtils.isDarkThemeActive(getResources())) {
            mUserEngagementFeatureLayoutBinding.userEngagementGradient.setVisibility(View.GONE);
        }

        // The turn-on button advances the flow and the no-thanks button reports a denied
        // permission to the presenter.
        mUserEngagementFeatureLayoutBinding.userEngagementTurnOnButton.setOnClickListener(createBasicNextButtonListener());
        mUserEngagementFeatureLayoutBinding.userEngagementNoThanksButton.setOnClickListener(createBasicDenyButtonListener());

        mUserEngagementFeatureLayoutBinding.userEngagementPageHeader.setText(getString(headerText));
        mUserEngagementFeatureLayoutBinding.userEngagementPageHeader.setVisibility(View.VISIBLE);
        if (description != null) {
            mUserEngagementFeatureLayoutBinding.userEngagementPageDescription.setText(StringUtils.fromHtml(getString(description)));
        }
        if (image != null) {
            mUserEngagementFeatureLayoutBinding.userEngagementFeatureImage.setImageResource(image);
        }
        // Moves accessibility focus to the new title and description so the page change is
        // announced.
        mUserEngagementFeatureLayoutBinding.userEngagementTitleDescContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void showMicrophonePermissionView() {
        // Builds the microphone page on the shared layout; its buttons lead to the presenter,
        // which may then call requestMicrophonePermissions.
        setupPage(R.string.ambient_voice_enable_microphone_permission_title,
                R.string.ambient_voice_enable_microphone_permission_message,
                R.drawable.ambient_voice_microphone_permission);
    }
}
