/*
 * Builds the screen for editing one setpoint slot of a thermostat heat or cool schedule, picked by
 * day and box index. It pulls the schedule into the shared ThermostatScheduleManager singleton and
 * reads the thermostat list for the name, temperature bounds and sensors, using cached responses
 * or queued requests. Once both responses are cached, initLayout binds views, draws the day-by-box
 * calendar of coloured circles and selects a mode. The mode is Away, Home, Sleep (1–3) or Custom
 * (0). Arrow taps write stepped setpoints straight into the manager, so the edits live in the
 * singleton rather than in this fragment.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.databinding.DayLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.ThermostatSchedulesSetpointEditFragmentV1Binding;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.manager.ThermostatScheduleManager;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.RtsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.GetThermostatSchedulesRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSchedulesResponse;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Most view fields stay null until initLayout runs, so every handler that touches them depends on
 * initLayout having completed at least once.
 */
public class ThermostatSchedulesSetpointEditFragmentV1 extends AlarmFragment
{
    /**
     * Set in onCreateView and cleared in onDestroyView; every init method reads views from it, so
     * initLayout must only run while a view exists.
     */
    private ThermostatSchedulesSetpointEditFragmentV1Binding mBinding;
    /**
     * These keys name the fragment arguments, and onSaveInstanceState reuses them as saved-state
     * keys, so the two sets of names must stay identical.
     */
    private static final String EXTRA_THERMOSTAT_TEMPERATURE_MODE = "THERMOSTAT_TEMPERATURE_MODE";
    private static final String EXTRA_SCHEDULE_SELECTED_THERMOSTAT_ID = "SELECTED_THERMOSTAT_ID";
    private static final String EXTRA_SCHEDULE_SETPOINT_STEP = "THERMOSTAT_SETPOINT_STEP";
    private LinearLayout mCustomImageLayout;
    /**
     * Assigned from mBinding by initModeImageLayout, initTemperatureLayout and
     * initTempSensorSelector on each initLayout pass, which re-points them at the current
     * binding's views.
     */
    private ImageView mAwayHeatImage, mAwayDisabledImage, mAwayCoolImage, mAwayUpGlyph, mAwayDownGlyph, mHomeHeatImage, mHomeDisabledImage, mHomeCoolImage, mHomeUpGlyph, mHomeDownGlyph, mSleepHeatImage, mSleepDisabledImage, mSleepCoolImage, mSleepUpGlyph, mSleepDownGlyph, mCustomHeatImage, mCustomCoolImage, mCustomUpGlyph, mCustomDownGlyph, mSensorGlyph;
    private TextView mAwaySetpoint, mAwayTitle, mHomeSetpoint, mHomeTitle, mSleepSetpoint, mSleepTitle, mCustomSetpoint, mCustomTitle, mTempSensorText, mMultiSensorText;
    private LinearLayout mCustomSetpointLayout;
    private final static String MODE_EXTRA = "MODE_EXTRA";
    /**
     * mCurrentMode is -1 until a mode is known, 0 for Custom and 1–3 for the standard modes; mDay
     * and mBox index the calendar row and circle being edited.
     */
    private int mCurrentMode = -1, mDay, mBox, mTempUnit, mSelectedThermostatId, mScheduleMode;
    private final static int AWAY_MODE = 1, HOME_MODE = 2, SLEEP_MODE = 3;
    /**
     * Filled from the manager as a [day][box] grid of mode codes; updateCalendarForMode colours
     * circles by comparing these codes with the selected mode.
     */
    private int[][] mModesList;
    private ArrayList<DayLayoutBinding> mCalendarList;
    /**
     * Derived from manager codes in updateFromScheduleManager: 7 or 2 calendar rows, and 4 or 2
     * setpoints per row.
     */
    private int mNumberOfDays, mNumberOfSetpoints;
    /**
     * Starts from the fragment argument but is replaced by the thermostat's own step value when
     * initMinMaxTemp finds the matching item.
     */
    private double mSetpointStep;
    /**
     * Inclusive setpoint limits for the arrows; they stay 0 if the thermostat list is not cached
     * or has no item with mSelectedThermostatId.
     */
    private int mMinTemp, mMaxTemp;
    private ThermostatScheduleManager manager;
    /**
     * Becomes true once a schedule response has been applied; onStart and doHandleUpdate use it to
     * decide whether the layout can be built.
     */
    private boolean mIsThermostatScheduleManagerInitialized = false;

    public ThermostatSchedulesSetpointEditFragmentV1()
    {
        super();
    }

    /**
     * Packs every value the screen needs into arguments so onCreateView can rebuild state after
     * the system recreates the fragment.
     */
    public static ThermostatSchedulesSetpointEditFragmentV1 newInstance(int selectedThermostatId, int mode, int day, int box, double setpointStep, int tempUnit) {
        ThermostatSchedulesSetpointEditFragmentV1 fragment = new ThermostatSchedulesSetpointEditFragmentV1();
        Bundle args = new Bundle();
        // These literal keys must match the ones read in onCreateView and written in
        // onSaveInstanceState.
        args.putInt("EXTRA_DAY", day);
        args.putInt("EXTRA_BOX", box);
        args.putInt(EXTRA_THERMOSTAT_TEMPERATURE_MODE, mode);
        args.putInt(EXTRA_SCHEDULE_SELECTED_THERMOSTAT_ID, selectedThermostatId);
        args.putDouble(EXTRA_SCHEDULE_SETPOINT_STEP, setpointStep);
        args.putInt("THERMOSTAT_TEMPERATURE_UNIT", tempUnit);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Only the chosen mode is restored here, so that updateFromScheduleManager keeps it instead of
     * reading the stored mode for the slot again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null)
            mCurrentMode = savedInstanceState.getInt(MODE_EXTRA, -1);
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_thermostats;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The binding is inflated before any data arrives; views are wired later by initLayout,
        // once both responses are available.
        mBinding = ThermostatSchedulesSetpointEditFragmentV1Binding.inflate(getLayoutInflater(), container, false);

