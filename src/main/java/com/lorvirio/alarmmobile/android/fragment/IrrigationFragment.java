package com.lorvirio.alarmmobile.android.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.adapter.IrrigationControllerListAdapter;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.irrigation.businessobject.IrrigationControllerItem;
import com.lorvirio.alarmmobile.android.fragment.dialog.IrrigationSelectRainDelayDurationDialog;
import com.lorvirio.alarmmobile.android.fragment.dialog.IrrigationStandbyDialog;
import com.lorvirio.alarmmobile.android.fragment.dialog.IrrigationStartScheduleConfirmationDialog;
import com.lorvirio.alarmmobile.android.permission.IrrigationRunZonesPermissionsChecker;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.util.IrrigationUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.SetIrrigationRainDelayRequestListener;
import com.lorvirio.alarmmobile.android.webservice.listener.StartIrrigationScheduleRequestListener;
import com.lorvirio.alarmmobile.android.webservice.listener.StopIrrigationWateringRequestListener;
import com.lorvirio.alarmmobile.android.webservice.listener.TurnOnOffIrrigationControllerRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.GetIrrigationDetailsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SetIrrigationRainDelayRequest;
import com.lorvirio.alarmmobile.android.webservice.request.StartIrrigationScheduleRequest;
import com.lorvirio.alarmmobile.android.webservice.request.StopIrrigationWateringRequest;
import com.lorvirio.alarmmobile.android.webservice.request.TurnOnIrrigationZonesRequest;
import com.lorvirio.alarmmobile.android.webservice.request.TurnOnOffIrrigationControllerRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationScheduleItem;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationZoneItem;
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.devicestatus.webservice.listener.GetLatestDeviceStatusV2RequestListener;
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusV2Request;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class IrrigationFragment extends AlarmFragment implements AnalyticsFeatureScreen
{

    // View for brand logo
    private ImageView mBrandLogo;

    // List of irrigation controllers fetched from root API request
    private final ArrayList<IrrigationControllerItem> mIrrigationControllers = new ArrayList<>();

    // Controller currently selected in the dropdown
    private IrrigationControllerItem mSelectedController;

    // Position of selected controller in the spinner list
    private int mSelectedControllerPosition;

    // Names for list of controllers for the dropdown header
    private ArrayList<String> mControllersName;

    // The first time the fragment is created
    private final boolean mFirstTime = true;

    // Scrollview of views that will be shown
    private ScrollView scrollViewContent;

    // Controller standby
    private RelativeLayout mStandbyPropertyRow;
    private ImageView mStandbyIcon;
    private TextView mStandbyText;
    private ProgressBar mStandbyProgressBar;

    // Rain Delay
    private RelativeLayout mRainDelayPropertyRow;
    private ImageView mRainDelayIcon;
    private ProgressBar mRainDelayProgressBar;
    private TextView mRainDelayText;

    // Seasonal Adjust
    private RelativeLayout mSeasonalAdjustPropertyRow;
    private ImageView mSeasonalAdjustIcon;
    private TextView mSeasonalAdjustText;
    private ImageView mSeasonalAdjustRightArrow;

    // Tabs
    private LinearLayout mZoneScheduleTabLayout;
    private AppCompatButton mZonesListButton;
    private AppCompatButton mSchedulesListButton;

    private View mZonesTabIndicator;
    private View mSchedulesTabIndicator;

    private LinearLayout mZonesListContainer;
    private TextView mWaterAllZonesRow;
    private TextView mNoItemsText;

    private TextView mStopAllWateringText;

    // Representations of the zones that have their own views
    private ArrayList<ZoneViewItem> mZoneViewItems;
    private ArrayList<ScheduleViewItem> mScheduleViewItems;

    // Pull to refresh swipe layout
    private AlarmSwipeRefreshLayout mSwipeRefreshLayout;

    private int mSelectedTab = 0;

    /**
     * This is read once, when the fragment object is built. It gates the click listeners, the row
     * arrows, the water-all-zones row, the zone start ring and the schedule info icon, so a
     * permission change shows only in a new fragment instance.
     */
    private final boolean hasIrrigationRunZonesPermissions = hasSufficientPermissions(new IrrigationRunZonesPermissionsChecker());

    private Handler mHandler;

    private TextView mNoControllersText;

    private ObjectAnimator mAnimator;

    @Override
    public String getAnalyticsFeatureScreenName() {
        return "irrigation";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The tab is restored across recreation: 0 is zones and 1 is schedules, saved under
            // the same key in onSaveInstanceState.
            mSelectedTab = savedInstanceState.getInt("SELECTED_TAB", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, container, savedInstanceState);

        mZoneViewItems = new ArrayList<>();
        mScheduleViewItems = new ArrayList<>();

        //Inflate the layout for this fragment
        View entireFragmentView = layoutInflater.inflate(R.layout.irrigation_fragment, container, false);

        // Pull to refresh
        mSwipeRefreshLayout = (AlarmSwipeRefreshLayout) entireFragmentView.findViewById(R.id.irrigation_swipe_refresh_layout);
        scrollViewContent = (ScrollView) layoutInflater.inflate(R.layout.irrigation_fragment_scrollable_content, mSwipeRefreshLayout, false);
        mSwipeRefreshLayout.addView(scrollViewContent);

        // Title if no controllers present
        mNoControllersText = (TextView) entireFragmentView.findViewById(R.id.no_irrigation_controllers_text);

        // Brand logo
        mBrandLogo = (ImageView) scrollViewContent.findViewById(R.id.irrigation_brand_logo);

        // Controller properties return views
        mStandbyPropertyRow = (RelativeLayout) scrollViewContent.findViewById(R.id.standby_property);
        mRainDelayPropertyRow = (RelativeLayout) scrollViewContent.findViewById(R.id.rain_delay_property);
        mSeasonalAdjustPropertyRow = (RelativeLayout) scrollViewContent.findViewById(R.id.seasonal_adjust_property);

        // Return view glyphs
        mStandbyIcon = (ImageView) mStandbyPropertyRow.findViewById(R.id.controller_property_icon);
        mRainDelayIcon = (ImageView) mRainDelayPropertyRow.findViewById(R.id.controller_property_icon);
        mSeasonalAdjustIcon = (ImageView) mSeasonalAdjustPropertyRow.findViewById(R.id.controller_property_icon);

        // Return view text
        mStandbyText = (TextView) mStandbyPropertyRow.findViewById(R.id.controller_property_text);
        mRainDelayText = (TextView) mRainDelayPropertyRow.findViewById(R.id.controller_property_text);
        mSeasonalAdjustText = (TextView) mSeasonalAdjustPropertyRow.findViewById(R.id.controller_property_text);

        // Right arrow
        mSeasonalAdjustRightArrow = (ImageView) mSeasonalAdjustPropertyRow.findViewById(R.id.controller_property_arrow_right);

        // Loading progress bars
        mStandbyProgressBar = (ProgressBar) mStandbyPropertyRow.findViewById(R.id.controller_property_progress_bar);
        mRainDelayProgressBar = (ProgressBar) mRainDelayPropertyRow.findViewById(R.id.controller_property_progress_bar);

        // Zones and schedules UI
        mZoneScheduleTabLayout = (LinearLayout) scrollViewContent.findViewById(R.id.zone_schedule_tab_layout);
        mZonesListButton = (AppCompatButton) scrollViewContent.findViewById(R.id.zones_tab_button);
        mSchedulesListButton = (AppCompatButton) scrollViewContent.findViewById(R.id.schedules_tab_button);
        mZonesListContainer = (LinearLayout) scrollViewContent.findViewById(R.id.tab_container);
        mZonesTabIndicator = scrollViewContent.findViewById(R.id.zones_tab_indicator);
        mSchedulesTabIndicator = scrollViewContent.findViewById(R.id.schedules_tab_indicator);
        mWaterAllZonesRow = (TextView) scrollViewContent.findViewById(R.id.irrigation_water_all_zones_text);
        mNoItemsText = (TextView) scrollViewContent.findViewById(R.id.irrigation_no_items_text);
        mStopAllWateringText = (TextView) entireFragmentView.findViewById(R.id.stop_watering_text);

        // Set new glyphs for default property rows
        mStandbyIcon.setImageResource(GlyphConstants.POWER);
        mRainDelayIcon.setImageResource(GlyphConstants.RAIN_DELAY);
        mSeasonalAdjustIcon.setImageResource(GlyphConstants.SEASONAL_ADJUST);
        mSeasonalAdjustRightArrow.setVisibility(View.GONE);

        if(this.hasIrrigationRunZonesPermissions) {
            // Controller property row on click listeners
            mStandbyPropertyRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog gets the current or pending state, so it offers the opposite of
                    // what the row shows.
                    showFragmentDialog(createStandbyConfirmationDialog(getControllerStatus() == 30));
                }
            });

            mRainDelayPropertyRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Integer division drops partial days: 129600 seconds (1.5 days) preselects 1
                    // day in the dialog.
                    int currentRainDelayDays = mSelectedController.getRainDelayDuration() / 86400;
                    showFragmentDialog(createSelectRainDelayDurationDialog(
                            convertSecondsToDays(mSelectedController.getMaxRainDelayDuration()),
                            currentRainDelayDays));
                }
            });
            mWaterAllZonesRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<Integer> zoneIds = new ArrayList<>();
                    for (IrrigationZoneItem zone : mSelectedController.getZones()) {
                        zoneIds.add(zone.getZoneId());
                    }
                    // Every zone of the controller is passed, and true marks a run of all zones.
                    startNewFragment(IrrigationRunZonesFragment.newInstance(mSelectedController, zoneIds,true), true);
                }
            });
            mStopAllWateringText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Request code 1 routes the result to the stop-watering branch of
                    // onDialogFinished. The controller id travels in the dialog arguments.
                    showFragmentDialog(IrrigationUtils.createStopWateringConfirmationDialog(IrrigationFragment.this.getListenerTag(),
                            1, IrrigationFragment.this.mSelectedController.getId()));
                }
            });
        } else {
            // Without permission, no click listeners are attached, and the arrows are hidden so
            // the rows do not look tappable.
            ImageView standbyArrow = (ImageView) mStandbyPropertyRow.findViewById(R.id.controller_property_arrow_right);
            standbyArrow.setVisibility(View.GONE);
            ImageView rainDelayArrow = (ImageView) mRainDelayPropertyRow.findViewById(R.id.controller_property_arrow_right);
            rainDelayArrow.setVisibility(View.GONE);
        }

        mZonesListButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // clear the schedules UI items.
                        mScheduleViewItems.clear();
                        stopAnimations(false);
                        mSelectedTab = 0;
                        switchToZonesTab();
                    }
                }
        );

        mSchedulesListButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // clear the zones UI items.
                        mZoneViewItems.clear();
                        stopAnimations(false);
                        mSelectedTab = 1;
                        switchToSchedulesTab();
                    }
                }
        );

        // The handler is created on the thread running onCreateView. It runs the delayed refreshes
        // and is cleared in onStop.
        mHandler = new Handler();

        return entireFragmentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SELECTED_TAB", mSelectedTab);

    }

    @Override
    public void onStart()
    {

        // The cached response for the selected customer is drawn before super.onStart, so the
        // screen shows data at once instead of a loading bar.
        GetIrrigationDetailsResponse response = getCachedResponse(GetIrrigationDetailsResponse.class, new GetIrrigationDetailsRequest(getSelectedCustomerId()));

        if(response != null) {
            // If there is a cached response to show, go ahead and show it
            if (!response.getIrrigationControllerList().isEmpty()) {
                updateControllersList(response);
                updateUI();
            } else {
                showNoControllersState();
            }
            hideLoadingBar();
        } else {
            // Otherwise start the load animation
            showLoadingBar();
        }
        super.onStart();

        // Do the initial load of the irrigation information, if there is no valid data in the cache
        if (!isPolling() && shouldRefreshCachedResponse(GetIrrigationDetailsResponse.class)) {
            doRefresh();
        }
    }

    private void showNoControllersState() {
        // A placeholder keeps mSelectedController non-null, so later calls such as
        // clearRefreshing, isPolling and the click listeners can still call getId() when there are
        // no controllers.
        mSelectedController = new IrrigationControllerItem(0, 0);
        mSwipeRefreshLayout.setVisibility(View.GONE);
        mNoControllersText.setVisibility(View.VISIBLE);
    }

    private void updateControllersList(GetIrrigationDetailsResponse response)
    {
        // Get all the controllers and add their names to the spinner
        mIrrigationControllers.clear();
        mIrrigationControllers.addAll(response.getIrrigationControllerList());
        // A saved index from a longer earlier list falls back to the first controller.
        if (deviceSelector != null && deviceSelector.getSelectedIndex(IrrigationControllerItem.class) >= mIrrigationControllers.size()) {
            deviceSelector.setSelectedIndex(IrrigationControllerItem.class, 0);
        }

        IrrigationControllerListAdapter adapter = new IrrigationControllerListAdapter(getContext(), R.layout.irrigation_controller_list_item, mIrrigationControllers, true, getAlarmApplication().getBrandingManager().getToolbarTextColor(getContext()));
        updateSpinner(adapter);
    }

    @Override
    public List<String> getListForSwipeSpinner() {
        return mControllersName;
    }

    @Override
    public int getSelectedItemInListForSwipeSpinner() {
        return mSelectedControllerPosition;
    }

    // Override clear refreshing in order to prevent it from clearing during polling
    @Override
    public void clearRefreshing() {
        // Only clear refreshing once the latest status of the controller is no longer being polled
        if (!IrrigationUtils.isPollingForLatestStatus(mSelectedController.getId())) {
            super.clearRefreshing();
        }
    }

    // This method is called primarily by the stuff that handles the refresh requests
    // Any time the data refreshed and the UI is updated, clear refreshing should be called
    private void updateUI() {
        // Initialize the selected controller representation from the DeviceSelector, if no selected item exists, pick the first one
        mSelectedController = mIrrigationControllers.get(deviceSelector != null ? deviceSelector.getSelectedIndex(IrrigationControllerItem.class) : 0);

        // Dead simple updates
        updateBrandLogo();
        updateScheduleTab();
        updateStandby();
        updateRainDelay();
        updateSeasonalAdjust();

        // If a tab is selected, that preference should persist
        if (mSelectedTab == 0) {
            switchToZonesTab();
        } else {
            switchToSchedulesTab();
        }

        // Check first to see if the controller is offline, don't show controls if so
        if (isControllerOffline()) {
            // Offline controls are dimmed to 0.4 alpha and disabled. The tab buttons stay usable,
            // so the lists can still be browsed.
            disableViews(mStandbyPropertyRow, mRainDelayPropertyRow, mSeasonalAdjustPropertyRow, mZonesListContainer);
        } else {
            enableViews(mStandbyPropertyRow, mRainDelayPropertyRow, mSeasonalAdjustPropertyRow, mZonesListContainer);
        }

        // This runs last, once every view reflects the new data. The override above may keep the
        // refresh indicator showing.
        clearRefreshing();
    }

    private void updateBrandLogo() {
        // Based on type of system, update the brand logo and show the icon

        switch (mSelectedController.getIrrigationBrandEnum()) {

            case RAINBIRD:
                mBrandLogo.setVisibility(View.VISIBLE);
                mBrandLogo.setImageResource(GlyphConstants.RAINBIRD_LOGO);
                break;
            // Other brands show no logo
            default:
                mBrandLogo.setVisibility(View.GONE);
        }
    }

    private void updateScheduleTab() {
        // If the controller has schedules / programs
        if (mSelectedController.isSupportsControllerSchedules()) {
            // Update the text on the button respectively
            mZoneScheduleTabLayout.setVisibility(View.VISIBLE);
            mSchedulesListButton.setVisibility(View.VISIBLE);
            updateScheduleAlias();
        } else {
            // Otherwise there is only one tab to show...
            mZoneScheduleTabLayout.setVisibility(View.GONE);
        }
    }

    private void updateScheduleAlias() {
        // Update the schedules button, if an alias is defined ...
        switch (mSelectedController.getScheduleAliasEnum()) {
            case PROGRAM:
                mSchedulesListButton.setText(getString(R.string.irrigation_title_programs));
                break;
            // If the alias is Schedules or not provided...
            default:
                mSchedulesListButton.setText(getString(R.string.irrigation_title_schedules));
        }
    }

    private void updateStandby() {
        // Check for the remote control status property...
        if (!mSelectedController.isSupportsRemoteControlStatus()) {
            // If this property isn't supported, return to not show the row.
            mStandbyPropertyRow.setVisibility(View.GONE);
            return;
        }

        mStandbyPropertyRow.setVisibility(View.VISIBLE);

        // Set the standby status to the response so we can override it if necessary
        int standbyStatus = mSelectedController.getControllerStatus();

        // ... if we are polling, the data should match.
        if (IrrigationUtils.isPollingForStandby(mSelectedController.getId())) {
            IrrigationUtils.crossFadeAnimation(mStandbyIcon, mStandbyProgressBar);
            int desiredStatus = getAlarmApplication().getUberPollingManager().getDesiredIrrigationControllerState(mSelectedController.getId());
            switch (desiredStatus) {
                case 0:
                    // Do nothing if the status is unknown and default to the response status
                    break;
                default:
                    // Set to the status so that we get immediate feedback back on the UI
                    standbyStatus = desiredStatus;
            }
        } else {
            IrrigationUtils.crossFadeAnimation(mStandbyProgressBar, mStandbyIcon);
        }

        // Check standby status, make sure to set tint color for glyphs
        if (standbyStatus == 30) {
            mStandbyIcon.setImageResource(GlyphConstants.POWER);
            setGlyphTintColor(mStandbyIcon, ContextCompat.getColor(getContext(), R.color.system_online_yellow));
            mStandbyText.setText(R.string.irrigation_standby_mode);
        } else if (standbyStatus == 3) {
            mStandbyIcon.setImageResource(GlyphConstants.POWER);
            setGlyphTintColor(mStandbyIcon, ContextCompat.getColor(getContext(), R.color.icon_dark_gray));
            mStandbyText.setText(R.string.irrigation_online);
        } else {
            mStandbyIcon.setImageResource(GlyphConstants.WIFI_OFF);
            setGlyphTintColor(mStandbyIcon, ContextCompat.getColor(getContext(), R.color.icon_dark_gray));
            mStandbyText.setText(R.string.irrigation_offline);
        }
    }

    private void updateRainDelay() {
        // Check for the support of rain delay
        if (!mSelectedController.isSupportsRainDelay()) {
            mRainDelayPropertyRow.setVisibility(View.GONE);
            return;
        }
        mRainDelayPropertyRow.setVisibility(View.VISIBLE);

        // Check to see if this is a valid date
        Date rainDelayExpiryDate = mSelectedController.getRainDelayEndTimeUtcParsed();
        String responseExpiryRainDelayDescription;

        // The response needs to have a rain delay property that is enabled with a valid rain delay end date time
        if (mSelectedController.isRainDelayEnabled() && rainDelayExpiryDate != null) {
            // If the rain delay duration time has a valid date, show that date in the description text
            responseExpiryRainDelayDescription = IrrigationUtils.getRainDelayExpiryText(getContext(), rainDelayExpiryDate, mSelectedController.isShowRainDelayDaysOnly());
            setGlyphTintColor(mRainDelayIcon, ContextCompat.getColor(getContext(), R.color.active_blue));
        } else {
            // Otherwise, we don't have a valid rain delay end time, so disable the descriptive text and the glyphs if rain delay is disabled
            setGlyphTintColor(mRainDelayIcon, ContextCompat.getColor(getContext(), R.color.icon_dark_gray));
            responseExpiryRainDelayDescription = getString(R.string.irrigation_no_rain_delay);

        }

        // While a rain delay change is being polled, the desired duration replaces the text from
        // the response. A positive value shows an expiry in whole days from now, for example
        // 172800 seconds giving 2 days. A value of 0 shows no rain delay. A negative value keeps
        // the response text.
        if (IrrigationUtils.isPollingForRainDelay(mSelectedController.getId())) {
            IrrigationUtils.crossFadeAnimation(mRainDelayIcon, mRainDelayProgressBar);

            int desiredRainDelayDurationInSeconds = getAlarmApplication().getUberPollingManager().getDesiredIrrigationRainDelayDuration(mSelectedController.getId());

            // if the desired rain delay duration is greater than 0, show the rain delay expiration date
            if (desiredRainDelayDurationInSeconds > 0) {
                int desiredRainDelayDurationInDays = convertSecondsToDays(desiredRainDelayDurationInSeconds);
                responseExpiryRainDelayDescription = IrrigationUtils.getRainDelayExpiryText(getContext(), BaseDateUtils.getFutureDate(desiredRainDelayDurationInDays), mSelectedController.isShowRainDelayDaysOnly());
            } else if (desiredRainDelayDurationInSeconds == 0){
                // otherwise if the desired rain delay is 0, that means the user is trying to disable the rain delay, and we should reflect that state on the UI
                responseExpiryRainDelayDescription = getString(R.string.irrigation_no_rain_delay);
            }

        } else {
            IrrigationUtils.crossFadeAnimation(mRainDelayProgressBar, mRainDelayIcon);
        }

        mRainDelayText.setText(responseExpiryRainDelayDescription);
    }

    private void updateSeasonalAdjust() {
        if (!mSelectedController.isSupportsSeasonalAdjustment()) {
            mSeasonalAdjustPropertyRow.setVisibility(View.GONE);
            return;
        }

        mSeasonalAdjustPropertyRow.setVisibility(View.VISIBLE);

        // If the seasonal adjustment is not set or disabled..., then just denote that in the UI...
        int seasonalAdjustPercentage = mSelectedController.getSeasonalAdjustmentPercentage();
        // An enabled adjustment of exactly 0 percent is shown the same as a disabled one.
        if (!mSelectedController.isSeasonalAdjustmentEnabled() || seasonalAdjustPercentage == 0) {
            // Set the glyphs and text to represent no action taken, also gray out text
            setGlyphTintColor(mSeasonalAdjustIcon, ContextCompat.getColor(getContext(), R.color.icon_dark_gray));
            mSeasonalAdjustText.setText(R.string.irrigation_no_seasonal_adjust);

            return;
        }

        // Blue color denotes something has been done
        setGlyphTintColor(mSeasonalAdjustIcon, ContextCompat.getColor(getContext(), R.color.active_blue));

        // Determine the text to show
        String seasonalAdjustText;

        // If the percentage is greater than 0, then we increased water use so show that
        if (seasonalAdjustPercentage > 0) {
            // The signed percentage is passed as it is. A reduction reaches the negative format
            // string as, for example, -20.
            seasonalAdjustText = String.format(getActivity().getString(R.string.irrigation_positive_seasonal_adjust), seasonalAdjustPercentage);
        } else {
            seasonalAdjustText = String.format(getActivity().getString(R.string.irrigation_negative_seasonal_adjust), seasonalAdjustPercentage);
        }

        mSeasonalAdjustText.setText(seasonalAdjustText);
    }

    // Statuses when a polling has started
    @Override
    public void doHandlePollingStarted(Bundle bundle) {
        // A bundle without a request class is not a property request and is ignored.
        String origRequestClass = bundle.getString("PROPERTY_REQUEST_CLASS");
        if (origRequestClass == null) {
            return;
        }

        final int controllerId = bundle.getInt("COMPLETED_ID");
        if (controllerId == mSelectedController.getId()) {

            // Let's determine what we are loading...
            if (origRequestClass.equals(TurnOnOffIrrigationControllerRequest.class.getCanonicalName())) {
                // Schedule to update the standby glyph
                updateStandby();
            } else if (origRequestClass.equals(SetIrrigationRainDelayRequest.class.getCanonicalName())) {
                // Schedule to update the rain delay duration
                updateRainDelay();
            } else if ((origRequestClass.equals(StopIrrigationWateringRequest.class.getCanonicalName()) || origRequestClass.equals(TurnOnIrrigationZonesRequest.class.getCanonicalName())) && mSelectedTab == 0) {
                updateZonesUI();
            } else if ((origRequestClass.equals(StopIrrigationWateringRequest.class.getCanonicalName()) || origRequestClass.equals(StartIrrigationScheduleRequest.class.getCanonicalName())) && mSelectedTab == 1) {
                updateSchedulesUI();
            }
            // Animations are started for every request class that matched the selected controller,
            // after any redraw above.
            startAnimations();
        }
    }

    @Override
    public Set<Integer> getPollingIds() {
        // The ids returned depend on the visible tab. They are zone ids on the zones tab and the
        // schedule animation id on the schedules tab. These are the same ids the rows pass to
        // registerAnimation.
        Set<Integer> animIds = new HashSet<>();
        if (mSelectedController != null ) {
            if (mSelectedTab == 0) { // Zones UI
                if (getAlarmApplication().getUberPollingManager().getPollingTurnOnIrrigationZonesControllerIds().get(mSelectedController.getId()) != null) {
                    animIds.addAll(getAlarmApplication().getUberPollingManager().getPollingTurnOnIrrigationZonesControllerIds().get(mSelectedController.getId()));
                }
            } else if (mSelectedTab == 1) { // schedules UI
                String scheduleId = getAlarmApplication().getUberPollingManager().getPollingStartIrrigationScheduleControllerIds().get(mSelectedController.getId());
                if (scheduleId != null) {
                    animIds.add(IrrigationUtils.getScheduleAnimId(mSelectedController, scheduleId));
                }
            }
        }

        return animIds;
    }

    @Override
    public boolean isPolling() {
        if (mSelectedController == null) {
            return false;
        }
        // We are polling if any of the property polling flags is set
        return IrrigationUtils.isPollingForStandby(mSelectedController.getId())
                || IrrigationUtils.isPollingForRainDelay(mSelectedController.getId())
                || IrrigationUtils.isPollingForStopWatering(mSelectedController.getId())
                || IrrigationUtils.isPollingForTurnOnZones(mSelectedController.getId());
    }

    // Success poll
    @Override
    public <T extends BaseResponse> void doUberPollingSucceeded(T data, Bundle metaData) {
        // Update the UI to denote the polling state is over
        updateUI();
    }

    // Failed poll
    @Override
    public <T extends BaseResponse> void doUberPollingTimedOut(T data, Bundle metaData) {
        // Just update the UI after with the current state.
        updateUI();
    }

    @Override
    public SwipeRefreshLayout getRefreshableView() {
        return mSwipeRefreshLayout;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        int customerId = getSelectedCustomerId();
        GetIrrigationDetailsResponse response = getCachedResponse(GetIrrigationDetailsResponse.class);

        // -1 is the invalid customer id, as in doRefresh. Without a cached response there are no
        // device ids to ask about.
        if (customerId != -1 && response != null)
        {
            // Obtain the original device IDs that have been fetched
            ArrayList<Integer> originalDeviceIds = (ArrayList<Integer>) response.getIrrigationControllerList().stream().map(UberPollItem::getId).collect(Collectors.toList());

            // Build the latest device status request for these devices
            GetLatestDeviceStatusV2Request deviceStatusV2Request = new GetLatestDeviceStatusV2Request(customerId, 70, originalDeviceIds);

            // Set up the listener and add request to the request processor to obtain the status of the response
            deviceStatusV2Request.setListener(new GetLatestDeviceStatusV2RequestListener(deviceStatusV2Request, getAlarmApplication(), new MultiSystemAccessManager(), "Feature Screen"));
            final RequestProcessor processor = new RequestProcessor();
            processor.queueRequest(deviceStatusV2Request);
        }
    }

    @Override
    public boolean hasFragmentActionBarSpinner() {
        // The spinner appears only with two or more controllers. With one controller, hasTitle
        // shows the fixed title instead.
        return mIrrigationControllers.size() > 1;
    }

    @Override
    public boolean hasTitle()
    {
        return !hasFragmentActionBarSpinner();
    }

    @Override
    public int getTitleResource()
    {
        return R.string.menu_irrigation;
    }

    private void updateSpinner(final ArrayAdapter<IrrigationControllerItem> adapter)
    {
        mControllersName = new ArrayList<>();

        for (IrrigationControllerItem controller : mIrrigationControllers) {
            mControllersName.add(controller.getControllerName());
        }

        if (deviceSelector == null) {
            mSelectedControllerPosition = 0;
        } else {
            mSelectedControllerPosition = deviceSelector.getSelectedIndex(IrrigationControllerItem.class);
        }
        getAlarmActivity().updateSpinner(adapter, mControllersName, mSelectedControllerPosition);
        getAlarmActivity().updateForFragmentProperties(this);
    }


    @Override
    public void onItemSelected(int position, boolean isExit, boolean programmatic)
    {
        updateSelectedSpinnerItem(position);
    }

    private void updateSelectedSpinnerItem(int position)
    {
        // The selector stores the index so updateUI and doRefresh pick the same controller.
        if (deviceSelector != null) {
            deviceSelector.setSelectedIndex(IrrigationControllerItem.class, position);
        }
        mSelectedController = mIrrigationControllers.get(position);

        // Both view item lists are emptied so updateUI rebuilds every row for the newly selected
        // controller. Otherwise, with an equal row count, the new controller's items would only be
        // matched by id against the old controller's views.
        mZoneViewItems.clear();
        mScheduleViewItems.clear();

        stopAnimations(false);

        updateUI();
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    protected boolean usesLoadingBar() {
        return true;
    }

    @Override
    public void doRefresh()
    {
        // Do not refresh data if customerId is bad
        int customerId = getSelectedCustomerId();
        if (customerId == -1)
        {
            return;
        }

        final ArrayList<Integer> selectedItems = new ArrayList<>();

        Bundle metaData = new Bundle();

        if (mIrrigationControllers.size() > 0)
        {
            int selectedControllerPos = deviceSelector != null ? deviceSelector.getSelectedIndex(IrrigationControllerItem.class) : 0;
            IrrigationControllerItem lastController = mIrrigationControllers.get(selectedControllerPos);
            selectedItems.add(lastController.getId());
            // COMPLETED_IDS carries the id of the controller selected when the request was sent.
            // doHandleUpdate redraws only when this id is still the selected controller. On the
            // first load this list stays empty, and the redraw then relies on mSelectedController
            // being null.
            metaData.putIntegerArrayList("COMPLETED_IDS", selectedItems);
        }

        GetIrrigationDetailsRequest request = new GetIrrigationDetailsRequest(customerId);
        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication(), metaData));
        RequestProcessor processor = new RequestProcessor();
        processor.queueRequest(request);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T data, Bundle metaData)
    {
        if (data instanceof GetIrrigationDetailsResponse)
        {
            // Update controller spinner
            updateControllersList((GetIrrigationDetailsResponse) data);

            ArrayList<Integer> completedIds = metaData.getIntegerArrayList("COMPLETED_IDS");

            if(mIrrigationControllers.size() == 0) {
                // If no controllers have been returned - adjust state of fragment
                showNoControllersState();
                return;
            }

            // Update the view if no controller is selected or if the request was for the currently selected controller
            if (mSelectedController == null || (completedIds != null && completedIds.contains(mSelectedController.getId()))) {
                // Update everything
                updateUI();
            }
            hideLoadingBar();
            // Each details response schedules the next refresh, so refreshes chain while the
            // fragment is started.
            scheduleRefresh();
        }
    }

    private void scheduleRefresh() {
        if (!mIrrigationControllers.isEmpty()) {
            long earliestTimeMillis = BaseDateUtils.getCurrentTimeUtc().getTime();
            // The delay is derived from the current UTC time and the controllers' data. A value of
            // zero or less schedules nothing.
            long refreshDelay = IrrigationUtils.determineRefreshDelay(earliestTimeMillis, mIrrigationControllers);
            if(refreshDelay > 0) {
                mHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // This is checked again when the delay ends, because a poll may have
                        // started in the meantime.
                        if (!isPolling()) {
                            doRefresh();
                        }
                    }
                }, refreshDelay);
            }
        }
    }



    @Override
    public boolean isUpdateRelevant(String origRequestClass) {
        return GetIrrigationDetailsRequest.class.getCanonicalName().equals(origRequestClass) ||
                GetLatestDeviceStatusV2Request.class.getCanonicalName().equals(origRequestClass);
    }

    // Cancel the running progress wheel animation and any pending refreshes
    @Override
    public void onStop() {
        super.onStop();
        for (ZoneViewItem zoneViewItem : mZoneViewItems) {
            zoneViewItem.cancelProgressAnimator();
        }
        if(mAnimator != null) {
            // The animator most recently built by a zone row is also held here and cancelled.
            mAnimator.cancel();
            mAnimator = null;
        }
        // Passing null drops every pending callback, including a delayed refresh, so doRefresh
        // cannot run after the fragment stops.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // The dialog request codes are 1 for stop watering, 2 for standby, 3 for rain delay and 4
        // for start schedule. They match the codes passed when each dialog is created. A result
        // code of 1 is the only one acted on.
        if (requestCode == 1) {
            if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                // The controller id is read back from the dialog arguments, not from
                // mSelectedController. The request therefore targets the controller that was shown
                // when the dialog opened.
                BaseBundle extraArgs = data.getBundleExtra("extra_args");

                int controllerId = extraArgs.getInt("CONTROLLER_ID");

                StopIrrigationWateringRequest request = new StopIrrigationWateringRequest(getSelectedCustomerId(), controllerId);
                request.setListener(new StopIrrigationWateringRequestListener(request, getAlarmApplication(), controllerId, "Feature Screen"));
                RequestProcessor requestProcessor = new RequestProcessor();
                requestProcessor.queueRequest(request);
            }
        } else if (requestCode == 2) {
            if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                BaseBundle extraArgs = data.getBundleExtra("extra_args");

                int controllerId = extraArgs.getInt("CONTROLLER_ID");
                boolean isControllerStandby = extraArgs.getBoolean("STANDBY_MODE");

                // STANDBY_MODE true requests status 30 (standby). False requests status 3, the
                // value updateStandby shows as online.
                int desiredStatus = isControllerStandby ? 30 : 3;

                // If the desired status and the current status are the same
                if(desiredStatus == getControllerStatus()) {
                    return;
                }

                TurnOnOffIrrigationControllerRequest request = new TurnOnOffIrrigationControllerRequest(getSelectedCustomerId(), controllerId, desiredStatus);
                request.setListener(new TurnOnOffIrrigationControllerRequestListener(request, getAlarmApplication(), controllerId, desiredStatus, "Feature Screen"));
                RequestProcessor requestProcessor = new RequestProcessor();
                requestProcessor.queueRequest(request);

                showProgressIndicator(false);
            }
        } else if (requestCode == 3) {
            if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                BaseBundle extraArgs = data.getBundleExtra("extra_args");

                int controllerId = extraArgs.getInt("CONTROLLER_ID");

                int rainDelayDays = extraArgs.getInt("selected_single_choice_item");
                // Days are turned into seconds for the request: 3 days gives 3 * 86400 = 259200
                // seconds.
                int rainDelayDurationInSeconds = rainDelayDays * 86400;

                // Do nothing if the rain delay duration is -1 or invalid (default case)
                if(rainDelayDays == -1) {
                    return;
                }

                SetIrrigationRainDelayRequest request = new SetIrrigationRainDelayRequest(getSelectedCustomerId(), controllerId, rainDelayDurationInSeconds);
                request.setListener(new SetIrrigationRainDelayRequestListener(request, getAlarmApplication(), controllerId, rainDelayDurationInSeconds, "Feature Screen"));
                RequestProcessor requestProcessor = new RequestProcessor();
                requestProcessor.queueRequest(request);

                showProgressIndicator(false);
            }
        } else if (requestCode == 4) {
            if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                BaseBundle extraArgs = data.getBundleExtra("extra_args");
                int controllerId = extraArgs.getInt("CONTROLLER_ID");
                String scheduleId = extraArgs.getString("SCHEDULE_ID");

                // A null or empty schedule id sends no request and shows no progress indicator.
                if (!StringUtils.isNullOrEmpty(scheduleId)) {

                    StartIrrigationScheduleRequest request = new StartIrrigationScheduleRequest(getSelectedCustomerId(), controllerId, scheduleId);
                    request.setListener(new StartIrrigationScheduleRequestListener(request, getAlarmApplication(), controllerId, scheduleId, "Feature Screen"));
                    RequestProcessor requestProcessor = new RequestProcessor();
                    requestProcessor.queueRequest(request);

                    showProgressIndicator(false);
                }
            }
        }
    }


    /**
     * This applies the same override as updateStandby. The standby dialog and the no-op check in
     * onDialogFinished compare against the in-flight desired state, not only the last response.
     */
    private int getControllerStatus() {
        int currentControllerStatus = mSelectedController.getControllerStatus();

        if (IrrigationUtils.isPollingForStandby(mSelectedController.getId())) {
            int desiredStatus = getAlarmApplication().getUberPollingManager().getDesiredIrrigationControllerState(mSelectedController.getId());
            switch (desiredStatus) {
                case 0:
                    // Do nothing if the status is unknown and default to the response status
                    break;
                default:
                    return desiredStatus;
            }
        }
        return currentControllerStatus;
    }

    private void switchToZonesTab() {
        updateZonesUI();
        // Update indicators
        mZonesTabIndicator.setVisibility(View.VISIBLE);
        mSchedulesTabIndicator.setVisibility((View.INVISIBLE));
    }



    private void switchToSchedulesTab() {
        updateSchedulesUI();
        // Update indicators
        mZonesTabIndicator.setVisibility(View.INVISIBLE);
        mSchedulesTabIndicator.setVisibility(View.VISIBLE);
    }

    private void disableViews(View... views) {
        for (View view : views) {
            // The dimmed alpha and the disabled state are always applied together here.
            view.setAlpha(0.4f);
            view.setEnabled(false);
        }
    }

    private void enableViews(View... views) {
        for (View view : views) {
            view.setAlpha(1.0f);
            view.setEnabled(true);
        }
    }

    private void updateZonesUI() {
        // The water-all-zones row needs both permission to run zones and controller support for
        // starting several zones.
        if(this.hasIrrigationRunZonesPermissions && mSelectedController.isSupportsStartMultipleZones()) {
            mWaterAllZonesRow.setVisibility(View.VISIBLE);
            if (shouldEnableWaterAllZonesRow()) {
                enableViews(mWaterAllZonesRow);
            } else {
                disableViews(mWaterAllZonesRow);
            }
        } else {
            mWaterAllZonesRow.setVisibility(View.GONE);
        }

        // Should not show no items until we determine that there are no items to show
        mNoItemsText.setVisibility(View.GONE);
        updateStopWateringText();


        // Otherwise, fetch the list of zones if there are any...
        List<IrrigationZoneItem> zoneItemList = mSelectedController.getZones();

        // If there are no zones, then show that, otherwise the list of zones will update every time the request completes
        if (zoneItemList == null || zoneItemList.isEmpty()) {
            mZonesListContainer.removeAllViews();
            mNoItemsText.setText(R.string.irrigation_no_zones);
            mNoItemsText.setVisibility(View.VISIBLE);
            // Watering all zones is hidden when there is nothing to water, even if supported.
            mWaterAllZonesRow.setVisibility(View.GONE);
        } else {
            mNoItemsText.setVisibility(View.GONE);
            // Update the representations where data can be updated
            if (zoneItemList.size() != mZoneViewItems.size()) {

                //Remove everything from UI and list
                mZonesListContainer.removeAllViews();
                mZoneViewItems.clear();

                //Remove some overrides when removing things from the UI
                stopAnimations();

                for (IrrigationZoneItem zone : zoneItemList) {
                    ZoneViewItem zoneViewItem = new ZoneViewItem(zone);
                    mZoneViewItems.add(zoneViewItem);
                    mZonesListContainer.addView(zoneViewItem.getRow());
                }
            } else { // Otherwise, just update information in the views themselves
                for (ZoneViewItem itemView : mZoneViewItems){
                    for (IrrigationZoneItem zone : zoneItemList){
                        if (itemView.getZoneItem().getZoneId() == zone.getZoneId()){
                            itemView.refreshView(zone, mSelectedController.getShouldDisplayFutureIrrigationRunData());
                            break;
                        }
                    }
                }
            }
        }
    }

    // Process for determining whether or not the watering row can be enabled
    private boolean shouldEnableWaterAllZonesRow() {
        // Starting all zones is blocked while any zone waters, a zone turn-on is pending, the
        // controller is offline, or a schedule is starting.
        return !mSelectedController.isChildZoneWatering()
                && !IrrigationUtils.isPollingForTurnOnZones(mSelectedController.getId())
                && !isControllerOffline()
                && !IrrigationUtils.isAnySchedulePollingForStart(mSelectedController.getId());
    }

    // Process for the Stop All Watering Text label
    private void updateStopWateringText(){
        // Make sure the button is hidden when controller is offline
        if(isControllerOffline()){
            IrrigationUtils.fadeOutToGoneAnimation(mStopAllWateringText);
        }
        // Handle showing the Stop watering state, only show when the controller has any zones watering and we are not requesting from the server to stop
        else if (mSelectedController.isChildZoneWatering() && !IrrigationUtils.isPollingForStopWatering(mSelectedController.getId())) {
            if (mSelectedController.isSupportsStopAllWatering()) {
                IrrigationUtils.fadeInToVisibleAnimation(mStopAllWateringText);
                mStopAllWateringText.setEnabled(true);
                mStopAllWateringText.setText(R.string.irrigation_stop_watering);
            } else {
                IrrigationUtils.fadeOutToGoneAnimation(mStopAllWateringText);
            }
        } else if (IrrigationUtils.isPollingForTurnOnZones(mSelectedController.getId()) || IrrigationUtils.isAnySchedulePollingForStart(mSelectedController.getId())) {
            IrrigationUtils.fadeInToVisibleAnimation(mStopAllWateringText);
            mStopAllWateringText.setText(R.string.irrigation_starting);
            mStopAllWateringText.setEnabled(false);
        } else if (IrrigationUtils.isPollingForStopWatering(mSelectedController.getId())) {
            IrrigationUtils.fadeInToVisibleAnimation(mStopAllWateringText);
            mStopAllWateringText.setText(R.string.irrigation_stopping);
            mStopAllWateringText.setEnabled(false);
        } else {
            IrrigationUtils.fadeOutToGoneAnimation(mStopAllWateringText);
        }
    }

    private void updateSchedulesUI() {
        // Watering all zones should not be supported when in schedules UI
        mWaterAllZonesRow.setVisibility(View.GONE);
        updateStopWateringText();

        // Otherwise, fetch the list of schedules if there are any...
        List<IrrigationScheduleItem> scheduleItemList = mSelectedController.getSchedules();

        // If there are no schedules, then show that, otherwise the list of schedules will update every time the request completes
        if (scheduleItemList == null || scheduleItemList.isEmpty()) {
            mZonesListContainer.removeAllViews();
            // Show the header saying that there are no schedules or programs (depending on the alias)

            String baseMessage;
            switch (mSelectedController.getScheduleAliasEnum()) {
                case PROGRAM:
                    baseMessage = getString(R.string.irrigation_no_programs);
                    break;
                default:
                    baseMessage = getString(R.string.irrigation_no_schedules);
            }

            mNoItemsText.setText(baseMessage);
            mNoItemsText.setVisibility(View.VISIBLE);
        } else {
            mNoItemsText.setVisibility(View.GONE);
            // Update the representations where data can be updated
            if (scheduleItemList.size() != mScheduleViewItems.size()) {

                //Remove everything from UI and list
                mZonesListContainer.removeAllViews();
                mScheduleViewItems.clear();

                for (IrrigationScheduleItem schedule : scheduleItemList) {
                    ScheduleViewItem scheduleViewItem = new ScheduleViewItem(schedule);
                    mScheduleViewItems.add(scheduleViewItem);
                    mZonesListContainer.addView(scheduleViewItem.getRow());
                }
            } else { // Otherwise, just update information in the views themselves
                for (ScheduleViewItem itemView : mScheduleViewItems){
                    for (IrrigationScheduleItem schedule : scheduleItemList){
                        if (itemView.getScheduleItem().getScheduleId().equals(schedule.getScheduleId())){
                            itemView.refreshView(schedule);
                            break;
                        }
                    }
                }
            }
        }
    }

    private boolean isControllerOffline() {
        // Only status 13 counts as offline for disabling controls.
        return mSelectedController.getControllerStatus() == 13;
    }

    private AlarmDialogFragmentNew createStandbyConfirmationDialog(boolean isControllerStandby) {
        return IrrigationStandbyDialog.newInstance(getListenerTag(), 2, mSelectedController.getId(), isControllerStandby);
    }

    private AlarmDialogFragmentNew createSelectRainDelayDurationDialog(int maxDays, int selectedDay) {
        return IrrigationSelectRainDelayDurationDialog.newInstance(getListenerTag(), 3, mSelectedController.getId(), maxDays, selectedDay, mSelectedController.isShowRainDelayDaysOnly());
    }

    private int convertSecondsToDays(int rainDelaySeconds) {
        // Truncates toward zero, so anything under 86400 seconds gives 0 days.
        return rainDelaySeconds / 86400;
    }