        Bundle bundle = getArguments();
        // Arguments are normally present because newInstance always sets them; the else branch
        // reads the same keys from the saved state instead.
        if(bundle != null) {
            mTempUnit = bundle.getInt("THERMOSTAT_TEMPERATURE_UNIT");
            mDay = bundle.getInt("EXTRA_DAY");
            mBox = bundle.getInt("EXTRA_BOX");
            mSelectedThermostatId = bundle.getInt(EXTRA_SCHEDULE_SELECTED_THERMOSTAT_ID);
            mScheduleMode = bundle.getInt(EXTRA_THERMOSTAT_TEMPERATURE_MODE);
            mSetpointStep = bundle.getDouble(EXTRA_SCHEDULE_SETPOINT_STEP);
        } else { // restore from saved instance state
            mTempUnit = savedInstanceState.getInt("THERMOSTAT_TEMPERATURE_UNIT");
            mDay = savedInstanceState.getInt("EXTRA_DAY");
            mBox = savedInstanceState.getInt("EXTRA_BOX");
            mSelectedThermostatId = savedInstanceState.getInt(EXTRA_SCHEDULE_SELECTED_THERMOSTAT_ID);
            mScheduleMode = savedInstanceState.getInt(EXTRA_THERMOSTAT_TEMPERATURE_MODE);
            mSetpointStep = savedInstanceState.getDouble(EXTRA_SCHEDULE_SETPOINT_STEP);
        }

        // A cached schedule is applied at once; otherwise the request is queued and its response
        // comes back through doHandleUpdate.
        GetThermostatSchedulesResponse scheduleCacheResponse = getCachedResponse(GetThermostatSchedulesResponse.class);
        if(scheduleCacheResponse != null) {
            updateFromScheduleManager(scheduleCacheResponse);
        }
        else {
            queueBaseModelRequest(new GetThermostatSchedulesRequest(getSelectedCustomerId(), mSelectedThermostatId, mScheduleMode));
        }

        // The thermostat list supplies the action bar name here, and the bounds, step and sensor
        // data later; a missing cache triggers a request without remote temperature sensors flags.
        GetThermostatsListResponse thermListCacheResponse = getCachedResponse(GetThermostatsListResponse.class);
        if(thermListCacheResponse == null)
        {
            queueBaseModelRequest(new ThermostatsListRequest(getSelectedCustomerId(), false, false));
        }
        else
        {
            updateThermostatName(thermListCacheResponse);
        }