/**
 *
 * ZoneViewItem is an internal representation of a Zone that has its own view on the UI
 *
*/

    public class ZoneViewItem
    {

        private final View mmRow;
        private IrrigationZoneItem mmZoneItem;

        private final FrameLayout mmProgressWheelContainer;
        private final RelativeLayout mmProgressWheelLayout;
        private final RelativeLayout mmStartWateringRingLayout;

        private final TextView mmZoneNameText;
        private final TextView mmZoneTextDesc1;
        private final TextView mmZoneTextDesc2;

        private final ProgressBar mmProgressRing;
        private final ProgressPulseAnimation mAnim;
        private ProgressPulseAnimation mZoneRowTextAndIconPulseAnimation;
        private ObjectAnimator mmProgressAnimator;

        /**
         * A zone row is inflated into the shared container but not attached here. updateZonesUI
         * adds it through getRow.
         */
        public ZoneViewItem(IrrigationZoneItem zoneItem) {

            mmZoneItem = zoneItem;

            mmRow = LayoutInflater.from(getContext()).inflate(R.layout.irrigation_list_item, mZonesListContainer, false);


            mmProgressWheelContainer =  (FrameLayout) mmRow.findViewById(R.id.progress_wheel_container);
            mmProgressWheelLayout = (RelativeLayout) mmRow.findViewById(R.id.card_irrigation_watering_progress_wheel_small);
            mmStartWateringRingLayout = (RelativeLayout) mmRow.findViewById(R.id.card_irrigation_start_watering_ring_small);
            mmZoneNameText = (TextView) mmRow.findViewById(R.id.title_text);
            mmZoneTextDesc1 = (TextView) mmRow.findViewById(R.id.subtitle_text_1);
            mmZoneTextDesc2 = (TextView) mmRow.findViewById(R.id.subtitle_text_2);

            mmProgressRing = (ProgressBar) mmRow.findViewById(R.id.irrigation_progress_bar_small);

            // Show the progress wheel container right away
            mmProgressWheelContainer.setVisibility(View.VISIBLE);

            mmZoneTextDesc1.setVisibility(View.VISIBLE);

            if(hasIrrigationRunZonesPermissions) {
                mmProgressWheelLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        showFragmentDialog(IrrigationUtils.createStopWateringConfirmationDialog(getListenerTag(), 1, mSelectedController.getId()));
                    }
                });
            }

            mAnim = new ProgressPulseAnimation(mmRow);
            // The zone id is the animation key. It must match what getPollingIds returns for the
            // zones tab.
            registerAnimation(zoneItem.getZoneId(), mAnim);
            // If this zone is already being turned on when the row is built, the pulse starts at
            // once.
            if (IrrigationUtils.isPollingForTurnOnZones(mSelectedController.getId(), mmZoneItem.getZoneId())) {
               mAnim.start();
            }

            refreshView(zoneItem, mSelectedController.getShouldDisplayFutureIrrigationRunData());


        }

        public void refreshView(IrrigationZoneItem zoneItem, Boolean shouldShowScheduledWateringTime) {
            mmZoneItem = zoneItem;

            // The pulse is stopped once this zone's turn-on poll has ended.
            if (!IrrigationUtils.isPollingForTurnOnZones(mSelectedController.getId(), mmZoneItem.getZoneId())) {
                stopAnimation(zoneItem.getZoneId());
            }

            mmZoneNameText.setText(mmZoneItem.getZoneName());

            // If the status of the controller is being checked, start pulsing the zone status
            if (IrrigationUtils.isPollingForLatestStatus(mSelectedController.getId())) {
                startPollingZoneStatus();
            } else {
                stopPollingZoneStatus();

            }

            if (mmZoneItem.isCurrentlyWatering()) {
                // Show "started at ..." and the watering duration
                enableViews(mmRow);

                // Seconds become whole minutes by truncation: 150 seconds gives 2 minutes. The
                // same value picks the plural form and fills the text.
                int durationMinutes = mmZoneItem.getLastWateringDuration() / 60;

                mmZoneTextDesc2.setVisibility(View.VISIBLE);
                mmZoneTextDesc2.setText(getResources().getQuantityString(R.plurals.irrigation_watering_for_minutes, durationMinutes, durationMinutes));

                // Show the stop watering button while the zone is watering
                mmStartWateringRingLayout.setVisibility(View.GONE);
                IrrigationUtils.fadeInToVisibleAnimation(mmProgressWheelLayout);

                // Make sure to disable the progress ring if the controller is offline i.e. do not let the user stop watering
                if (isControllerOffline()) {
                    // While offline, the wheel still shows but cannot be tapped to stop watering.
                    mmProgressWheelLayout.setEnabled(false);
                } else {
                    mmProgressWheelLayout.setEnabled(true);
                }

                Date zoneStartTimeFuture = mmZoneItem.getWaterBeginTimeUtcParsed();

                if(zoneStartTimeFuture != null) {
                    mmZoneTextDesc1.setText(String.format(getString(R.string.irrigation_started_at),
                            AlarmDateUtils.getHoursTimeFormatted(getContext(), zoneStartTimeFuture.getTime())));

                    // The row cancels its previous animator before building a new one. The
                    // fragment field keeps the last one built, and onStop cancels every row's.
                    cancelProgressAnimator();
                    mAnimator = IrrigationUtils.buildProgressWheelAnimator(mmProgressRing, zoneStartTimeFuture, mmZoneItem.getLastWateringDuration());
                    mmProgressAnimator = mAnimator;
                    mAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // When the progress wheel is done hide the content
                            mmZoneTextDesc1.setText(R.string.irrigation_finished_watering);
                            mmZoneTextDesc2.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    mAnimator.start();
                }

            } else {

                // If we have a watering time, show it here, otherwise offer to start watering
                Date zoneWaterTime = mmZoneItem.getWaterEndTimeUtcParsed();

                if(zoneWaterTime != null) {
                    // DEFAULT_WATERING_DATE is the value meaning no run is planned, so the row
                    // offers to start watering instead of showing a time.
                    if (zoneWaterTime.equals(IrrigationUtils.DEFAULT_WATERING_DATE)) {
                        mmZoneTextDesc1.setText(getString(R.string.irrigation_start_watering));
                    } else {
                        Date currentTime = new Date();
                        mmZoneTextDesc1.setText(IrrigationUtils.getScheduledWateringTime(getContext(), zoneWaterTime, currentTime, true));
                    }
                } else {
                    mmZoneTextDesc1.setText(getString(R.string.irrigation_start_watering));
                }

                // Allow the user to start the zone if they can start watering zones
                mmZoneTextDesc2.setVisibility(View.GONE);
                mmStartWateringRingLayout.setVisibility(hasIrrigationRunZonesPermissions ? View.VISIBLE : View.GONE);

                // If the controller is turning on the zone, render that view and disable it
                boolean isPollingTurnOnZones = IrrigationUtils.isPollingForTurnOnZones(mSelectedController.getId(), mmZoneItem.getZoneId());

                // A zone being turned on shows the wheel but keeps it disabled until the poll
                // ends.
                if (isPollingTurnOnZones) {
                    IrrigationUtils.fadeInToVisibleAnimation(mmProgressWheelLayout);
                    mmProgressWheelLayout.setEnabled(false);
                } else {
                    IrrigationUtils.fadeOutToGoneAnimation(mmProgressWheelLayout);
                    mmStartWateringRingLayout.setEnabled(true);
                }

                // The row is disabled when another zone is watering (unless this zone is the one
                // being turned on), when the zone itself is disabled, or while any schedule is
                // starting.
                if((mSelectedController.isChildZoneWatering() && !isPollingTurnOnZones) || !zoneItem.isEnabled() || IrrigationUtils.isAnySchedulePollingForStart(mSelectedController.getId())) {
                    disableViews(mmRow);
                    mmStartWateringRingLayout.setEnabled(false);

                } else {
                    enableViews(mmRow);
                    // The click listener is only attached when the user may run zones, the
                    // controller is online and no zone turn-on is pending. Otherwise only the
                    // start ring is disabled.
                    if(hasIrrigationRunZonesPermissions && !isControllerOffline() && !IrrigationUtils.isPollingForTurnOnZones(mSelectedController.getId())) {
                        mmRow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ArrayList<Integer> zoneIds = new ArrayList<>();
                                zoneIds.add(mmZoneItem.getZoneId());
                                // False marks a single-zone run. The water-all-zones row passes
                                // true with every zone id.
                                startNewFragment(IrrigationRunZonesFragment.newInstance(mSelectedController, zoneIds, false), true);
                            }
                        });
                    } else {
                        mmStartWateringRingLayout.setEnabled(false);
                    }
                }
            }

        }

        public View getRow() {
            return mmRow;
        }

        public IrrigationZoneItem getZoneItem() {
            return mmZoneItem;
        }

        private void startPollingZoneStatus() {
            // The status pulse covers both description lines and the wheel container, not the zone
            // name.
            View[] animatedViews = new View[] {mmZoneTextDesc1, mmZoneTextDesc2, mmProgressWheelContainer};
            stopPollingZoneStatus();
            mZoneRowTextAndIconPulseAnimation = new ProgressPulseAnimation(animatedViews);
            mZoneRowTextAndIconPulseAnimation.start();
        }

        private void stopPollingZoneStatus() {
            if (mZoneRowTextAndIconPulseAnimation != null) {
                mZoneRowTextAndIconPulseAnimation.stop(true);
                mZoneRowTextAndIconPulseAnimation = null;
            }
        }

        private void cancelProgressAnimator() {
            if (mmProgressAnimator != null) {
                mmProgressAnimator.removeAllListeners();
                mmProgressAnimator.cancel();
                mmProgressAnimator = null;
            }
        }
    }

    private class ScheduleViewItem
    {
        private final View mmRow;
        private IrrigationScheduleItem mmScheduleItem;

        private final TextView mmZoneNameText;
        private final TextView mmStatusText;

        private final FrameLayout mmScheduleIconContainer;
        private final ImageView mmScheduleIcon;
        private final ProgressBar mmScheduleProgressBar;

        private final ProgressPulseAnimation mAnim;

        /**
         * A schedule row uses the same list item layout as a zone row, with the schedule icon
         * container shown instead of the progress wheel.
         */
        public ScheduleViewItem(IrrigationScheduleItem scheduleItem) {

            mmScheduleItem = scheduleItem;

            mmRow = LayoutInflater.from(getContext()).inflate(R.layout.irrigation_list_item, mZonesListContainer, false);

            mmZoneNameText = (TextView) mmRow.findViewById(R.id.title_text);
            mmStatusText = (TextView) mmRow.findViewById(R.id.subtitle_text_1);
            mmScheduleIconContainer = (FrameLayout) mmRow.findViewById(R.id.schedules_icon_container);
            mmScheduleIcon = (ImageView) mmRow.findViewById(R.id.schedules_info_icon);
            mmScheduleProgressBar = (ProgressBar) mmRow.findViewById(R.id.schedules_progress_bar);

            // Always show the icon container
            mmScheduleIconContainer.setVisibility(View.VISIBLE);

            // Clicking the row asks to confirm starting the schedule
            mmRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String confirmationDialogText;

                    switch (mSelectedController.getScheduleAliasEnum()) {
                        // If the alias is programs, the text should show the start program message
                        case PROGRAM:
                            confirmationDialogText = getString(R.string.irrigation_start_program_confirmation, mmScheduleItem.getScheduleName());
                            break;
                        // If the alias is Schedules or not provided
                        default:
                            confirmationDialogText = getString(R.string.irrigation_start_schedule_confirmation, mmScheduleItem.getScheduleName());
                    }
                    // Request code 4 routes the confirmation result to the start-schedule branch
                    // of onDialogFinished.
                    showFragmentDialog(IrrigationStartScheduleConfirmationDialog
                            .newInstance(getListenerTag(),
                                    4,
                                    mSelectedController.getId(),
                                    mmScheduleItem.getScheduleId(),
                                    confirmationDialogText));
                }
            });

            // Register the pulse animation for this schedule
            int scheduleAnimId = IrrigationUtils.getScheduleAnimId(mSelectedController, scheduleItem.getScheduleId());

            mAnim = new ProgressPulseAnimation(mmRow);
            registerAnimation(scheduleAnimId, mAnim);
            if (IrrigationUtils.isPollingForStartSchedule(mSelectedController.getId(), mmScheduleItem.getScheduleId())) {
                mAnim.start();
            }

            refreshView(scheduleItem);
        }

        public void refreshView(IrrigationScheduleItem scheduleItem) {
            mmScheduleItem = scheduleItem;

            mmZoneNameText.setText(mmScheduleItem.getScheduleName());

            if (!IrrigationUtils.isPollingForStartSchedule(mSelectedController.getId(), mmScheduleItem.getScheduleId())) {
                stopAnimation(IrrigationUtils.getScheduleAnimId(mSelectedController, mmScheduleItem.getScheduleId()));
            }

            // Always show the info icon, unless the user does not have permission to run zones
            if(hasIrrigationRunZonesPermissions){
                mmScheduleIcon.setVisibility(View.VISIBLE);
            } else {
                mmScheduleIcon.setVisibility(View.GONE);
            }

            // If the schedule is currently watering, disable the row until it is done or if we are still pending the stop watering result
            if(mmScheduleItem.isScheduleCurrentlyWatering()) {
                // A running schedule looks enabled but cannot be tapped.
                enableDisableRow(true, false);
                if (IrrigationUtils.isPollingForStopWatering(mSelectedController.getId())) {
                    mmScheduleProgressBar.setVisibility(View.GONE);
                    setStatus(R.string.irrigation_stopping);
                } else {
                    mmScheduleProgressBar.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the icon's space while the progress bar takes its place.
                    mmScheduleIcon.setVisibility(View.INVISIBLE);
                    setStatus(R.string.irrigation_running);
                }
            } else {
                mmScheduleProgressBar.setVisibility(View.GONE);
                // find the schedule that is currently being polled, if any... we do not allow schedules to be manipulated if there are any in progress for starting
                if(mmScheduleItem.isSupportsCommands()) {
                    // Only the schedule being started pulses and shows starting. The row stays
                    // unclickable.
                    if (IrrigationUtils.isPollingForStartSchedule(mSelectedController.getId(), mmScheduleItem.getScheduleId())) {
                        enableDisableRow(true, false);
                        startAnimation(IrrigationUtils.getScheduleAnimId(mSelectedController, mmScheduleItem.getScheduleId()));
                        setStatus(R.string.irrigation_starting);
                    } else if (IrrigationUtils.isAnySchedulePollingForStart(mSelectedController.getId())
                            // Even if any other property request is being polled, we need to disable the start schedule button (and therefore other zones)
                            || IrrigationUtils.isPollingForTurnOnZones(mSelectedController.getId())
                            || IrrigationUtils.isPollingForStopWatering(mSelectedController.getId())
                            || mSelectedController.isChildZoneWatering()) {
                        enableDisableRow(false, false);
                        mmStatusText.setVisibility(View.GONE);
                    } else {
                        // An idle schedule is clickable only with permission to run zones and an
                        // online controller.
                        enableDisableRow(true, hasIrrigationRunZonesPermissions && !isControllerOffline());
                        mmStatusText.setVisibility(View.GONE);
                    }
                } else {
                    // Schedules that do not support commands are always greyed out and
                    // unclickable.
                    enableDisableRow(false, false);
                    mmStatusText.setVisibility(View.GONE);
                }
            }

        }

        private void setStatus(@StringRes int statusText) {
            mmStatusText.setText(statusText);
            mmStatusText.setVisibility(View.VISIBLE);
        }

        private void enableDisableRow(boolean isEnabled, boolean isOnClickListenerEnabled) {
            // Process the UI/enable state of the row
            if (isEnabled) {
                enableViews(mmRow);
            } else {
                disableViews(mmRow);
            }
            // Set the clickable state of the row regardless of its enabled look
            mmRow.setEnabled(isOnClickListenerEnabled);
        }

        public View getRow() {
            return mmRow;
        }

        public IrrigationScheduleItem getScheduleItem() {
            return mmScheduleItem;
        }
    }
}