        // The layout is not built here, even with both caches present; onStart does that when the
        // manager is already initialized.
        return mBinding.getRoot();

    }

    /**
     * On a later start, for example when returning from the sensor screen, the views are rebuilt
     * from the manager's current data; on first creation doHandleUpdate may do this instead.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(mIsThermostatScheduleManagerInitialized)
            initLayout();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //save current mode
        if(mCurrentMode != -1)
            outState.putInt(MODE_EXTRA, mCurrentMode);
        outState.putInt("THERMOSTAT_TEMPERATURE_UNIT", mTempUnit);
        outState.putInt("EXTRA_DAY", mDay);
        outState.putInt("EXTRA_BOX", mBox);
        outState.putInt(EXTRA_SCHEDULE_SELECTED_THERMOSTAT_ID, mSelectedThermostatId);
        outState.putInt(EXTRA_THERMOSTAT_TEMPERATURE_MODE, mScheduleMode);
        outState.putDouble(EXTRA_SCHEDULE_SETPOINT_STEP, mSetpointStep);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding means no init or mode method may run after the view is destroyed,
        // since they all dereference mBinding or views taken from it.
        mBinding = null;
    }

    @Override
    public boolean isUpdateRelevant(String updateTag)
    {
        // Only the schedule and thermostat-list requests are routed to doHandleUpdate.
        return updateTag.equals(GetThermostatSchedulesRequest.class.getCanonicalName()) || updateTag.equals(ThermostatsListRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle failedRequestData)
    {
        if(response instanceof GetThermostatSchedulesResponse)
        {
            updateFromScheduleManager((GetThermostatSchedulesResponse)response);
        }
        else if(response instanceof GetThermostatsListResponse)
        {
            updateThermostatName((GetThermostatsListResponse)response);
        }
        //if everything loaded, try to update data
        GetThermostatSchedulesResponse scheduleCacheResponse = getCachedResponse(GetThermostatSchedulesResponse.class);
        GetThermostatsListResponse thermListCacheResponse = getCachedResponse(GetThermostatsListResponse.class);
        if(scheduleCacheResponse != null && thermListCacheResponse != null)
        {
            // Covers the case where the list response arrives while the schedule is cached but has
            // not yet been applied to the manager.
            if(!mIsThermostatScheduleManagerInitialized)
                updateFromScheduleManager(scheduleCacheResponse);
            initLayout();
        }
    }

    @Override
    public boolean showBackArrow(){
        return super.showBackArrow();
    }

    //call after getting latest schedule data
    private void initLayout()
    {
        // Order matters: bounds and step come first for the formatting and arrow checks, calendar
        // rows before any circle is painted, and setpoint, title and sensor views before
        // setCurrentMode uses them.
        initMinMaxTemp();
        initCalendarBars();
        initModeImageLayout();
        initTemperatureLayout();
        initOnClickListeners();
        initModeTextLayout();
        initTempSensorSelector();
        setCurrentMode();
    }


    private void updateFromScheduleManager(GetThermostatSchedulesResponse response)
    {

        // Shared singleton: init runs only while it holds no schedule, so values already in it,
        // including arrow edits, are kept across rebuilds.
        manager = ThermostatScheduleManager.getInstance();

        if(manager.getScheduleAsListOfList() == null){
            manager.init(response, mTempUnit);
        }
        mIsThermostatScheduleManagerInitialized = true;
        // For example, schedule type 1 gives seven day rows (getTitleForPosition uses day-letter
        // labels); any other type gives two rows labelled weekday and weekend.
        mNumberOfDays = manager.getScheduleType() == 1 ? 7 : 2;
        // A manager setpoint code of 1 means four boxes per day; any other code means two, and
        // initCalendarBars hides the third and fourth circles.
        mNumberOfSetpoints = manager.getNumberOfSetpoints() == 1? 4 : 2;
        // The mode is read from the slot only when none is set yet, so a restored or user-chosen
        // mode survives later responses.
        if(mCurrentMode == -1)
            mCurrentMode = manager.getModeAtPosition(mDay,mBox);
        // The dots grid is re-read on every response, so the calendar reflects the manager's
        // current modes.
        mModesList = manager.getCalendarDotsArray();
    }



    private void updateThermostatName(GetThermostatsListResponse response)
    {
        // The action bar title is changed only when the map has an entry for the selected
        // thermostat.
        ThermostatItem item = response.getThermostatsMap().get(mSelectedThermostatId);
        if(item != null)
        {
            setActionBarText(item.getThermostatName());
        }
    }


    /**
     * Codes 1–3 and 0 each enable one presentation; any other value enables none. All four arrow
     * pairs are refreshed regardless of the mode.
     */
    private void setCurrentMode(){
        switch (mCurrentMode){
            case AWAY_MODE:
                setAwayModeEnabled();
                break;
            case HOME_MODE:
                setHomeModeEnabled();
                break;
            case SLEEP_MODE:
                setSleepModeEnabled();
                break;
            case 0:
                setCustomModeEnabled();
                break;
        }
        updateAwayArrows();
        updateHomeArrows();
        updateSleepArrows();
        updateCustomArrows();
    }



    /**
     * Scans the cached list for the selected thermostat and takes its step plus the cool or heat
     * limits; the loop stops at the first id match.
     */
    private void initMinMaxTemp()
    {
        GetThermostatsListResponse thermListCacheResponse = getCachedResponse(GetThermostatsListResponse.class);
        if(thermListCacheResponse != null)
        {
            ArrayList<ThermostatItem> thermostatItemsList = thermListCacheResponse.getThermostatsList();
            for(ThermostatItem item : thermostatItemsList)
            {
                if(item.getId() == mSelectedThermostatId)
                {
                    mSetpointStep = item.getSetpointStepValue();
                    // Any schedule mode other than the cool value, including heat, uses the heat
                    // limits.
                    if(mScheduleMode == ThermostatTemperatureModeEnum.COOL_MODE.getValue())
                    {
                        mMaxTemp = item.getMaxValidCoolTemp();
                        mMinTemp = item.getMinValidCoolTemp();
                    }
                    else
                    {
                        mMaxTemp = item.getMaxValidHeatTemp();
                        mMinTemp = item.getMinValidHeatTemp();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds the whole calendar because initLayout can run repeatedly; removing old views first
     * prevents duplicate day rows.
     */
    private void initCalendarBars() {
        mCalendarList = new ArrayList<>();
        ViewGroup calendarContainer = mBinding.calendarLayout;
        calendarContainer.removeAllViews();
        // "iw" is the legacy language code Java reports for Hebrew; getTitleForPosition keeps full
        // labels for it instead of one letter.
        boolean isHebrew = Locale.getDefault().getLanguage().equals("iw");
        for(int i = 0; i < mNumberOfDays; i++) {
            DayLayoutBinding dayBinding = DayLayoutBinding.inflate(getLayoutInflater(), calendarContainer, false);
            dayBinding.dayLabel.setText(getTitleForPosition(i, isHebrew));
            // With two setpoints per day only circles 0–2 stay visible, matching the last-box
            // index of 2 used by updateCalendarForCustom.
            if(mNumberOfSetpoints == 2){
                dayBinding.dayRow3.setVisibility(View.GONE);
                dayBinding.dayRow4.setVisibility(View.GONE);
            }
            mCalendarList.add(dayBinding);
            calendarContainer.addView(dayBinding.getRoot());
        }
    }

    //set image layouts
    private void initModeImageLayout(){
        // Heat and cool images are separate views; the enable methods show one of them depending
        // on the schedule mode.
        mAwayHeatImage = mBinding.awayEnabledHeatImage;
        mAwayDisabledImage = mBinding.awayDisabledImage;
        mAwayCoolImage = mBinding.awayEnabledCoolImage;
        mHomeHeatImage = mBinding.homeEnabledHeatImage;
        mHomeDisabledImage = mBinding.homeDisabledImage;
        mHomeCoolImage = mBinding.homeEnabledCoolImage;
        mSleepHeatImage = mBinding.sleepEnabledHeatImage;
        mSleepDisabledImage = mBinding.sleepDisabledImage;
        mSleepCoolImage = mBinding.sleepEnabledCoolImage;
        mCustomImageLayout = mBinding.customImagesLayout;
        mCustomHeatImage = mBinding.customEnabledHeatImage;
        mCustomCoolImage = mBinding.customEnabledCoolImage;
    }
    private void initModeTextLayout() {
        // Titles must be bound before setCurrentMode, because each enable and disable method
        // resizes them.
        mAwayTitle = mBinding.awayTitle;
        mHomeTitle = mBinding.homeTitle;
        mSleepTitle = mBinding.sleepTitle;
        mCustomTitle = mBinding.customTitle;
    }

    private void initTempSensorSelector() {
        View tempSensorLayout = mBinding.scheduleTempSensorsLayout;
        // The tap feedback is applied before deciding visibility, so the row behaves the same
        // whether it is shown or not.
        setButtonDim(tempSensorLayout);
        View tempSensorDividerLayout = mBinding.scheduleSensorsDivider;

        //If no RTS or insufficient RTS permission, don't show the RTS selection line.
        GetThermostatsListResponse thermListCacheResponse = getCachedResponse(GetThermostatsListResponse.class);
        // Without a cached list the row stays visible; it is hidden only when the list proves
        // there is nothing to choose or no right to read sensors.
        if (thermListCacheResponse != null) {
            ThermostatItem thermostatItem = thermListCacheResponse.getThermostatsMap().get(mSelectedThermostatId);
            // A null thermostat entry does not hide the row by itself; the row is hidden when
            // pairing support is explicitly false, when the sensor list is empty, or when the read
            // permission check fails.
            if ((thermostatItem != null && !thermostatItem.getSupportsRemoteTempSensorPairing()) ||
                    thermListCacheResponse.getRemoteTemperatureSensorsList().isEmpty() ||
                    !hasPermissions(new RtsReadPermissionChecker())) {
                tempSensorLayout.setVisibility(View.GONE);
                tempSensorDividerLayout.setVisibility(View.GONE);
            }
        }

        mSensorGlyph = mBinding.tempSensorsGlyph;
        mTempSensorText = mBinding.primaryDeviceText;
        mMultiSensorText = mBinding.multiSensorsText;
        mSensorGlyph.setImageResource(GlyphConstants.THERMOSTAT);

        // The mode, day and box are passed along so the sensor screen works on the same slot;
        // returning triggers onStart, which rebuilds the layout.
        tempSensorLayout.setOnClickListener(v ->
                startNewFragment(ThermostatRemoteTemperatureSensorsFragment.newInstance(mSelectedThermostatId, mCurrentMode, mDay, mBox), true));
    }

    /**
     * Chooses the sensor row label. If the selected thermostat is among the slot's sensors, its
     * name is shown; otherwise the first listed sensor's name is shown, with a count of the
     * remaining entries.
     */
    private void updateRemoteTemperatureSensorsText() {
        GetThermostatsListResponse thermListCacheResponse = getCachedResponse(GetThermostatsListResponse.class);
        if (thermListCacheResponse != null) {
            List<Integer> rtsList = new ArrayList<>();

            // Any mode outside 0–3 leaves the list empty and falls through to showing the
            // thermostat's own name.
            switch (mCurrentMode) {
                case AWAY_MODE:
                case SLEEP_MODE:
                case HOME_MODE:
                    rtsList = manager.getStandardRtsList(mCurrentMode);
                    break;
                case 0:
                    rtsList = manager.getCustomRtsList(mDay, mBox);
                    break;
            }

            if (!rtsList.isEmpty()) {
                //if thermostat is in the list, show it and ignore everything else
                if (rtsList.contains(mSelectedThermostatId)) {
                    ThermostatItem thermostatItem = thermListCacheResponse.getThermostatsMap().get(mSelectedThermostatId);
                    if (thermostatItem != null) {
                        mTempSensorText.setText(thermostatItem.getThermostatName());
                        mSensorGlyph.setImageResource(GlyphConstants.THERMOSTAT);
                    }
                } else {
                    // Only the first id is looked up; if it has no map entry the previous label
                    // and glyph stay as they were.
                    RemoteTemperatureSensorItem rtsItem = thermListCacheResponse.getRemoteTemperatureSensorsMap().get(rtsList.get(0));
                    if (rtsItem != null) {
                        mTempSensorText.setText(rtsItem.getName());
                        mSensorGlyph.setImageResource(GlyphConstants.TEMPERATURE_SENSOR);
                    }
                }
                // For example, three ids give a count argument of 2, since one of them is already
                // shown in the label.
                if (rtsList.size() > 1) {
                    mMultiSensorText.setVisibility(View.VISIBLE);
                    mMultiSensorText.setText(getString(R.string.additional_rts_count, rtsList.size() - 1));//remove 1 for displayed thermostat/rts
                } else {
                    mMultiSensorText.setVisibility(View.GONE);
                }
            } else {
                // An empty sensor list means the thermostat itself is the reading device, so its
                // name and glyph are shown with no extra count.
                ThermostatItem thermostatItem = thermListCacheResponse.getThermostatsMap().get(mSelectedThermostatId);
                if (thermostatItem != null) {
                    mTempSensorText.setText(thermostatItem.getThermostatName());
                    mMultiSensorText.setVisibility(View.GONE);
                    mSensorGlyph.setImageResource(GlyphConstants.THERMOSTAT);
                }
            }

        }
    }


    /**
     * Positions 0–6 map in order from R.string.su to R.string.sa; any other position yields an
     * empty string, which getTitleForPosition turns into an empty label.
     */
    private String getTitleStringForPosition(int position) {
        switch (position) {
            case 0:
                return getAlarmActivity().getResources().getString(R.string.su);
            case 1:
                return getAlarmActivity().getResources().getString(R.string.m);
            case 2:
                return getAlarmActivity().getResources().getString(R.string.tu);
            case 3:
                return getAlarmActivity().getResources().getString(R.string.w);
            case 4:
                return getAlarmActivity().getResources().getString(R.string.th);
            case 5:
                return getAlarmActivity().getResources().getString(R.string.f);
            case 6:
                return getAlarmActivity().getResources().getString(R.string.sa);
            default:
                return "";
        }
    }

    private String getTitleForPosition(int position, boolean isHebrew) {
        // Seven-day rows get one character, for example the first letter of the R.string.m text,
        // unless the locale is Hebrew; two-day rows use position 0 for weekday and any other
        // position for weekend.
        if (mNumberOfDays == 7) {
            String longTitle = getTitleStringForPosition(position);
            if (!StringUtils.isNullOrEmpty(longTitle))
                return isHebrew ? longTitle : String.valueOf(longTitle.charAt(0));
            else
                return "";
        } else {
            if (position == 0)
                return getAlarmActivity().getResources().getString(R.string.weekday);
            else
                return getAlarmActivity().getResources().getString(R.string.weekend);
        }
    }

    private void initTemperatureLayout() {
        // The arrow and setpoint fields bound here are used by initOnClickListeners and
        // setCurrentMode, so this must run before both.
        mCustomSetpointLayout = mBinding.customSetpointLayout;
        mAwayUpGlyph = mBinding.awayArrowUpGlyph;
        mAwayDownGlyph = mBinding.awayArrowDownGlyph;
        mHomeUpGlyph = mBinding.homeArrowUpGlyph;
        mHomeDownGlyph =  mBinding.homeArrowDownGlyph;
        mSleepUpGlyph = mBinding.sleepArrowUpGlyph;
        mSleepDownGlyph = mBinding.sleepArrowDownGlyph;
        mCustomUpGlyph = mBinding.customArrowUpGlyph;
        mCustomDownGlyph = mBinding.customArrowDownGlyph;

        mAwaySetpoint = mBinding.awaySetpoint;
        mHomeSetpoint =  mBinding.homeSetpoint;
        mSleepSetpoint =  mBinding.sleepSetpoint;
        mCustomSetpoint =  mBinding.customSetpoint;

        // Standard modes read one shared setpoint per mode, while the custom value comes from the
        // single slot at mDay and mBox.
        mAwaySetpoint.setText(ThermostatUtils.formatSetpointWithStepValue(manager.getStandardSetpoint(AWAY_MODE),mSetpointStep, true, getResources()));
        mHomeSetpoint.setText(ThermostatUtils.formatSetpointWithStepValue(manager.getStandardSetpoint(HOME_MODE), mSetpointStep, true, getResources()));
        mSleepSetpoint.setText(ThermostatUtils.formatSetpointWithStepValue(manager.getStandardSetpoint(SLEEP_MODE), mSetpointStep, true, getResources()));
        mCustomSetpoint.setText(ThermostatUtils.formatSetpointWithStepValue(manager.getSetpointAtPosition(mDay, mBox), mSetpointStep, true, getResources()));

        setButtonFade(mAwayUpGlyph);
        setButtonFade(mAwayDownGlyph);
        setButtonFade(mHomeUpGlyph);
        setButtonFade(mHomeDownGlyph);
        setButtonFade(mSleepUpGlyph);
        setButtonFade(mSleepDownGlyph);
        setButtonFade(mCustomUpGlyph);
        setButtonFade(mCustomDownGlyph);
    }


    /**
     * The standard mode groups only switch the selection; the enable method repaints the calendar
     * and the sensor row, while the arrows keep the state they had.
     */
    private final View.OnClickListener mAwayOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCurrentMode = AWAY_MODE;
            setAwayModeEnabled();
            setHomeModeDisabled();
            setSleepModeDisabled();
        }
    };

    private final View.OnClickListener mHomeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCurrentMode = HOME_MODE;
            setHomeModeEnabled();
            setAwayModeDisabled();
            setSleepModeDisabled();
        }
    };

    private final View.OnClickListener mSleepOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCurrentMode = SLEEP_MODE;
            setSleepModeEnabled();
            setAwayModeDisabled();
            setHomeModeDisabled();
        }
    };

    private void initOnClickListeners()
    {
        // Taps anywhere in a mode's group select that mode; the arrows inside change its value.
        mBinding.awaySetpointGroup.setOnClickListener(mAwayOnClickListener);
        mBinding.homeSetpointGroup.setOnClickListener(mHomeOnClickListener);
        mBinding.sleepSetpointGroup.setOnClickListener(mSleepOnClickListener);

        //Arrow Click Listeners
        mAwayUpGlyph.setOnClickListener(v-> addValue(AWAY_MODE, mAwaySetpoint));
        mHomeUpGlyph.setOnClickListener(v->  addValue(HOME_MODE, mHomeSetpoint));
        mSleepUpGlyph.setOnClickListener(v-> addValue(SLEEP_MODE, mSleepSetpoint));
        // Code 0 routes the arrows to the custom slot at mDay and mBox rather than to a shared
        // mode setpoint.
        mCustomUpGlyph.setOnClickListener(v-> addValue(0, mCustomSetpoint));
        mAwayDownGlyph.setOnClickListener(v-> subtractValue(AWAY_MODE, mAwaySetpoint));
        mHomeDownGlyph.setOnClickListener(v->  subtractValue(HOME_MODE, mHomeSetpoint));
        mSleepDownGlyph.setOnClickListener(v-> subtractValue(SLEEP_MODE, mSleepSetpoint));
        mCustomDownGlyph.setOnClickListener(v -> subtractValue(0, mCustomSetpoint));

    }

    /**
     * The bound is checked on the current value before one step is taken. For example, with a
     * minimum of 50 and a step of 0.5, 50.5 becomes 50.0, and a later tap at 50.0 changes nothing.
     */
    private void subtractValue(int mode, TextView tv) {
        double currentSetpoint;
        double sp = mSetpointStep;
        switch (mode){
            case 1:
            case 2:
            case 3:
                currentSetpoint = manager.getStandardSetpoint(mode);
                if (currentSetpoint > mMinTemp)
                    manager.setStandardSetpoint(mode, manager.getStandardSetpoint(mode) - sp);
                // The label is re-read from the manager, so it shows the stored value even when no
                // step was taken.
                tv.setText(ThermostatUtils.formatSetpointWithStepValue(manager.getStandardSetpoint(mode), mSetpointStep, true, getResources()));
                break;
            case 0:
                currentSetpoint = manager.getSetpointAtPosition(mDay, mBox);
                if (currentSetpoint > mMinTemp)
                    manager.setCustomSetpoint(mDay, mBox, manager.getSetpointAtPosition(mDay, mBox) - sp);
                tv.setText(ThermostatUtils.formatSetpointWithStepValue(manager.getSetpointAtPosition(mDay, mBox), mSetpointStep, true, getResources()));
                break;
        }
        // Refreshes only this mode's arrows so one that has reached a bound becomes faded and
        // disabled.
        updateArrows(mode);
    }


    /**
     * Mirrors subtractValue: one step is added only while the current value is below mMaxTemp,
     * then the label and arrows are refreshed from the manager.
     */
    private void addValue(int mode, TextView tv) {
        double currentSetpoint;
        double sp = mSetpointStep;
        switch (mode) {
            case AWAY_MODE:
            case HOME_MODE:
            case SLEEP_MODE:
                currentSetpoint = manager.getStandardSetpoint(mode);
                if (currentSetpoint < mMaxTemp)
                    manager.setStandardSetpoint(mode, manager.getStandardSetpoint(mode) + sp);
                tv.setText(ThermostatUtils.formatSetpointWithStepValue(manager.getStandardSetpoint(mode), mSetpointStep, true, getResources()));
                break;
            case 0:
                currentSetpoint = manager.getSetpointAtPosition(mDay, mBox);
                if (currentSetpoint < mMaxTemp)
                    manager.setCustomSetpoint(mDay, mBox, manager.getSetpointAtPosition(mDay, mBox) + sp);
                tv.setText(ThermostatUtils.formatSetpointWithStepValue(manager.getSetpointAtPosition(mDay, mBox), mSetpointStep, true, getResources()));
                break;
        }
        updateArrows(mode);
    }



    /**
     * Arrows are disabled only on exact equality with a bound, shown at half alpha; any other
     * value re-enables them at full alpha.
     */
    private void updateAwayArrows() {
        if(manager.getStandardSetpoint(AWAY_MODE) == mMaxTemp){
            mAwayUpGlyph.setAlpha(0.5f);
            mAwayUpGlyph.setEnabled(false);
        } else{
            mAwayUpGlyph.setAlpha(1f);
            mAwayUpGlyph.setEnabled(true);
        }

        if(manager.getStandardSetpoint(AWAY_MODE) == mMinTemp){
            mAwayDownGlyph.setAlpha(0.5f);
            mAwayDownGlyph.setEnabled(false);
        } else{
            mAwayDownGlyph.setAlpha(1f);
            mAwayDownGlyph.setEnabled(true);
        }
    }

    /**
     * Same rule as the away arrows, applied to the Home setpoint.
     */
    private void updateHomeArrows() {
        if (manager.getStandardSetpoint(HOME_MODE) == mMaxTemp) {
            mHomeUpGlyph.setAlpha(0.5f);
            mHomeUpGlyph.setEnabled(false);
        } else {
            mHomeUpGlyph.setAlpha(1f);
            mHomeUpGlyph.setEnabled(true);
        }

        if (manager.getStandardSetpoint(HOME_MODE) == mMinTemp) {
            mHomeDownGlyph.setAlpha(0.5f);
            mHomeDownGlyph.setEnabled(false);
        } else {
            mHomeDownGlyph.setAlpha(1f);
            mHomeDownGlyph.setEnabled(true);
        }
    }

    /**
     * Dispatches by mode code; codes outside 0–3 update nothing.
     */
    public void updateArrows(int mode) {
        switch (mode) {
            case AWAY_MODE:
                updateAwayArrows();
                break;
            case HOME_MODE:
                updateHomeArrows();
                break;
            case SLEEP_MODE:
                updateSleepArrows();
                break;
            case 0:
                updateCustomArrows();
                break;
        }
    }


    /**
     * Same rule as the away arrows, applied to the Sleep setpoint.
     */
    private void updateSleepArrows() {
        if (manager.getStandardSetpoint(SLEEP_MODE) == mMaxTemp) {
            mSleepUpGlyph.setAlpha(0.5f);
            mSleepUpGlyph.setEnabled(false);
        } else {
            mSleepUpGlyph.setAlpha(1f);
            mSleepUpGlyph.setEnabled(true);
        }

        if (manager.getStandardSetpoint(SLEEP_MODE) == mMinTemp) {
            mSleepDownGlyph.setAlpha(0.5f);
            mSleepDownGlyph.setEnabled(false);
        } else {
            mSleepDownGlyph.setAlpha(1f);
            mSleepDownGlyph.setEnabled(true);
        }
    }

    /**
     * Compares the custom slot's value at mDay and mBox with the bounds.
     */
    private void updateCustomArrows() {
        if (manager.getSetpointAtPosition(mDay, mBox) == mMaxTemp) {
            mCustomUpGlyph.setAlpha(0.5f);
            mCustomUpGlyph.setEnabled(false);
        } else {
            mCustomUpGlyph.setAlpha(1f);
            mCustomUpGlyph.setEnabled(true);
        }

        if (manager.getSetpointAtPosition(mDay, mBox) == mMinTemp) {
            mCustomDownGlyph.setAlpha(0.5f);
            mCustomDownGlyph.setEnabled(false);
        } else {
            mCustomDownGlyph.setAlpha(1f);
            mCustomDownGlyph.setEnabled(true);
        }
    }


    /**
     * Shows the heat image for the heat schedule and the cool image otherwise, enlarges this mode,
     * shrinks the other two, then repaints the calendar and sensor row for Away.
     */
    private void setAwayModeEnabled(){
            if(mScheduleMode == ThermostatTemperatureModeEnum.HEAT_MODE.getValue())
                mAwayHeatImage.setVisibility(View.VISIBLE);
            else
                mAwayCoolImage.setVisibility(View.VISIBLE);
            mAwayDisabledImage.setVisibility(View.GONE);

            mAwayUpGlyph.setVisibility(View.VISIBLE);
            mAwayDownGlyph.setVisibility(View.VISIBLE);
            mAwaySetpoint.setTextSize(41.0f);
            mAwayTitle.setTextSize(18.0f);
            updateCalendarForMode(AWAY_MODE);
            setSleepModeDisabled();
            setHomeModeDisabled();
            updateRemoteTemperatureSensorsText();
        }

    /**
     * Hides both coloured images, shows the disabled one, and keeps the arrows INVISIBLE rather
     * than GONE so the layout does not shift.
     */
    private void setAwayModeDisabled(){
            mAwayHeatImage.setVisibility(View.GONE);
            mAwayCoolImage.setVisibility(View.GONE);
            mAwayDisabledImage.setVisibility(View.VISIBLE);
            mAwayUpGlyph.setVisibility(View.INVISIBLE);
            mAwayDownGlyph.setVisibility(View.INVISIBLE);
            mAwayTitle.setTextSize(14.0f);
            mAwaySetpoint.setTextSize(24.0f);
    }

    /**
     * Same sequence as setAwayModeEnabled, applied to Home.
     */
    private void setHomeModeEnabled(){
        if(mScheduleMode == ThermostatTemperatureModeEnum.HEAT_MODE.getValue())
            mHomeHeatImage.setVisibility(View.VISIBLE);
        else
            mHomeCoolImage.setVisibility(View.VISIBLE);
            mHomeDisabledImage.setVisibility(View.GONE);
            mHomeUpGlyph.setVisibility(View.VISIBLE);
            mHomeDownGlyph.setVisibility(View.VISIBLE);
            mHomeSetpoint.setTextSize(41.0f);
            mHomeTitle.setTextSize(18.0f);
            updateCalendarForMode(HOME_MODE);
            setAwayModeDisabled();
            setSleepModeDisabled();
            updateRemoteTemperatureSensorsText();
    }

    private void setHomeModeDisabled(){
            mHomeHeatImage.setVisibility(View.GONE);
            mHomeCoolImage.setVisibility(View.GONE);
            mHomeDisabledImage.setVisibility(View.VISIBLE);
            mHomeUpGlyph.setVisibility(View.INVISIBLE);
            mHomeDownGlyph.setVisibility(View.INVISIBLE);
            mHomeTitle.setTextSize(14.0f);
            mHomeSetpoint.setTextSize(24.0f);
    }

    /**
     * Same sequence as setAwayModeEnabled, applied to Sleep.
     */
    private void setSleepModeEnabled(){
        if(mScheduleMode == ThermostatTemperatureModeEnum.HEAT_MODE.getValue())
            mSleepHeatImage.setVisibility(View.VISIBLE);
        else
            mSleepCoolImage.setVisibility(View.VISIBLE);
            mSleepDisabledImage.setVisibility(View.GONE);
            mSleepUpGlyph.setVisibility(View.VISIBLE);
            mSleepDownGlyph.setVisibility(View.VISIBLE);
            mSleepSetpoint.setTextSize(41.0f);
            mSleepTitle.setTextSize(18.0f);
            updateCalendarForMode(SLEEP_MODE);
            setAwayModeDisabled();
            setHomeModeDisabled();
            updateRemoteTemperatureSensorsText();
    }

    private void setSleepModeDisabled(){
            mSleepHeatImage.setVisibility(View.GONE);
            mSleepCoolImage.setVisibility(View.GONE);
            mSleepDisabledImage.setVisibility(View.VISIBLE);
            mSleepUpGlyph.setVisibility(View.INVISIBLE);
            mSleepDownGlyph.setVisibility(View.INVISIBLE);
            mSleepTitle.setTextSize(14.0f);
            mSleepSetpoint.setTextSize(24.0f);
    }

    /**
     * Custom replaces the three standard groups with the custom group, so the standard groups
     * cannot be tapped in this state.
     */
    private void setCustomModeEnabled(){
            mBinding.awaySetpointGroup.setVisibility(View.GONE);
            mBinding.homeSetpointGroup.setVisibility(View.GONE);
            mBinding.sleepSetpointGroup.setVisibility(View.GONE);
            mBinding.customSetpointGroup.setVisibility(View.VISIBLE);
            if(mScheduleMode == ThermostatTemperatureModeEnum.HEAT_MODE.getValue())
                mCustomHeatImage.setVisibility(View.VISIBLE);
            else
                mCustomCoolImage.setVisibility(View.VISIBLE);
            mCustomImageLayout.setVisibility(View.VISIBLE);
            mCustomSetpointLayout.setVisibility(View.VISIBLE);
            mCustomUpGlyph.setVisibility(View.VISIBLE);
            mCustomDownGlyph.setVisibility(View.VISIBLE);
            mCustomSetpoint.setTextSize(41.0f);
            mCustomTitle.setTextSize(18.0f);
            updateCalendarForCustom();
            updateRemoteTemperatureSensorsText();
    }

    //przemodeloj kalendar w zaleznosci od trybu
    private void updateCalendarForMode(int mode){
        // Starts at box 1, so box 0 of each row is never repainted here. The grid rows must not
        // outnumber the calendar rows, or getCircleForPosition goes past mCalendarList.
        for(int day = 0; day< mModesList.length; day++){
            for(int setpoint =1;setpoint < mModesList[day].length; setpoint++){
                if(mModesList[day][setpoint] == mode){
                    setDrawableForMode(getCircleForPosition(day,setpoint),mode);
                } else{
                    setImageDrawable(getCircleForPosition(day,setpoint), R.drawable.circle_drawable_disabled);
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void setImageDrawable(ImageView imageView, int drawableId) {
        if (imageView != null) {
            Context context = imageView.getContext();
            if (context != null) {
                imageView.setImageDrawable(ContextCompat.getDrawable(context, drawableId));
            }
        }
    }

    //ustaw customowy tryb kalendarza
    private void updateCalendarForCustom(){
        // Paints the edited circle, then a neighbouring circle that shares the slot: box 0 pairs
        // with the previous row's last box, and the last box pairs with the next row's box 0.
        ImageView circle = getCircleForPosition(mDay, mBox);
        setImageDrawable(circle, mScheduleMode == ThermostatTemperatureModeEnum.HEAT_MODE.getValue() ? R.drawable.circle_drawable_custom_heat : R.drawable.circle_drawable_custom_cool);
        int daysRow;
        int setpointsRow;
        // For example, with seven days, mDay 0 and mBox 0, the row wraps to 7 and then becomes 6,
        // and circle 4 of that row is painted when there are four setpoints. With two days the row
        // stays mDay.
        if(mBox == 0){ //first setpoint
            //update last setpoint of the previous day
            daysRow = mDay;
            if(mNumberOfDays == 7){ //for 7 days schedule
                if(daysRow == 0) //wrap around to the last day
                    daysRow = 7;
                daysRow -= 1;
            }
            setpointsRow  = mNumberOfSetpoints ;
            setImageDrawable(getCircleForPosition(daysRow, setpointsRow), mScheduleMode == ThermostatTemperatureModeEnum.HEAT_MODE.getValue() ? R.drawable.circle_drawable_custom_heat : R.drawable.circle_drawable_custom_cool);

        }else if((mBox == 4 && mNumberOfSetpoints == 4) || (mBox == 2 && mNumberOfSetpoints == 2)){//ostatni setpoint
            //update first setpoint of the next day
            daysRow = mDay;
            // For example, with seven days and mDay 6, the row becomes -1 and then 0, so box 0 of
            // the first row is painted; with two days the same row is used.
            if (mNumberOfDays == 7) { //for 7 days schedule
                if (daysRow == mNumberOfDays - 1) //wrap around to the first day
                    daysRow = -1;
                daysRow += 1;
            }
            setpointsRow  = 0;
            setImageDrawable(getCircleForPosition(daysRow, setpointsRow), mScheduleMode == ThermostatTemperatureModeEnum.HEAT_MODE.getValue() ? R.drawable.circle_drawable_custom_heat : R.drawable.circle_drawable_custom_cool);
        }
    }


    //w zaleznosci od pozycji na kalendarzu, zwraca odpowiednie kropki w kalendarzu
    private ImageView getCircleForPosition(int pos_row,int pos_in_row){
        // pos_row must be within the built calendar rows; box indexes outside 0–4 return null.
        DayLayoutBinding day = mCalendarList.get(pos_row);
        switch(pos_in_row){
            case 0:
                return day.dayRow0;
            case 1:
                return day.dayRow1;
            case 2:
                return day.dayRow2;
            case 3:
                return day.dayRow3;
            case 4:
                return day.dayRow4;
            default:
                return null;
        }
    }


    //sets drawable on day of calendar
    private void setDrawableForMode(ImageView dayDrawableView, int mode){
        // Only codes 1–3 get a drawable, so any other mode leaves the view's current image
        // unchanged.
        if(mScheduleMode == ThermostatTemperatureModeEnum.HEAT_MODE.getValue()){ //heat mode
            if(mode == AWAY_MODE)
                setImageDrawable(dayDrawableView, R.drawable.circle_drawable_away_heat);
            else if(mode == HOME_MODE)
                setImageDrawable(dayDrawableView, R.drawable.circle_drawable_home_heat);
            else if(mode == SLEEP_MODE)
                setImageDrawable(dayDrawableView, R.drawable.circle_drawable_sleep_heat);
        } else{//cool mode
            if(mode == AWAY_MODE)
                setImageDrawable(dayDrawableView, R.drawable.circle_drawable_away_cool);
            else if(mode == HOME_MODE)
                setImageDrawable(dayDrawableView, R.drawable.circle_drawable_home_cool);
            else if(mode == SLEEP_MODE)
                setImageDrawable(dayDrawableView, R.drawable.circle_drawable_sleep_cool);
        }
    }

}
