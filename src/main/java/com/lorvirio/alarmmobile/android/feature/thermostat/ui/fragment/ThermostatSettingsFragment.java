/*
 * Shows and edits one thermostat's settings across four pages: user, advanced, installation and
 * humidity control. initSettings draws the page held in mCurrentScreen from a
 * GetThermostatSettingsResponse, which comes either from the cache in onStart or from a request
 * queued in doRefresh and delivered to doHandleUpdate. The row init methods mostly look up
 * configuration items by integer key in the response's configuration map, make a row visible only
 * when itemHasReadPermission passes, and wire its controls only when both the item and the user
 * may write. Listeners write new values straight into that map through setValueInMap and set one
 * of three change flags, which choose the warning dialog on apply and the unsaved-changes prompt
 * on cancel or back. sendSettings copies the map into the list, gathers the selected sensor ids
 * and the humidity control state, and queues a SetThermostatSettingsRequest; its reply clears the
 * cached settings and closes the fragment.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.database.ThermostatPreferencesAdapter;
import com.lorvirio.alarmmobile.android.databinding.ThermostatSettingsDropdownLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.ThermostatSettingsPlusMinusItemBinding;
import com.lorvirio.alarmmobile.android.databinding.ThermostatSettingsSeekbarItemBinding;
import com.lorvirio.alarmmobile.android.databinding.ThermostatSettingsSeekbarSingleItemBinding;
import com.lorvirio.alarmmobile.android.databinding.ThermostatSettingsTwoChoiceToggleItemBinding;
import com.lorvirio.alarmmobile.android.databinding.ThermostatUserSettingsFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatHumidityControl;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatSettingsConfigurationItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatAdvancedSettingsPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.UseHumidityControlsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.UseHumidityControlsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.GetThermostatSettingsRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatSettingsRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSettingsResponse;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatSettingsResponse;
import com.lorvirio.alarmmobile.android.fragment.WebViewThermostatSettingsHelpFragment;
import com.lorvirio.alarmmobile.android.util.BrandedDrawables;
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper;
import com.lorvirio.alarmmobile.android.view.RangeSeekBar;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Creates a fragment that displays all the user accessible thermostat settings to the user
 */
public class ThermostatSettingsFragment extends AlarmFragment {

    /**
     * Bundle keys shared by the arguments that newInstance writes and the saved state that
     * onSaveInstanceState writes. THERMOSTAT_ID and TEMPERATURE_UNITS are read back from the
     * arguments in onCreate and onCreateView; the other keys are read only when onCreate restores
     * a saved bundle.
     */
    private static final String THERMOSTAT_ID = "SELECTED_THERMOSTAT_ID";
    private static final String TEMP_SENSORS_LIST = "TEMP_SENSORS_LIST";
    private static final String TEMPERATURE_UNITS = "TEMPERATURE_UNITS";
    private static final String CURRENT_SCREEN = "CURRENT_SCREEN";
    private static final String USER_SETTINGS_CHANGED = "USER_SETTINGS_CHANGED";
    private static final String ADVANCED_SETTINGS_CHANGED = "ADVANCED_SETTINGS_CHANGED";
    private static final String INSTALLATION_SETTINGS_CHANGED = "INSTALLATION_SETTINGS_CHANGED";
    /**
     * The humidity display flag is saved with the rest of the edit state because onCreate returns
     * before reading preferences when it restores. Without this key, recreating the fragment would
     * reset the toggle to false and lose an unsaved choice.
     */
    private static final String HUMIDITY_DISPLAY_SETTING = "HUMIDITY_DISPLAY_SETTING";
    /**
     * Holds mHumidityControl as a Parcelable, so the user's humidity edits survive recreation
     * instead of being rebuilt from the response; initHumidityControlLayout creates a new control
     * only while the field is null.
     */
    private static final String HUMIDITY_CONTROL_OBJECT = "HUMIDITY_CONTROL_OBJECT";

    /**
     * Request codes given to AlarmDialogFragmentNew.Builder; onDialogFinished switches on them to
     * tell which dialog closed. CANCEL belongs to the unsaved-changes prompt and SETTINGS_CHANGED
     * to the advanced or installation warning that comes before sending.
     */
    private static final int DIALOG_REQUEST_CODE_CANCEL = 1;
    private static final int DIALOG_REQUEST_CODE_SETTINGS_CHANGED = 2;
    /**
     * The result code that onDialogFinished treats as the proceed button; any other result leaves
     * the screen and its edits as they are.
     */
    private static final int DIALOG_RESULT_POSITIVE = 1;

    /**
     * Item id of the help glyph. The same id is used when the menu is built and by
     * showHelpIconInActionBar to hide the glyph on the humidity page and show it again on back.
     */
    private static final int MENU_ITEM_HELP = 1;

    /**
     * The response currently drawn on screen, set from the cache in onStart or from a fresh reply
     * in handleGetThermostatSettingsResponse. It is not written to the saved bundle, so after
     * recreation onStart must find it in the cache or fetch it again. While it is null, back skips
     * the page steps and sendSettings just closes the fragment.
     */
    private GetThermostatSettingsResponse mResponse;

    /**
     * Temperature unit code, where 1 means Fahrenheit for usesF. newInstance(int) passes -1, which
     * usesF later replaces with the unit carried by the response.
     */
    private int mTemperatureUnits;

    /**
     * The page initSettings draws, one of the SETTINGS_PAGE_* values. It starts on the user page,
     * is restored from saved state, and also chooses the title in getTitleResource and the page id
     * sent to the help screen.
     */
    private int mCurrentScreen = 1;

    /**
     * Dirty flags for edits on the user, advanced and installation pages. Listeners only ever set
     * them to true and nothing here resets them; a successful send ends in finishFragment. When
     * both installation and advanced flags are set, apply shows the installation warning.
     */
    private boolean mChangedUserSettings;
    private boolean mChangedAdvancedSettings;
    private boolean mChangedInstallationSettings;
    /**
     * Local-only choice for humidity display. It is loaded from preferences in onCreate and
     * written back in sendSettings, and it is not part of the settings request.
     */
    private boolean mHumidityDisplayEnabled;

    /**
     * The menu captured in initOptionsMenu, kept so the help item can be hidden or shown later.
     */
    private Menu mOptionsMenu;

    /**
     * Border color used by BrandedDrawables when the dropdown open and close animations swap the
     * value box background; set in onStart.
     */
    private int mBorderColor;

    /**
     * Working copies of the plus/minus values. Each click listener steps its copy with
     * addSubtractPoint and mirrors the result into the map, so the copy and the map entry hold the
     * same number after a click.
     */
    private float swing;
    private float overshoot;
    private float coolingDifferential;
    private float heatingDifferential;
    /**
     * Stage counts for the installation page. Both minus listeners read mHeatStages and
     * mCoolStages together to keep their sum above zero.
     */
    private float mHeatStages;
    private float mCoolStages;
    private float mPumpStages;
    private float mAuxHeatStages;

    /**
     * Animation helpers for the configurable terminal and lock dropdowns. A new helper replaces
     * the old one whenever its row is drawn in the editable state, and the option click listeners
     * read the field at click time, so they drive the newest helper.
     */
    private SlideUpDownAnimationHelper mConfigDropdownAnim;
    private SlideUpDownAnimationHelper mDropdownAnim;
    /**
     * Temperature sensor ids mapped to their selection state; sendSettings sends the ids whose
     * item is selected. The map is saved as a Serializable and set to null when back leaves the
     * fragment with nothing to save.
     */
    private HashMap<Integer, RtsItem> mEligibleRtsMap;
    /**
     * Thermostat id from the arguments, used for the settings request, the humidity display
     * preference and the help page.
     */
    private int mSelectedThermostatId;

    /**
     * View binding, valid from onCreateView until onDestroyView sets it to null; the init methods
     * and listeners reach their views through it.
     */
    private ThermostatUserSettingsFragmentBinding mThermostatSettingsBinding;

    /**
     * Page ids stored in mCurrentScreen. Back moves from advanced or humidity to default and from
     * installation to advanced, and the same ids are passed to the help page.
     */
    private static final int SETTINGS_PAGE_DEFAULT = 1;
    private static final int SETTINGS_PAGE_ADVANCED = 2;
    private static final int SETTINGS_PAGE_INSTALLATION = 3;
    private static final int SETTINGS_PAGE_HUMIDITY = 4;

    /**
     * Brand accent color applied to the RangeSeekBars. It is read in onStart, so drawing a page
     * depends on onStart having run first.
     */
    private int mAccentColor;
    /**
     * Stores the humidity display flag per thermostat in local preferences. It is built in
     * onCreate for the customer selected at that moment and set to null by
     * initHumidityDisplaySettingLayout when the thermostat lacks humidity display.
     */
    private ThermostatPreferencesAdapter mThermostatPreferencesAdapter;

    /**
     * Humidity control state built once from the first response that supports it, kept across
     * recreation and sent with the settings request; humidityControlSettingsHaveChanged compares
     * it with the response.
     */
    private ThermostatHumidityControl mHumidityControl;

    /**
     * create an instance of this fragment
     *
     * @param selectedThermostatId  id of selected thermostat
     * @param temperatureUnit       unit of measurement for temperature
     * @param showBackArrow         should the back arrow be shown in the actionbar
     * @return                      fragment
     */
    public static ThermostatSettingsFragment newInstance(int selectedThermostatId, int temperatureUnit, boolean showBackArrow) {
        // Supply the thermostat id, units and back arrow choice as arguments.
        Bundle args = new Bundle();
        args.putInt(THERMOSTAT_ID, selectedThermostatId);
        args.putInt(TEMPERATURE_UNITS, temperatureUnit);
        args.putBoolean("EXTRA_SHOW_BACK_ARROW", showBackArrow);

        ThermostatSettingsFragment fragment = new ThermostatSettingsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * create an instance of this fragment with default values
     *
     * @param selectedThermostatId  id of selected thermostat
     * @return                      fragment
     */
    public static ThermostatSettingsFragment newInstance(int selectedThermostatId) {
        // Defaults: a unit of -1 makes usesF take the unit from the response once it loads, and
        // the back arrow is shown.
        return newInstance(selectedThermostatId, -1, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the saved-state branch so both paths have an adapter; it is bound to the
        // customer selected when the fragment is created.
        mThermostatPreferencesAdapter = new ThermostatPreferencesAdapter(getActivity(), getSelectedCustomerId());

        // On recreation the edit state comes from the bundle and the method returns early.
        // Preferences are not read again, so the restored humidity display choice wins over the
        // stored one.
        if (savedInstanceState != null) {
            // Unchecked cast: the bundle returns whatever onSaveInstanceState stored under
            // TEMP_SENSORS_LIST, a HashMap of RtsItem that may be null.
            mEligibleRtsMap = (HashMap<Integer, RtsItem>) savedInstanceState.getSerializable(TEMP_SENSORS_LIST);
            mCurrentScreen = savedInstanceState.getInt(CURRENT_SCREEN);
            mChangedUserSettings = savedInstanceState.getBoolean(USER_SETTINGS_CHANGED, false);
            mChangedAdvancedSettings = savedInstanceState.getBoolean(ADVANCED_SETTINGS_CHANGED, false);
            mChangedInstallationSettings = savedInstanceState.getBoolean(INSTALLATION_SETTINGS_CHANGED, false);
            mHumidityControl = savedInstanceState.getParcelable(HUMIDITY_CONTROL_OBJECT);
            mHumidityDisplayEnabled = savedInstanceState.getBoolean(HUMIDITY_DISPLAY_SETTING, false);

            return;
        }

        // the thermostat id is needed here, before onCreateView reads the arguments
        Bundle args = getArguments();
        if (args != null) {
            mSelectedThermostatId = args.getInt(THERMOSTAT_ID);
        }

        // Only a thermostat marked in the cached thermostat list as supporting humidity display
        // reads its stored flag; otherwise the flag stays false.
        if (selectedThermostatSupportsHumidityDisplay()) {
            mHumidityDisplayEnabled = mThermostatPreferencesAdapter.getThermostatHumidityDisplayEnabled(mSelectedThermostatId);
        }
    }

    @Override
    public boolean showBackArrow() {
        return super.showBackArrow();
    }

    /**
     * Always true; the back-arrow choice travels in the arguments under EXTRA_SHOW_BACK_ARROW,
     * which newInstance fills from its showBackArrow parameter.
     */
    @Override
    public boolean checkForShowBackArrowInArgs() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false; the root is returned at the end and the fragment host attaches
        // it.
        mThermostatSettingsBinding = ThermostatUserSettingsFragmentBinding.inflate(inflater, container, false);

        // The arguments are read again here because onCreate skips them when it restores saved
        // state. mTemperatureUnits is set only here, or later by usesF when it is still -1.
        Bundle args = getArguments();
        if (args != null) {
            mSelectedThermostatId = getArguments().getInt(THERMOSTAT_ID);
            mTemperatureUnits = getArguments().getInt(TEMPERATURE_UNITS);
        }

        // Apply asks for confirmation first when advanced or installation items changed, and picks
        // the installation warning when both changed; the dialog's positive result reaches
        // sendSettings through onDialogFinished. Edits made only on the user or humidity pages are
        // sent at once.
        mThermostatSettingsBinding.thermostatSettingsApplyButton.setOnClickListener(unused -> {
            if (mChangedInstallationSettings) {
                showFragmentDialog(createSettingsConfirmDialog(R.string.thermostat_installation_settings_warning, R.string.warning));
            } else if (mChangedAdvancedSettings) {
                showFragmentDialog(createSettingsConfirmDialog(R.string.thermostat_advanced_settings_warning, R.string.warning));
            } else {
                sendSettings();
            }
        });

        // Cancel closes at once only when no flag is set and the humidity control still matches
        // the response; otherwise the unsaved-changes dialog decides.
        mThermostatSettingsBinding.thermostatSettingsCancelButton.setOnClickListener(unused -> {
            if (mChangedUserSettings || mChangedAdvancedSettings || mChangedInstallationSettings || humidityControlSettingsHaveChanged()) {
                showFragmentDialog(createConfirmLeaveDialog());
            } else {
                finishFragment();
            }
        });

        return mThermostatSettingsBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropped so the fragment does not hold the destroyed views; the next onCreateView builds
        // a new binding.
        mThermostatSettingsBinding = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Colors are fetched before any page is drawn, since the seekbars and dropdown backgrounds
        // read these fields.
        mAccentColor = getAlarmApplication().getBrandingManager().getAccentColor(getContext());
        mBorderColor = getColor(com.lorvirio.alarmmobile.commonui.R.color.gray_20);

        // A cached response is reused without a network call. Otherwise the loading panel stays up
        // until handleGetThermostatSettingsResponse hides it.
        GetThermostatSettingsResponse response = getCachedResponse(GetThermostatSettingsResponse.class);

        if (response == null) {
            mThermostatSettingsBinding.loadingPanel.setVisibility(View.VISIBLE);
            doRefresh();
        } else {
            mResponse = response;
            initSettings(response);
        }
        // Apply is enabled by the thermostat write permission alone, whichever items are writable.
        mThermostatSettingsBinding.thermostatSettingsApplyButton.setEnabled(hasPermissions(new ThermostatsWritePermissionChecker()));
    }

    @Override
    public boolean handleBackButton() {
        // The help icon is restored first because the humidity page hides it, and leaving that
        // page by back passes through here.
        showHelpIconInActionBar(true);

        // Sub-pages step back one level and redraw from mResponse, returning true so the host does
        // not pop the fragment. With a null response these steps are skipped and only the leave
        // checks apply.
        if (mResponse != null && (mCurrentScreen == SETTINGS_PAGE_ADVANCED || mCurrentScreen == SETTINGS_PAGE_HUMIDITY)) {
            mCurrentScreen = SETTINGS_PAGE_DEFAULT;

            initSettings(mResponse);
            return true;
        } else if (mResponse != null && mCurrentScreen == SETTINGS_PAGE_INSTALLATION) {
            mCurrentScreen = SETTINGS_PAGE_ADVANCED;

            initSettings(mResponse);
            return true;
        } else if (mChangedUserSettings
                || mChangedAdvancedSettings
                || mChangedInstallationSettings
                || humidityControlSettingsHaveChanged()) {
            // The dialog's positive result calls finishFragment through onDialogFinished, so
            // returning true keeps the fragment until the user chooses.
            showFragmentDialog(createConfirmLeaveDialog());
            return true;
        } else {
            // Leaving with nothing to save drops the sensor selection, and false lets the host
            // perform its normal back action.
            mEligibleRtsMap = null;
            return false;
        }
    }

    @Override
    public boolean handleNavigationReselected() {
        // Reselecting the navigation item behaves like back: a sub-page goes up one level, and the
        // default page leaves, with a prompt if there are edits.
        return handleBackButton();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Only edit state is saved here; the settings response itself is recovered from the cache
        // or fetched again in onStart.
        outState.putSerializable(TEMP_SENSORS_LIST, mEligibleRtsMap);
        outState.putInt(CURRENT_SCREEN, mCurrentScreen);
        outState.putBoolean(USER_SETTINGS_CHANGED, mChangedUserSettings);
        outState.putBoolean(ADVANCED_SETTINGS_CHANGED, mChangedAdvancedSettings);
        outState.putBoolean(INSTALLATION_SETTINGS_CHANGED, mChangedInstallationSettings);
        outState.putParcelable(HUMIDITY_CONTROL_OBJECT, mHumidityControl);
        outState.putBoolean(HUMIDITY_DISPLAY_SETTING, mHumidityDisplayEnabled);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void doRefresh() {
        int customerId = getSelectedCustomerId();

        if (customerId != -1) {
            // The request names the selected customer and the thermostat from the arguments;
            // onCreateView has set mSelectedThermostatId before onStart calls this.
            GetThermostatSettingsRequest request = new GetThermostatSettingsRequest(customerId, mSelectedThermostatId);
            // The reply comes back as a GetThermostatSettingsResponse, which doHandleUpdate passes
            // to handleGetThermostatSettingsResponse.
            request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
            new RequestProcessor().queueRequest(request);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Sync the Thermostat Settings List from the settings map when the app goes to the background.
        if (mResponse != null) {
            mResponse.getThermostatSettingsItem().setThermostatSettingsConfigurationList(hashMapToArrayList(mResponse));
        }
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // Both cases act only on DIALOG_RESULT_POSITIVE; a negative or dismissed dialog leaves the
        // screen and its edits untouched.
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_CANCEL:
                if (resultCode == DIALOG_RESULT_POSITIVE) {
                    finishFragment();
                }
                break;

            case DIALOG_REQUEST_CODE_SETTINGS_CHANGED:
                if (resultCode == DIALOG_RESULT_POSITIVE) {
                    sendSettings();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater inflater) {
        mOptionsMenu = menu;
        final int helpTitle = R.string.thermostat_settings_help;

        // The help glyph opens a web help page for the current thermostat and page. The page id is
        // read from mCurrentScreen at click time, so it follows the page shown when tapped.
        initializeMenuGlyphButton(mOptionsMenu, MENU_ITEM_HELP, helpTitle,
                helpTitle, GlyphConstants.QUESTION_MARK, v -> {
                    WebViewThermostatSettingsHelpFragment webViewFragment = new WebViewThermostatSettingsHelpFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("THERMOSTAT_ID", mSelectedThermostatId);
                    bundle.putInt("SETTINGS_PAGE_ID", mCurrentScreen);
                    webViewFragment.setArguments(bundle);
                    startNewFragment(webViewFragment, true);
                }
        );
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_thermostats;
    }

    /**
     * Marks the first choice of a two-choice toggle as selected and clears the second; the
     * selected state drives how the toggle is drawn. Listeners call this before writing the
     * matching value into the map.
     */
    protected void setFirstButtonClicked(ThermostatSettingsTwoChoiceToggleItemBinding toggleItemBinding) {
        TextView firstItem = toggleItemBinding.firstItem;
        TextView secondItem = toggleItemBinding.secondItem;

        firstItem.setSelected(true);
        secondItem.setSelected(false);
    }

    /**
     * Mirror of setFirstButtonClicked, leaving exactly one side selected.
     */
    protected void setSecondButtonClicked(ThermostatSettingsTwoChoiceToggleItemBinding toggleItemBinding) {
        TextView firstItem = toggleItemBinding.firstItem;
        TextView secondItem = toggleItemBinding.secondItem;

        secondItem.setSelected(true);
        firstItem.setSelected(false);
    }

    /**
     * Steps value by stepValue toward maxValue when add is true, or toward minValue otherwise,
     * only while value is still short of that bound, then shows and returns the result. For
     * example 2.5 with min 1, max 4 and step 0.5 gives 3.0 on add and 2.0 on subtract; at 4.0 an
     * add leaves 4.0 because 4.0 < 4.0 is false.
     */
    protected float addSubtractPoint(float value, float minValue, float maxValue, float stepValue,
                                     boolean add, TextView valueItem, boolean isFloat) {
        if (add) {
            if (value < maxValue) {
                value = value + stepValue;
            }
        } else {
            if (value > minValue) {
                value = value - stepValue;
            }
        }

        if (isFloat) {
            valueItem.setText(Float.toString(value));
        } else {
            // The int cast truncates, so 2.9 would show as 2; the stage rows pass isFloat false
            // and get this whole-number form.
            valueItem.setText(Integer.toString((int) value));
        }

        return value;
    }

    /**
     * check if this thermostat setting is readable
     *
     * @param item  type of thermostat setting
     * @return      has read permission
     */
    protected boolean itemHasReadPermission(ThermostatSettingsConfigurationItem item) {
        // A null item, which the map gives for an absent key, counts as unreadable, so rows whose
        // keys the response lacks are not made visible by their init methods.
        if (item == null) {
            return false;
        }

        // A code of 0 or 2 grants reading and 1 or 2 grants writing (see itemHasWritePermission),
        // so 2 allows both and a value such as 3 allows neither.
        int readWrite = item.getReadWrite();
        return (readWrite == 0 || readWrite == 2);
    }

    /**
     * converts mapped value to array so it can sent
     *
     * @param response      api response
     * @return              array
     */
    protected ArrayList<ThermostatSettingsConfigurationItem> hashMapToArrayList (GetThermostatSettingsResponse response) {
        // Builds the outgoing list in the map's keySet iteration order. The values are added as
        // stored, so the list holds the same item objects the listeners changed through
        // setValueInMap.
        Set<Integer> keys = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().keySet();
        ArrayList<ThermostatSettingsConfigurationItem> tempList = new ArrayList<>();

        for (Integer key: keys) {
            ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(key);
            tempList.add(item);
        }

        return tempList;
    }

    protected void setValueInMap(int key, float selectedValue, GetThermostatSettingsResponse response) {
        // Writes into the item stored under key in the response's map. The key must be present,
        // because the looked-up item is used without a null check; the map edits made by listeners
        // go through here, and sendSettings later copies the map into the list.
        response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(key).setSelectedValue(selectedValue);
    }

    /**
     * check if this thermostat has write permission
     *
     * @param item  type of thermostat setting
     * @return      has write permission
     */
    protected boolean itemHasWritePermission(ThermostatSettingsConfigurationItem item) {
        // Same null rule as itemHasReadPermission; the call sites also require
        // ThermostatsWritePermissionChecker before wiring any control.
        if (item == null) {
            return false;
        }

        int writeValue = item.getReadWrite();
        return (writeValue == 1 || writeValue == 2);
    }

    /**
     * gets temperature unit
     *
     * @return      use f
     */
    protected boolean usesF() {
        // Set units in case they failed to be set earlier
        if (mTemperatureUnits == -1 && mResponse != null) {
            // Replaces an unknown unit (-1) with the response's unit once a response is loaded.
            // Until then, and for any code other than 1, Celsius labels are shown.
            mTemperatureUnits =
                    mResponse.getThermostatSettingsItem().getTemperatureUnits();
        }

        return mTemperatureUnits == 1;
    }

    private void hideProgressBar() {
        // runOnUiThread keeps the view change on the main thread whichever thread delivers the
        // response.
        runOnUiThread(() ->
                mThermostatSettingsBinding.loadingPanel.setVisibility(View.GONE)
        );
    }

    private void initSettings(GetThermostatSettingsResponse response) {
        // Save and cancel are shown for the page being drawn; initHumiditySettings hides them
        // again for the humidity page. A page value outside 1 to 4 draws nothing.
        mThermostatSettingsBinding.saveCancelLayout.setVisibility(View.VISIBLE);

        switch (mCurrentScreen) {
            case SETTINGS_PAGE_DEFAULT:
                initUserSettings(response);
                break;

            case SETTINGS_PAGE_ADVANCED:
                initAdvancedSettings(response);
                break;

            case SETTINGS_PAGE_INSTALLATION:
                initInstallationSettings(response);
                break;

            case SETTINGS_PAGE_HUMIDITY:
                initHumiditySettings();
                break;

            default:
                break;
        }
    }


    /**
     * when layout is chosen to show user accessible settings
     *
     * @param response      api response
     */
    private void initUserSettings(GetThermostatSettingsResponse response) {
        // Rows are made visible only when their items are readable, so the user page shows the
        // settings the response grants; the humidity and advanced links come last, then the title
        // is refreshed.
        initThermostatLockOptions(response);
        initSwingOptions(response);
        initOvershootOptions(response);
        initHeatSetpointOptions(response);
        initCoolSetpointOptions(response);
        initHumidityControlLayout(response);
        initAdvancedSettingsLayout(response);
        updateTitle();

        // The other page layouts are hidden after drawing, so the user page is the one visible
        // whichever page was shown before.
        mThermostatSettingsBinding.userSettingsLayout.setVisibility(View.VISIBLE);
        mThermostatSettingsBinding.advancedSettingsLayout.setVisibility(View.GONE);
        mThermostatSettingsBinding.installationSettingsLayout.setVisibility(View.GONE);
        mThermostatSettingsBinding.thermostatSettingsHumidityControlSettingsLayout.humidityControlLayout.setVisibility(View.GONE);
    }

    private void initHumidityControlLayout(GetThermostatSettingsResponse response) {
        // Without humidity read permission the container's visibility is left as the layout has
        // it.
        if (hasPermissions(new UseHumidityControlsReadPermissionChecker())) {
            // The container sits on the user page and opens the humidity page; it is wired only
            // when the settings item reports humidity control support.
            View container = mThermostatSettingsBinding.thermostatHumidityControlLayout;
            if (response.getThermostatSettingsItem().getSupportsHumidityControl()) {

                // Built once, so returning to the user page or recreating the fragment keeps the
                // user's humidity edits instead of resetting them from the response.
                if (mHumidityControl == null) {
                    mHumidityControl = new ThermostatHumidityControl(response);
                }

                container.setVisibility(View.VISIBLE);
                // The on/off text reads the kept control object rather than the response, so it
                // reflects the control's current state when the user page is redrawn.
                boolean isEnabled = mHumidityControl.isHumidityControlEnabled();
                mThermostatSettingsBinding.humiditySettingsStatusText.setText(isEnabled ? R.string.on : R.string.off);

                // Opens the humidity page with the response this user page was drawn from.
                container.setOnClickListener(unused -> {
                    mCurrentScreen = ThermostatSettingsFragment.SETTINGS_PAGE_HUMIDITY;
                    initSettings(response);
                });
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }

    private void initHumiditySettings() {
        // The humidity page hides the help icon and the save/cancel bar; handleBackButton restores
        // the icon, and initSettings shows the bar again when another page is drawn.
        showHelpIconInActionBar(false);
        updateTitle();

        mThermostatSettingsBinding.thermostatSettingsHumidityControlSettingsLayout.humidityControlLayout.setVisibility(View.VISIBLE);

        mThermostatSettingsBinding.userSettingsLayout.setVisibility(View.GONE);
        mThermostatSettingsBinding.advancedSettingsLayout.setVisibility(View.GONE);
        mThermostatSettingsBinding.installationSettingsLayout.setVisibility(View.GONE);
        mThermostatSettingsBinding.saveCancelLayout.setVisibility(View.GONE);
    }
    /**
     * when layout is chosen to show advanced settings
     *
     * @param response      api response
     */
    private void initAdvancedSettings(final GetThermostatSettingsResponse response) {
        // Logged whenever the advanced page is drawn, including when back returns to it from the
        // installation page.
        ADCAnalyticsUtils.feature("Thermostats", "Setting Screen", "Open Advanced Settings");
        // Rows whose visibility depends on hvac type and stage counts read keys 1, 2 and 3 from
        // the same map the installation page edits, so unsaved installation changes show up when
        // back redraws this page.
        initHeatingDifferentialLayout(response);
        initCoolingDifferentialLayout(response);
        initRecoverySettingsLayout(response);
        initHumidityDisplaySettingLayout();
        initCalibrationTemperatureLayout(response);
        initHumidityDifferentialLayout(response);
        initHeatStagingDelayLayout(response);
        initCoolStagingDelayLayout(response);
        initFanCirculationPeriodLayout(response);
        initFanCirculationDutyCycleLayout(response);
        initFanPurgeTimeLayout(response);
        initFanOnControlLayout(response);
        initCompressorDelayLayout(response);
        initThermostatFunctionLayout(response);
        initDualFuelLayout(response);
        // The installation link is added last; its rows still check their own item permissions
        // when that page draws.
        initInstallationSettingsLayout(response);
        updateTitle();

        mThermostatSettingsBinding.userSettingsLayout.setVisibility(View.GONE);
        mThermostatSettingsBinding.advancedSettingsLayout.setVisibility(View.VISIBLE);
        mThermostatSettingsBinding.installationSettingsLayout.setVisibility(View.GONE);
        mThermostatSettingsBinding.thermostatSettingsHumidityControlSettingsLayout.humidityControlLayout.setVisibility(View.GONE);
    }

    /**
     * when layout is chosen to show installation settings
     *
     * @param response      api response
     */
    private void initInstallationSettings(GetThermostatSettingsResponse response) {
        // The installation page draws heat type, hvac type and then the stage rows, which
        // initStages redraws whenever a stage count or the hvac type changes.
        initHeatTypeLayout(response);
        initHvacTypeLayout(response);
        initStages(response);
        updateTitle();

        mThermostatSettingsBinding.thermostatSettingsHumidityControlSettingsLayout.humidityControlLayout.setVisibility(View.GONE);
        mThermostatSettingsBinding.userSettingsLayout.setVisibility(View.GONE);
        mThermostatSettingsBinding.advancedSettingsLayout.setVisibility(View.GONE);
        mThermostatSettingsBinding.installationSettingsLayout.setVisibility(View.VISIBLE);
        ADCAnalyticsUtils.feature("Thermostats", "Setting Screen", "Open Installer Settings");
    }

    /**
     * Redraws the rows whose visibility or value depends on hvac type (key 1) or stage counts
     * (keys 2 and 3). Stage and hvac listeners call this after a change; for example raising heat
     * stages to 3 at once locks the configurable terminal to W3.
     */
    private void initStages(GetThermostatSettingsResponse response) {
        initHeatStagesLayout(response);
        initCoolStagesLayout(response);
        initPumpStagesLayout(response);
        initAuxHeatStagesLayout(response);
        initOBTerminalLayout(response);
        initConfigurableTerminalLayout(response);
    }

    /**
     * initialize options to lock thermostat
     *
     * @param response      api response
     */
    private void initThermostatLockOptions(final GetThermostatSettingsResponse response) {
        // Key 19 holds the lock mode, labelled 0 disabled, 1 full and 2 partial below; another
        // value leaves the value text as it was.
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(19);

        final ThermostatSettingsDropdownLayoutBinding dropdownBinding = mThermostatSettingsBinding.thermostatLockOptionsLayout;

        if (itemHasReadPermission(item)) {
            dropdownBinding.getRoot().setVisibility(View.VISIBLE);
            final LinearLayout thermostatLockDropdownOptionsLayout = dropdownBinding.listLayout;

            final ImageView arrowGlyph = dropdownBinding.arrowGlyph;
            final View arrowGlyphLayout = dropdownBinding.arrowGlyphLayout;
            final TextView valueItem = dropdownBinding.valueItem;

            // The chevron is tinted with the unbranded button text color here; the no-permission
            // branch below tints it again with the disabled color.
            arrowGlyph.setImageResource(GlyphConstants.CHEVRON_DOWN);
            setGlyphTintColor(arrowGlyph, getColor(R.color.button_text_no_branding));

            dropdownBinding.settingsTitle.setText(getString(R.string.thermostat_lock));
            // The float value is truncated, so 1.0 picks the full label.
            int lockOptionSelected = (int) item.getSelectedValue();
            switch (lockOptionSelected) {
                case 0:
                    valueItem.setText(getString(R.string.disabled));
                    break;
                case 1:
                    valueItem.setText(getString(R.string.full));
                    break;
                case 2:
                    valueItem.setText(getString(R.string.partial));
                    break;
                default:
                    break;
            }
            // Selected states on the value, arrow and list drive their drawable states; the value
            // box starts with the plain left-button background until an animation swaps it.
            valueItem.setSelected(true);
            arrowGlyph.setSelected(true);
            valueItem.setBackground(getDrawable(R.drawable.background_button_left_no_branding));

            // A new helper is made whenever this row is drawn; the option listeners read
            // mDropdownAnim at click time, so they drive this newest helper.
            mDropdownAnim = new SlideUpDownAnimationHelper(thermostatLockDropdownOptionsLayout, arrowGlyph, arrowGlyph, getViewLifecycleOwner());
            // With no options yet, the list is made visible so it gets laid out, and the listener
            // hides it after the first layout pass with a non-zero height, then removes itself.
            // The list thus starts collapsed after having been measured once. When options already
            // exist, the list keeps its current state.
            if (thermostatLockDropdownOptionsLayout.getChildCount() == 0) {
                thermostatLockDropdownOptionsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (thermostatLockDropdownOptionsLayout.getHeight() > 0) {
                            thermostatLockDropdownOptionsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            thermostatLockDropdownOptionsLayout.setVisibility(View.GONE);
                        }
                    }
                });
                thermostatLockDropdownOptionsLayout.setVisibility(View.VISIBLE);
            }
            thermostatLockDropdownOptionsLayout.setSelected(true);

            // Opening swaps the value box to the top-rounded dropdown background as the animation
            // starts; closing restores the left-button background when the animation ends, skipped
            // if the fragment has lost its context.
            Animation.AnimationListener openAnimationListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    valueItem.setBackground(BrandedDrawables.getBackgroundButtonDropdownTopBrandedDrawable(requireContext(), mBorderColor));
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Nothing
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Nothing
                }
            };

            Animation.AnimationListener closeAnimationListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Nothing
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (getContext() != null) {
                        valueItem.setBackground(BrandedDrawables.getBackgroundButtonLeftBrandedDrawable(getContext(), mBorderColor));
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Nothing
                }
            };

            mDropdownAnim.setOpenAnimationListener(openAnimationListener);
            mDropdownAnim.setCloseAnimationListener(closeAnimationListener);

            arrowGlyph.setVisibility(View.VISIBLE);
            arrowGlyphLayout.setSelected(true);


            // handle user settings permissions
            if (hasPermissions(new ThermostatsWritePermissionChecker())) {
                // on click listeners
                arrowGlyph.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the arrow toggles the list open or closed; the value text
                        // itself gets no listener here.
                        mDropdownAnim.performAnimation();
                    }
                });
            } else {
                // no user settings write permission
                valueItem.setEnabled(false);
                arrowGlyphLayout.setEnabled(false);
                arrowGlyph.setEnabled(false);
                // Read-only users see the value in disabled colors and the arrow has no listener,
                // so the list cannot be opened.
                setGlyphTintColor(arrowGlyph, getColor(R.color.dark_button_text_color_disabled));
                valueItem.setTextColor(getColor(R.color.dark_button_text_color_disabled));
                valueItem.setBackground(getDrawable(R.drawable.background_button_left_no_branding));
            }

            // Options are inflated on the first draw only; later redraws reuse them, so returning
            // to this page does not add duplicate rows.
            if (thermostatLockDropdownOptionsLayout.getChildCount() == 0) {
                initThermostatLockDropdownOptions(response);
            }
        }
    }


    /**
     * initialize dropdown options to lock thermostat
     *
     * @param response      api response
     */
    private void initThermostatLockDropdownOptions(final GetThermostatSettingsResponse response) {
        // Reads key 19 again from the given response; the loop bound comes from its max value.
        ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(19);
        LayoutInflater inflater = (LayoutInflater) getAlarmActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // One row per value from 0 to the item's max inclusive, so a max of 2 gives three rows.
        // Values above 2 still get a row and a stored value but no label text.
        for (int i = 0; i <= (int) item.getMaxValue(); i++) {

            ViewGroup listLayout = mThermostatSettingsBinding.thermostatLockOptionsLayout.listLayout;
            // Inflated with the list as parent for layout params but not attached; addView below
            // attaches it.
            final TextView optionView = (TextView) inflater.inflate(R.layout.thermostat_dropdown_text_layout, listLayout, false);
            int selectedValue;
            switch (i) {
                case 0:
                    optionView.setText(getString(R.string.disabled));
                    selectedValue = 0;
                    break;
                case 1:
                    optionView.setText(getString(R.string.full));
                    selectedValue = 1;
                    break;
                case 2:
                    optionView.setText(getString(R.string.partial));
                    selectedValue = 2;
                    break;
                default:
                    selectedValue = i;
                    break;
            }
            // Captured as final for the click listener; it equals i in every branch.
            final int newValue = selectedValue;
            optionView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap on an option closes the dropdown, copies the option's label into the
                    // value box and stores its value under key 19, marking a user-page change.
                    mDropdownAnim.performAnimation();
                    setThermostatLockText(String.valueOf(optionView.getText()));
                    setValueInMap(19, newValue, response);
                    mChangedUserSettings = true;
                }
            });
            // Rows are added in value order, so row position matches the stored value.
            listLayout.addView(optionView);
        }
    }

    /**
     * Changes only the visible text; the stored value is written separately by the click listener.
     */
    private void setThermostatLockText(String text) {
        mThermostatSettingsBinding.thermostatLockOptionsLayout.valueItem.setText(text);
    }

    /**
     * show possible swing options
     *
     * @param response      api response
     */
    private void initSwingOptions(final GetThermostatSettingsResponse response) {

        // Key 6 is swing. Its value is clamped into the item's own range before display, so
        // out-of-range data shows as the nearest bound.
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(6);

        ThermostatSettingsPlusMinusItemBinding binding = mThermostatSettingsBinding.thermostatSwingOptionsLayout;
        if (itemHasReadPermission(item)) {
            binding.getRoot().setVisibility(View.VISIBLE);
            // The title is rebuilt on each draw, so a unit learned late from the response replaces
            // the earlier label.
            initSwingText();

            // get swing selection
            final TextView valueItem = binding.valueItem;

            // For min 0.5, max 3.0 and a received 4.0, the clamp yields 3.0, which is also where
            // the plus/minus listeners start.
            swing = ensureValueInBounds(item.getSelectedValue(), item.getMinValue(), item.getMaxValue());
            // Float.toString shows 1.5 as 1.5 and a whole 2 as 2.0.
            valueItem.setText(Float.toString(swing));

            AlarmTextView minusItem = binding.minusItem;
            AlarmTextView plusItem = binding.plusItem;

            // handle user settings permissions
            if (itemHasWritePermission(item) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                // Editing needs both the item's write code and the thermostat write permission;
                // the selected state styles the buttons as active.
                minusItem.setSelected(true);
                plusItem.setSelected(true);

                // A click steps the working copy, writes it to key 6 and sets the user-page flag,
                // even when the value was already at a bound and did not move.
                minusItem.setOnClickListener(unused -> {
                    swing = addSubtractPoint(swing, item.getMinValue(), item.getMaxValue(),
                            item.getStepIncrementValue(), false, valueItem, true);
                    setValueInMap(6, swing, response);
                    mChangedUserSettings = true;
                });

                plusItem.setOnClickListener(unused -> {
                    swing = addSubtractPoint(swing, item.getMinValue(), item.getMaxValue(),
                            item.getStepIncrementValue(), true, valueItem, true);
                    setValueInMap(6, swing, response);
                    mChangedUserSettings = true;
                });
            } else {
                // no user settings permission to change swing
                valueItem.setEnabled(false);
                plusItem.setEnabled(false);
                minusItem.setEnabled(false);
            }
        }
    }

    private void initSwingText() {
        // Builds a title from the swing label followed by the unit label in parentheses; the unit
        // follows usesF, which may read it from the response.
        StringBuilder varSwing = new StringBuilder();

        varSwing.append(getString(R.string.swing));
        varSwing.append(" (");

        if (usesF()) {
            varSwing.append(getString(R.string.display_units_f));
            varSwing.append(")");
        } else {
            varSwing.append(getString(R.string.display_units_c));
            varSwing.append(")");
        }

        mThermostatSettingsBinding.thermostatSwingOptionsLayout.settingsTitle.setText(varSwing.toString());
    }

    /**
     * show possible overshoot options
     *
     * @param response      api response
     */
    private void initOvershootOptions(final GetThermostatSettingsResponse response) {
        // Key 7 is overshoot, handled like swing: clamped to the item's range and stepped by its
        // step increment.
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(7);

        ThermostatSettingsPlusMinusItemBinding binding = mThermostatSettingsBinding.thermostatOvershootOptionsLayout;
        if (itemHasReadPermission(item)) {
            binding.getRoot().setVisibility(View.VISIBLE);
            initOvershootText();

            final TextView valueItem = binding.valueItem;

            overshoot = ensureValueInBounds(item.getSelectedValue(), item.getMinValue(), item.getMaxValue());
            valueItem.setText(Float.toString(overshoot));

            AlarmTextView minusItem = binding.minusItem;
            AlarmTextView plusItem = binding.plusItem;

            // handle user settings permissions
            if (itemHasWritePermission(item) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                minusItem.setSelected(true);
                plusItem.setSelected(true);

                minusItem.setOnClickListener(unused -> {
                    overshoot = addSubtractPoint(overshoot, item.getMinValue(), item.getMaxValue(),
                            item.getStepIncrementValue(), false, valueItem, true);
                    setValueInMap(7, overshoot, response);
                    mChangedUserSettings = true;
                });

                plusItem.setOnClickListener(view -> {
                    overshoot = addSubtractPoint(overshoot, item.getMinValue(), item.getMaxValue(),
                            item.getStepIncrementValue(), true, valueItem, true);
                    setValueInMap(7, overshoot, response);
                    mChangedUserSettings = true;
                });
            } else {
                // no user settings permission to change overshoot
                valueItem.setEnabled(false);
                plusItem.setEnabled(false);
                minusItem.setEnabled(false);
            }
        }
    }

    private void initOvershootText() {
        StringBuilder varOvershoot = new StringBuilder();

        varOvershoot.append(getString(R.string.overshoot));
        varOvershoot.append(" (");

        if (usesF()) {
            varOvershoot.append(getString(R.string.display_units_f));
            varOvershoot.append(")");
        } else {
            varOvershoot.append(getString(R.string.display_units_c));
            varOvershoot.append(")");
        }

        mThermostatSettingsBinding.thermostatOvershootOptionsLayout.settingsTitle.setText(varOvershoot.toString());
    }


    /**
     * Shows heat setpoints as a two-thumb range bar where key 16 is the low thumb and key 15 the
     * high thumb. The bar spans from the low item's minimum to the high item's maximum, and both
     * thumbs are clamped into that shared span and truncated to whole numbers. Releasing a touch
     * writes both thumbs back to the map.
     */
    private void initHeatSetpointOptions(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem low = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(16);
        final ThermostatSettingsConfigurationItem high = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(15);

        ThermostatSettingsSeekbarItemBinding binding = mThermostatSettingsBinding.thermostatHeatSetpointLayout;
        // handle user settings permissions
        if (itemHasReadPermission(low) && itemHasReadPermission(high)) {
            binding.getRoot().setVisibility(View.VISIBLE);
            initHeatSetpointText();

            final RangeSeekBar rangeSeekbar = binding.rangeSeekbar;

            // set minimum and maximum value
            rangeSeekbar.setRangeValues((int) low.getMinValue(), (int) high.getMaxValue());
            rangeSeekbar.setTextColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
            rangeSeekbar.setBarBackgroundColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.gray_60));
            rangeSeekbar.setColor(mAccentColor);

            // Both values are clamped to the combined span: with a span of 40 to 90, a received
            // high of 95 puts the high thumb at 90. Fractional values are truncated, so 68.5
            // becomes 68.
            int setpointLow = (int) ensureValueInBounds(low.getSelectedValue(), low.getMinValue(), high.getMaxValue());
            int setpointHigh = (int) ensureValueInBounds(high.getSelectedValue(), low.getMinValue(), high.getMaxValue());

            rangeSeekbar.setSelectedMinValue(setpointLow);
            rangeSeekbar.setSelectedMaxValue(setpointHigh);

            // Both setpoint items must be writable, in addition to the user permission; otherwise
            // the whole bar is disabled.
            if (itemHasWritePermission(low) && itemHasWritePermission(high) && hasPermissions(new ThermostatsWritePermissionChecker())) {

                // Only ACTION_UP writes to the map, so a drag records the final thumb positions
                // once; returning false leaves the event to the seekbar itself so the thumbs still
                // move.
                rangeSeekbar.setOnTouchListener((unused, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        setValueInMap(15, rangeSeekbar.getSelectedMaxValue().floatValue(), response);
                        setValueInMap(16, rangeSeekbar.getSelectedMinValue().floatValue(), response);
                        mChangedUserSettings = true;
                    }
                    return false;
                });
            } else {
                // no temp bar permission
                rangeSeekbar.setEnabled(false);
            }
            // Forces a redraw so the new range, colors and thumbs appear.
            rangeSeekbar.invalidate();
        }
    }

    private void initHeatSetpointText() {
        StringBuilder varSetting = new StringBuilder();

        varSetting.append(getString(R.string.heat_setpoint));
        varSetting.append(" (");

        if (usesF()) {
            varSetting.append(getString(R.string.display_units_f));
            varSetting.append(")");
        } else {
            varSetting.append(getString(R.string.display_units_c));
            varSetting.append(")");
        }

        mThermostatSettingsBinding.thermostatHeatSetpointLayout.settingsTitle.setText(varSetting.toString());
    }

    /**
     * show possible low and high cool setpoint options
     *
     * @param response      api response
     */
    private void initCoolSetpointOptions(final GetThermostatSettingsResponse response) {
        // Cool setpoints follow the heat setpoint layout, with key 18 as the low thumb and key 17
        // as the high thumb.
        final ThermostatSettingsConfigurationItem low = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(18);
        final ThermostatSettingsConfigurationItem high = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(17);

        ThermostatSettingsSeekbarItemBinding binding = mThermostatSettingsBinding.thermostatCoolSetpointLayout;
        // handle user settings permissions
        if (itemHasReadPermission(low) && itemHasReadPermission(high)) {
            binding.getRoot().setVisibility(View.VISIBLE);
            initCoolSetpointText();

            final RangeSeekBar rangeSeekbar = binding.rangeSeekbar;

            // set minimum and maximum value
            rangeSeekbar.setRangeValues((int) low.getMinValue(), (int) high.getMaxValue());
            rangeSeekbar.setTextColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
            rangeSeekbar.setBarBackgroundColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.gray_60));
            rangeSeekbar.setColor(mAccentColor);

            int setpointLow = (int) ensureValueInBounds(low.getSelectedValue(), low.getMinValue(), high.getMaxValue());
            int setpointHigh = (int) ensureValueInBounds(high.getSelectedValue(), low.getMinValue(), high.getMaxValue());

            rangeSeekbar.setSelectedMinValue(setpointLow);
            rangeSeekbar.setSelectedMaxValue(setpointHigh);

            if (itemHasWritePermission(low) && itemHasWritePermission(high) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                rangeSeekbar.setOnTouchListener((view, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // performClick reports the release as a click to accessibility services;
                        // the heat bar's listener does not make this call.
                        view.performClick();
                        setValueInMap(17, rangeSeekbar.getSelectedMaxValue().floatValue(), response);
                        setValueInMap(18, rangeSeekbar.getSelectedMinValue().floatValue(), response);
                        mChangedUserSettings = true;
                    }
                    return false;
                });
            } else {
                // no temp bar permission
                rangeSeekbar.setEnabled(false);
            }

            rangeSeekbar.invalidate();
        }
    }

    private void initCoolSetpointText() {
        StringBuilder varSetting = new StringBuilder();

        varSetting.append(getString(R.string.cool_setpoint));
        varSetting.append(" (");

        if (usesF()) {
            varSetting.append(getString(R.string.display_units_f));
            varSetting.append(")");
        } else {
            varSetting.append(getString(R.string.display_units_c));
            varSetting.append(")");
        }

        mThermostatSettingsBinding.thermostatCoolSetpointLayout.settingsTitle.setText(varSetting.toString());
    }

    /**
     * initialize link for more thermostat settings options
     *
     * @param response      api response
     */
    private void initAdvancedSettingsLayout(final GetThermostatSettingsResponse response) {
        View container = mThermostatSettingsBinding.thermostatAdvancedSettingsLayout;
        // Visibility follows hasSufficientPermissions, while the click listener is attached in
        // both cases; a GONE container receives no taps.
        if (hasSufficientPermissions(new ThermostatAdvancedSettingsPermissionsChecker())) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }

        container.setOnClickListener(unused -> {
            mCurrentScreen = ThermostatSettingsFragment.SETTINGS_PAGE_ADVANCED;
            initSettings(response);
        });
    }

    private void updateTitle() {
        // The activity re-reads this fragment's properties, including getTitleResource, so the
        // title follows mCurrentScreen.
        getAlarmActivity().updateForFragmentProperties(this);
    }

    /**
     * Warning dialog shown before sending advanced or installation changes; its request code
     * routes the positive result to sendSettings.
     */
    private AlarmDialogFragmentNew createSettingsConfirmDialog(int dialogWarningMessage, int dialogWarningTitle) {
        return new AlarmDialogFragmentNew.Builder(this, DIALOG_REQUEST_CODE_SETTINGS_CHANGED)
                .message(dialogWarningMessage)
                .title(dialogWarningTitle)
                .positiveButton(R.string.proceed)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                .build();
    }

    /**
     * Unsaved-changes prompt without a title; proceeding finishes the fragment and discards the
     * edits.
     */
    private AlarmDialogFragmentNew createConfirmLeaveDialog() {
        return new AlarmDialogFragmentNew.Builder(this, DIALOG_REQUEST_CODE_CANCEL)
                .message(R.string.thermostat_settings_unsaved_changes)
                .positiveButton(R.string.proceed)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                .build();
    }

    /**
     * Key 31 is the heating differential. The row is drawn only when hvac type (key 1) is 1, or
     * when it is 0 with heat stages (key 2) at 2 or more; otherwise it is set to GONE.
     */
    private void initHeatingDifferentialLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(31);
        final ThermostatSettingsPlusMinusItemBinding binding = mThermostatSettingsBinding.thermostatHeatingDifferentialOptionsLayout;
        // handle user settings permissions
        if (itemHasReadPermission(item)) {
            // Hvac type and heat stages come from the same map the installation page edits, so
            // unsaved installation changes alter what this row shows.
            final ThermostatSettingsConfigurationItem hvacItem = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);
            final ThermostatSettingsConfigurationItem stageItem = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(2);

            // heating differential only used with heat pump hvac type, or normal hvac type with at least 2 heat stages
            if ((itemHasReadPermission(hvacItem) && hvacItem.getSelectedValue() == 1) ||
                    (itemHasReadPermission(hvacItem) &&
                            itemHasReadPermission(stageItem) && hvacItem.getSelectedValue() == 0 && stageItem.getSelectedValue() >= 2)) {

                binding.getRoot().setVisibility(View.VISIBLE);
                StringBuilder varDifferential = new StringBuilder();

                varDifferential.append(getString(R.string.heating_differential));
                varDifferential.append(" (");

                if (usesF()) {
                    varDifferential.append(getString(R.string.display_units_f));
                    varDifferential.append(")");
                } else {
                    varDifferential.append(getString(R.string.display_units_c));
                    varDifferential.append(")");
                }
                binding.settingsTitle.setText(varDifferential.toString());

                final TextView valueItem = binding.valueItem;

                // Clamped like swing before display and used as the starting point for the
                // plus/minus listeners.
                heatingDifferential = ensureValueInBounds(item.getSelectedValue(), item.getMinValue(), item.getMaxValue());
                valueItem.setText(Float.toString(heatingDifferential));

                final AlarmTextView minusItem = binding.minusItem;
                final AlarmTextView plusItem = binding.plusItem;

                // These listeners mark an advanced change, which makes apply show the advanced
                // warning unless an installation change takes precedence.
                if (itemHasWritePermission(item) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                    minusItem.setSelected(true);
                    plusItem.setSelected(true);

                    minusItem.setOnClickListener(unused -> {
                        heatingDifferential = addSubtractPoint(heatingDifferential, item.getMinValue(), item.getMaxValue(),
                                item.getStepIncrementValue(), false, valueItem, true);
                        setValueInMap(31, heatingDifferential, response);
                        mChangedAdvancedSettings = true;
                    });

                    plusItem.setOnClickListener(view -> {
                        heatingDifferential = addSubtractPoint(heatingDifferential, item.getMinValue(), item.getMaxValue(),
                                item.getStepIncrementValue(), true, valueItem, true);
                        setValueInMap(31, heatingDifferential, response);
                        mChangedAdvancedSettings = true;
                    });
                } else {
                    // no user settings permission to change heating differential
                    valueItem.setEnabled(false);
                    plusItem.setEnabled(false);
                    minusItem.setEnabled(false);
                }
            } else {
                binding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Key 32 is the cooling differential, shown when cool stages (key 3) is exactly 2 and hvac
     * type is 0 or 1; with 0 or 1 cool stages, or another hvac value, the row is set to GONE.
     */
    private void initCoolingDifferentialLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(32);
        final ThermostatSettingsPlusMinusItemBinding binding = mThermostatSettingsBinding.thermostatCoolingDifferentialOptionsLayout;

        // handle advanced settings permissions for special values
        if (itemHasReadPermission(item)) {
            final ThermostatSettingsConfigurationItem hvacItem = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);
            final ThermostatSettingsConfigurationItem stageItem = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(3);

            // cooling differential only used with 2 cool stages
            if ((itemHasReadPermission(hvacItem) && itemHasReadPermission(stageItem) && hvacItem.getSelectedValue() == 1
                    && stageItem.getSelectedValue() == 2) ||
                    (itemHasReadPermission(hvacItem) && itemHasReadPermission(stageItem) && hvacItem.getSelectedValue() == 0
                            && stageItem.getSelectedValue() == 2)) {

                binding.getRoot().setVisibility(View.VISIBLE);
                StringBuilder varDifferential = new StringBuilder();

                varDifferential.append(getString(R.string.cooling_differential));
                varDifferential.append(" (");

                if (usesF()) {
                    varDifferential.append(getString(R.string.display_units_f));
                    varDifferential.append(")");
                } else {
                    varDifferential.append(getString(R.string.display_units_c));
                    varDifferential.append(")");
                }

                binding.settingsTitle.setText(varDifferential.toString());

                final TextView valueItem = binding.valueItem;

                // Unlike the heating differential, the received value is shown and used as the
                // starting point without ensureValueInBounds.
                valueItem.setText(Float.toString(item.getSelectedValue()));
                coolingDifferential = item.getSelectedValue();

                final AlarmTextView minusItem = binding.minusItem;
                final AlarmTextView plusItem = binding.plusItem;

                // handle advanced settings permissions
                if (itemHasWritePermission(item) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                    minusItem.setSelected(true);
                    minusItem.setOnClickListener(e -> {
                        coolingDifferential = addSubtractPoint(coolingDifferential, item.getMinValue(), item.getMaxValue(),
                                item.getStepIncrementValue(), false, valueItem, true);
                        setValueInMap(32, coolingDifferential, response);
                        mChangedAdvancedSettings = true;
                    });
                    plusItem.setSelected(true);
                    plusItem.setOnClickListener(e -> {
                        coolingDifferential = addSubtractPoint(coolingDifferential, item.getMinValue(), item.getMaxValue(),
                                item.getStepIncrementValue(), true, valueItem, true);
                        setValueInMap(32, coolingDifferential, response);
                        mChangedAdvancedSettings = true;
                    });
                } else {
                    // no advanced settings permission to change cooling differential
                    valueItem.setEnabled(false);
                    plusItem.setEnabled(false);
                    minusItem.setEnabled(false);
                }
            } else {
                binding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Key 11 is the recovery setting, a two-choice toggle where 1 means economy and 0 comfort;
     * whether it is drawn depends on hvac type and both stage counts.
     */
    private void initRecoverySettingsLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(11);
        final ThermostatSettingsTwoChoiceToggleItemBinding binding = mThermostatSettingsBinding.thermostatRecoverySettingLayout;

        // handle advanced settings permissions
        if (itemHasReadPermission(item)) {
            final ThermostatSettingsConfigurationItem hvacItem = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);
            final ThermostatSettingsConfigurationItem coolStageItem = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(3);
            final ThermostatSettingsConfigurationItem heatStageItem = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(2);

            // recovery settings only used with 2 cool stages, or 1 cool stage and at least 1 heat stage,
            // or with normal hvac type, no cool stages and at least 2 heat stages
            if ((itemHasReadPermission(hvacItem) && hvacItem.getSelectedValue() == 1 && ( // heat pump
                    (itemHasReadPermission(coolStageItem) && coolStageItem.getSelectedValue() == 2) || // 2 cool
                            (itemHasReadPermission(coolStageItem) && itemHasReadPermission(heatStageItem) && // 1 cool
                                    coolStageItem.getSelectedValue() == 1 && heatStageItem.getSelectedValue() >= 1)))
                    ||
                    (itemHasReadPermission(hvacItem) && hvacItem.getSelectedValue() == 0 && ( // normal
                            (itemHasReadPermission(coolStageItem)
                                    && coolStageItem.getSelectedValue() == 2) // 2 cool
                                    || (itemHasReadPermission(coolStageItem) && itemHasReadPermission(heatStageItem)
                                    && coolStageItem.getSelectedValue() == 1 && heatStageItem.getSelectedValue() >= 1) // 1 cool
                                    || (itemHasReadPermission(coolStageItem) && itemHasReadPermission(heatStageItem)
                                    && coolStageItem.getSelectedValue() == 0 && heatStageItem.getSelectedValue() >= 2)))) { // 0 cool
                binding.getRoot().setVisibility(View.VISIBLE);
                binding.settingsTitle.setText(getString(R.string.recovery_setting));

                // set switches
                if (item.getSelectedValue() == 1.0f) {
                    setFirstButtonClicked(binding);
                } else if (item.getSelectedValue() == 0.0f) {
                    setSecondButtonClicked(binding);
                }

                final AlarmTextView firstItem = binding.firstItem;
                final AlarmTextView secondItem = binding.secondItem;
                // set text: economy, comfort
                firstItem.setText(getString(R.string.economy));
                secondItem.setText(getString(R.string.comfort));

                // handle advanced settings permissions
                if (itemHasWritePermission(item) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                    // Economy stores 1.0 and comfort stores 0.0 under key 11, each marking an
                    // advanced change.
                    firstItem.setOnClickListener(unused -> {
                        setFirstButtonClicked(binding);
                        setValueInMap(11, 1.0f, response);
                        mChangedAdvancedSettings = true;
                    });

                    secondItem.setOnClickListener(unused -> {
                        setSecondButtonClicked(binding);
                        setValueInMap(11, 0.0f, response);
                        mChangedAdvancedSettings = true;
                    });
                } else {
                    // no permission to change recovery setting
                    firstItem.setEnabled(false);
                    secondItem.setEnabled(false);
                    // Without write access the current choice gets the dark filled background and
                    // white text and the other choice is greyed, so the value stays readable on
                    // disabled buttons.
                    if ((int) item.getSelectedValue() == 1) {
                        firstItem.setBackground(getDrawable(R.drawable.background_button_single_dark));
                        firstItem.setTextColor(Color.WHITE);
                        secondItem.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                    } else if ((int) item.getSelectedValue() == 0) {
                        secondItem.setBackground(getDrawable(R.drawable.background_button_single_dark));
                        secondItem.setTextColor(Color.WHITE);
                        firstItem.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                    }
                }
            }
        }
    }

    /**
     * Show humidity display setting for thermostat. This value is stored in local preferences rather than returned from the web service.
     */
    private void initHumidityDisplaySettingLayout() {
        // The humidity display toggle is not part of the response; it reads and writes
        // mHumidityDisplayEnabled, and the choice is stored only when sendSettings runs.
        final ThermostatSettingsTwoChoiceToggleItemBinding binding = mThermostatSettingsBinding.thermostatHumidityDisplaySettingLayout;

        if (selectedThermostatSupportsHumidityDisplay()) {
            binding.getRoot().setVisibility(View.VISIBLE);
            binding.settingsTitle.setText(R.string.thermostat_humidity_display);

            final AlarmTextView firstItem = binding.firstItem;
            final AlarmTextView secondItem = binding.secondItem;
            firstItem.setText(getString(R.string.enabled));
            secondItem.setText(getString(R.string.disabled));

            // The toggle starts from the in-memory flag, which may already hold an unsaved choice
            // restored from the bundle.
            if (mHumidityDisplayEnabled) {
                setFirstButtonClicked(binding);
            } else {
                setSecondButtonClicked(binding);
            }

            // Only the thermostat write permission is checked, since this setting has no
            // configuration item with a read/write code.
            if (hasPermissions(new ThermostatsWritePermissionChecker())) {
                firstItem.setOnClickListener(unused -> {
                    setFirstButtonClicked(binding);
                    mHumidityDisplayEnabled = true;
                    // Counted as an advanced change, so apply shows the advanced warning and
                    // cancel warns about unsaved changes, although the value is not sent to the
                    // server.
                    mChangedAdvancedSettings = true;
                });

                secondItem.setOnClickListener(unused -> {
                    setSecondButtonClicked(binding);
                    mHumidityDisplayEnabled = false;
                    mChangedAdvancedSettings = true;
                });
            } else {
                // Read-only styling marks the current choice with the dark background and greys
                // the text of the other.
                firstItem.setEnabled(false);
                secondItem.setEnabled(false);
                if (mHumidityDisplayEnabled) {
                    firstItem.setBackground(getDrawable(R.drawable.background_button_single_dark));
                    secondItem.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                } else {
                    secondItem.setBackground(getDrawable(R.drawable.background_button_single_dark));
                    firstItem.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                }
            }
        } else {
            binding.getRoot().setVisibility(View.GONE);
            // The preferences adapter is dropped when the thermostat lacks humidity display;
            // sendSettings touches it only behind the same support check.
            mThermostatPreferencesAdapter = null;
        }
    }

    /**
     * Key 5 is calibration temperature, shown on a single-value bar that uses only the max thumb.
     */
    private void initCalibrationTemperatureLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(5);
        final ThermostatSettingsSeekbarSingleItemBinding binding = mThermostatSettingsBinding.thermostatCalibrationTemperatureLayout;

        // handle user settings permissions
        if (itemHasReadPermission(item)) {
            binding.getRoot().setVisibility(View.VISIBLE);
            StringBuilder varCalibration = new StringBuilder();

            varCalibration.append(getString(R.string.calibration_temperature));
            varCalibration.append(" (");

            if (usesF()) {
                varCalibration.append(getString(R.string.display_units_f));
                varCalibration.append(")");
            } else {
                varCalibration.append(getString(R.string.display_units_c));
                varCalibration.append(")");
            }

            binding.settingsTitle.setText(varCalibration.toString());

            final RangeSeekBar rangeSeekFloat;

            // the max value is the value which shows up when the seekbar loads for the first time so use the max value instead
            if (item.getStepIncrementValue() >= 1.0f) {
                // A step of 1 or more uses an integer range and truncates the bounds and the
                // value, so 2.7 becomes 2; smaller steps keep float bounds and setHalf(true), so a
                // value such as 1.5 stays 1.5.
                rangeSeekFloat = binding.rangeSeekbar;
                int selectedMax = (int) ensureValueInBounds(item.getSelectedValue(), item.getMinValue(), item.getMaxValue());

                // set minimum and maximum value
                rangeSeekFloat.setRangeValues((int) item.getMinValue(), (int) item.getMaxValue());
                rangeSeekFloat.setSelectedMaxValue(selectedMax);
            } else {
                rangeSeekFloat = binding.rangeSeekbar;
                float selectedMax = ensureValueInBounds(item.getSelectedValue(), item.getMinValue(), item.getMaxValue());
                // set minimum and maximum value
                rangeSeekFloat.setRangeValues(item.getMinValue(), item.getMaxValue());
                rangeSeekFloat.setSelectedMaxValue(selectedMax);
                rangeSeekFloat.setHalf(true);
            }
            // Colors are applied after the range in both branches.
            rangeSeekFloat.setTextColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
            rangeSeekFloat.setBarBackgroundColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.gray_60));
            rangeSeekFloat.setColor(mAccentColor);

            if (itemHasWritePermission(item) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                // On release the max thumb is stored under key 5 and an advanced change is
                // recorded.
                rangeSeekFloat.setOnTouchListener((unused, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        setValueInMap(5, rangeSeekFloat.getSelectedMaxValue().floatValue(), response);
                        mChangedAdvancedSettings = true;
                    }
                    return false;
                });
            } else {
                // no temp bar permission
                rangeSeekFloat.setEnabled(false);
            }
            rangeSeekFloat.invalidate();
        }
    }

    /**
     * Key 49 is the humidity differential, built like calibration temperature but writable only
     * with the humidity-controls write permission instead of the thermostat one.
     */
    private void initHumidityDifferentialLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(49);
        final ThermostatSettingsSeekbarSingleItemBinding binding = mThermostatSettingsBinding.thermostatHumidityDifferentialLayout;

        if (itemHasReadPermission(item)) {
            binding.getRoot().setVisibility(View.VISIBLE);
            // getUnitString adds the unit label in parentheses after a space, chosen by usesF.
            String title = getString(R.string.humidity_differential) + getUnitString(usesF());
            binding.settingsTitle.setText(title);

            final RangeSeekBar rangeSeekFloat;

            // the max value is the value which shows up when the seekbar loads for the first time so use the max value instead
            if (item.getStepIncrementValue() >= 1.0f) {
                rangeSeekFloat = binding.rangeSeekbar;
                int selectedMax = (int) ensureValueInBounds(item.getSelectedValue(), item.getMinValue(), item.getMaxValue());

                // set minimum and maximum value
                rangeSeekFloat.setRangeValues((int) item.getMinValue(), (int) item.getMaxValue());
                rangeSeekFloat.setSelectedMaxValue(selectedMax);
            } else {
                rangeSeekFloat = binding.rangeSeekbar;
                float selectedMax = ensureValueInBounds(item.getSelectedValue(), item.getMinValue(), item.getMaxValue());
                // set minimum and maximum value
                rangeSeekFloat.setRangeValues(item.getMinValue(), item.getMaxValue());
                rangeSeekFloat.setSelectedMaxValue(selectedMax);
                rangeSeekFloat.setHalf(true);
            }
            rangeSeekFloat.setTextColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
            rangeSeekFloat.setBarBackgroundColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.gray_60));
            rangeSeekFloat.setColor(mAccentColor);

            if (itemHasWritePermission(item) && hasPermissions(new UseHumidityControlsWritePermissionChecker())) {
                rangeSeekFloat.setOnTouchListener((unused, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        setValueInMap(49, rangeSeekFloat.getSelectedMaxValue().floatValue(), response);
                        mChangedAdvancedSettings = true;
                    }
                    return false;
                });
            } else {
                // no temp bar permission
                rangeSeekFloat.setEnabled(false);
            }
            rangeSeekFloat.invalidate();
        }
    }
    /**
     * Key 8 is the heat staging delay, shown for hvac 1 or for hvac 0 with at least two heat
     * stages; with hvac 1 the same item is titled aux staging delay.
     */
    private void initHeatStagingDelayLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(8);
        final ThermostatSettingsSeekbarSingleItemBinding binding = mThermostatSettingsBinding.thermostatHeatStagingDelayLayout;

        // handle advanced settings permissions
        if (itemHasReadPermission(item)) {
            final ThermostatSettingsConfigurationItem hvacItem = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);
            final ThermostatSettingsConfigurationItem stageItem = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(2);

            // heat staging delay only used with heat pump hvac type, or normal hvac type with at least 2 heat stages
            if ((itemHasReadPermission(hvacItem) && hvacItem.getSelectedValue() == 1) ||
                    (itemHasReadPermission(hvacItem) && itemHasReadPermission(stageItem) && hvacItem.getSelectedValue() == 0 && stageItem.getSelectedValue() >= 2)) {
                binding.getRoot().setVisibility(View.VISIBLE);
                final TextView title = binding.settingsTitle;
                if (hvacItem.getSelectedValue() == 1) {
                    title.setText(getString(R.string.aux_staging_delay));
                } else {
                    title.setText(getString(R.string.heat_staging_delay));
                }

                final RangeSeekBar rangeSeekFloat = binding.rangeSeekbar;
                // Clamped and truncated; the bar works in whole units between the item's truncated
                // min and max.
                int selectedMax = (int) ensureValueInBounds(item.getSelectedValue(), item.getMinValue(), item.getMaxValue());

                // set minimum and maximum value
                rangeSeekFloat.setRangeValues((int) item.getMinValue(), (int) item.getMaxValue());

                rangeSeekFloat.setSelectedMaxValue(selectedMax);
                rangeSeekFloat.setTextColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
                rangeSeekFloat.setBarBackgroundColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.gray_60));
                rangeSeekFloat.setColor(mAccentColor);

                // handle user settings permissions
                if (itemHasWritePermission(item) && hasPermissions(new ThermostatsWritePermissionChecker())) {

                    // On release the max thumb position is stored under key 8 and an advanced
                    // change is recorded.
                    rangeSeekFloat.setOnTouchListener((view, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            view.performClick();
                            setValueInMap(8, rangeSeekFloat.getSelectedMaxValue().floatValue(), response);
                            mChangedAdvancedSettings = true;
                        }
                        return false;
                    });
                } else {
                    // no temp bar permission
                    rangeSeekFloat.setEnabled(false);
                }
                rangeSeekFloat.invalidate();
            } else {
                binding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Key 9 is the cool staging delay, shown only with exactly two cool stages and hvac 0 or 1.
     */
    private void initCoolStagingDelayLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(9);
        final ThermostatSettingsSeekbarSingleItemBinding binding = mThermostatSettingsBinding.thermostatCoolStagingDelayLayout;

        // handle advanced settings permissions
        if (itemHasReadPermission(item)) {
            final ThermostatSettingsConfigurationItem hvacItem = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);
            final ThermostatSettingsConfigurationItem stageItem = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(3);

            // cooling staging delay only used with 2 cool stages
            if ((itemHasReadPermission(hvacItem) && itemHasReadPermission(stageItem) && hvacItem.getSelectedValue() == 1
                    && stageItem.getSelectedValue() == 2) ||
                    (itemHasReadPermission(hvacItem) && itemHasReadPermission(stageItem) && hvacItem.getSelectedValue() == 0
                            && stageItem.getSelectedValue() == 2)) {
                binding.getRoot().setVisibility(View.VISIBLE);


                final TextView title = binding.settingsTitle;
                // The title changes with hvac type, and the stored key stays 9 either way.
                if (hvacItem.getSelectedValue() == 1) {
                    title.setText(getString(R.string.pump_staging_delay));
                } else {
                    title.setText(getString(R.string.cool_staging_delay));
                }

                final RangeSeekBar rangeSeekFloat = binding.rangeSeekbar;
                int selectedMax = (int) ensureValueInBounds(item.getSelectedValue(), item.getMinValue(), item.getMaxValue());

                // set minimum and maximum value
                rangeSeekFloat.setRangeValues((int) item.getMinValue(), (int) item.getMaxValue());

                rangeSeekFloat.setSelectedMaxValue(selectedMax);
                rangeSeekFloat.setTextColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
                rangeSeekFloat.setBarBackgroundColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.gray_60));
                rangeSeekFloat.setColor(mAccentColor);

                // handle user settings permissions
                if (itemHasWritePermission(item) && hasPermissions(new ThermostatsWritePermissionChecker())) {

                    rangeSeekFloat.setOnTouchListener((view, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            view.performClick();
                            setValueInMap(9, rangeSeekFloat.getSelectedMaxValue().floatValue(), response);
                            mChangedAdvancedSettings = true;
                        }
                        return false;
                    });
                } else {
                    // no temp bar permission
                    rangeSeekFloat.setEnabled(false);
                }
                rangeSeekFloat.invalidate();
            } else {
                binding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Key 12 is the fan circulation period. The bar holds positions, not values: the bounds and
     * the selected value are each divided by the truncated step increment.
     */
    private void initFanCirculationPeriodLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(12);
        final ThermostatSettingsSeekbarSingleItemBinding binding = mThermostatSettingsBinding.thermostatFanCirculationPeriodLayout;

        // handle fan circulation period permissions
        if (itemHasReadPermission(item)) {
            binding.getRoot().setVisibility(View.VISIBLE);
            binding.settingsTitle.setText(getString(R.string.fan_circulation_period));

            final RangeSeekBar rangeSeekFloat;

            rangeSeekFloat = binding.rangeSeekbar;
            // rangeseekbar only accepts integers, therefore the value must be divisible by 1 when it is first loaded
            rangeSeekFloat.setStepValue((int) item.getStepIncrementValue());

            // The clamp runs on real values and the result is truncated to an int before it is
            // turned into a position.
            int selectedMax = (int) ensureValueInBounds(item.getSelectedValue(), item.getMinValue(), item.getMaxValue());
            // set minimum and maximum value
            rangeSeekFloat.setRangeValues((int) item.getMinValue() / (int) item.getStepIncrementValue(), (int) item.getMaxValue() / (int) item.getStepIncrementValue());
            rangeSeekFloat.setSelectedMaxValue(selectedMax / (int) item.getStepIncrementValue());
            rangeSeekFloat.setTextColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
            rangeSeekFloat.setBarBackgroundColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.gray_60));
            rangeSeekFloat.setColor(mAccentColor);

            // handle advanced permissions
            if (itemHasWritePermission(item) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                // convert the seekbar position back to a value, e.g. position 3 with step 5 -> 15
                rangeSeekFloat.setOnTouchListener((view, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        view.performClick();
                        setValueInMap(12, rangeSeekFloat.getSelectedMaxValue().floatValue() * item.getStepIncrementValue(), response);
                        mChangedAdvancedSettings = true;
                    }
                    return false;
                });
            } else {
                // no temp bar permission
                rangeSeekFloat.setEnabled(false);
            }
            rangeSeekFloat.invalidate();
        }
    }

    /**
     * Key 13 is the fan circulation duty cycle, mapped to positions like the period: value divided
     * by step on load, position times step on release.
     */
    private void initFanCirculationDutyCycleLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(13);

        final ThermostatSettingsSeekbarSingleItemBinding binding = mThermostatSettingsBinding.thermostatFanCirculationDutyCycleLayout;

        // handle advanced settings permissions
        if (itemHasReadPermission(item)) {
            binding.getRoot().setVisibility(View.VISIBLE);
            binding.settingsTitle.setText(getString(R.string.fan_circulation_duty_cycle));

            final RangeSeekBar rangeSeekFloat;

            rangeSeekFloat = binding.rangeSeekbar;
            // rangeseekbar only accepts integers, therefore the value must be divisible by 1 when it is first loaded
            rangeSeekFloat.setStepValue((int) item.getStepIncrementValue());

            int selectedMax = (int) ensureValueInBounds(item.getSelectedValue(), item.getMinValue(), item.getMaxValue());
            // set minimum and maximum value
            rangeSeekFloat.setRangeValues((int) item.getMinValue() / (int) item.getStepIncrementValue(), (int) item.getMaxValue() / (int) item.getStepIncrementValue());
            rangeSeekFloat.setSelectedMaxValue(selectedMax / (int) item.getStepIncrementValue());
            rangeSeekFloat.setTextColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
            rangeSeekFloat.setBarBackgroundColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.gray_60));
            rangeSeekFloat.setColor(mAccentColor);

            // handle advanced settings permission
            if (itemHasWritePermission(item) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                rangeSeekFloat.setOnTouchListener((view, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        view.performClick();
                        // Example: with step 20, a released position of 2 stores 40.0 under key
                        // 13.
                        setValueInMap(13, rangeSeekFloat.getSelectedMaxValue().floatValue() * item.getStepIncrementValue(), response);
                        mChangedAdvancedSettings = true;
                    }
                    return false;
                });
            } else {
                // no temp bar permission
                rangeSeekFloat.setEnabled(false);
            }
            rangeSeekFloat.invalidate();
        }
    }

    /**
     * Key 14 is the fan purge time, a plain integer bar with no step scaling.
     */
    private void initFanPurgeTimeLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(14);
        final ThermostatSettingsSeekbarSingleItemBinding binding = mThermostatSettingsBinding.thermostatFanPurgeTimeLayout;

        // handle advanced settings permissions
        if (itemHasReadPermission(item)) {
            binding.getRoot().setVisibility(View.VISIBLE);
            binding.settingsTitle.setText(getString(R.string.fan_purge_time));

            final RangeSeekBar rangeSeekFloat;

            rangeSeekFloat = binding.rangeSeekbar;

            int selectedMax = (int) ensureValueInBounds(item.getSelectedValue(), item.getMinValue(), item.getMaxValue());
            // set minimum and maximum value
            rangeSeekFloat.setRangeValues((int) item.getMinValue(), (int) item.getMaxValue());
            rangeSeekFloat.setSelectedMaxValue(selectedMax);
            rangeSeekFloat.setTextColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
            rangeSeekFloat.setBarBackgroundColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.gray_60));
            rangeSeekFloat.setColor(mAccentColor);

            // handle advanced settings permission
            if (itemHasWritePermission(item) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                rangeSeekFloat.setOnTouchListener((view, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        view.performClick();
                        setValueInMap(14, rangeSeekFloat.getSelectedMaxValue().floatValue(), response);
                        mChangedAdvancedSettings = true;
                    }
                    return false;
                });
            } else {
                // no temp bar permission
                rangeSeekFloat.setEnabled(false);
            }
            rangeSeekFloat.invalidate();
        }
    }

    /**
     * The fan-on flag is a field of the settings item rather than a map entry, so no read check
     * applies and the row is shown unconditionally; 1 selects enabled and 0 disabled.
     */
    private void initFanOnControlLayout(final GetThermostatSettingsResponse response) {
        int value = response.getThermostatSettingsItem().getEnableFanOnControl();
        final ThermostatSettingsTwoChoiceToggleItemBinding binding = mThermostatSettingsBinding.thermostatEnableFanOnLayout;

        binding.getRoot().setVisibility(View.VISIBLE);
        binding.settingsTitle.setText(getString(R.string.thermostat_fan_on_enable));
        // set switches

        if (value == 1) {
            setFirstButtonClicked(binding);
        } else if (value == 0) {
            setSecondButtonClicked(binding);
        }

        final AlarmTextView firstItem = binding.firstItem;
        final AlarmTextView secondItem = binding.secondItem;

        // set text: enabled, disabled
        firstItem.setText(getString(R.string.enabled));
        secondItem.setText(getString(R.string.disabled));

        // handle advanced settings permissions
        if (hasPermissions(new ThermostatsWritePermissionChecker())) {
            firstItem.setOnClickListener(unused -> {
                setFirstButtonClicked(binding);
                // Written on the response object; sendSettings passes getEnableFanOnControl from
                // the cached response into the request.
                response.getThermostatSettingsItem().setEnableFanOnControl(1);

                mChangedAdvancedSettings = true;
            });

            secondItem.setOnClickListener(unused -> {
                setSecondButtonClicked(binding);
                response.getThermostatSettingsItem().setEnableFanOnControl(0);

                mChangedAdvancedSettings = true;
            });
        } else {
            // no permission to change fan on control
            firstItem.setEnabled(false);
            secondItem.setEnabled(false);
            // When the user cannot write, a value other than 1 is drawn as the disabled choice.
            if (value == 1) {
                firstItem.setBackground(getDrawable(R.drawable.background_button_single_dark));
                firstItem.setTextColor(Color.WHITE);
                secondItem.setTextColor(getColor(R.color.disabled_unselected_gray_text));
            } else {
                secondItem.setBackground(getDrawable(R.drawable.background_button_single_dark));
                secondItem.setTextColor(Color.WHITE);
                firstItem.setTextColor(getColor(R.color.disabled_unselected_gray_text));
            }
        }
    }

    /**
     * Key 20 is the compressor delay, an integer bar clamped to the item's range.
     */
    private void initCompressorDelayLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(20);
        final ThermostatSettingsSeekbarSingleItemBinding binding = mThermostatSettingsBinding.thermostatCompressorDelayLayout;

        // handle user settings permissions
        if (itemHasReadPermission(item)) {
            binding.getRoot().setVisibility(View.VISIBLE);
            binding.settingsTitle.setText(getString(R.string.compressor_delay));

            final RangeSeekBar rangeSeekFloat = binding.rangeSeekbar;

            int selectedMax = (int) ensureValueInBounds(item.getSelectedValue(), item.getMinValue(), item.getMaxValue());
            // set minimum and maximum value
            rangeSeekFloat.setRangeValues((int) item.getMinValue(), (int) item.getMaxValue());
            rangeSeekFloat.setSelectedMaxValue(selectedMax);
            rangeSeekFloat.setTextColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
            rangeSeekFloat.setBarBackgroundColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.gray_60));
            rangeSeekFloat.setColor(mAccentColor);

            // handle user settings permission
            if (itemHasWritePermission(item) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                rangeSeekFloat.setOnTouchListener((view, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        view.performClick();
                        setValueInMap(20, rangeSeekFloat.getSelectedMaxValue().floatValue(), response);
                        mChangedAdvancedSettings = true;
                    }
                    return false;
                });
            } else {
                // no temp bar permission
                rangeSeekFloat.setEnabled(false);
            }
            rangeSeekFloat.invalidate();
        }
    }

    /**
     * Key 40 is the thermostat function, where 20 selects thermostat and 41 temp sensor; another
     * value leaves the toggle unselected.
     */
    private void initThermostatFunctionLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(40);
        final ThermostatSettingsTwoChoiceToggleItemBinding binding = mThermostatSettingsBinding.thermostatFunctionLayout;

        // handle advanced settings permissions
        if (itemHasReadPermission(item)) {
            binding.getRoot().setVisibility(View.VISIBLE);
            binding.settingsTitle.setText(getString(R.string.thermostat_function));

            // set switches
            if (item.getSelectedValue() == 20) {
                setFirstButtonClicked(binding);
            } else if (item.getSelectedValue() == 41) {
                setSecondButtonClicked(binding);
            }

            final AlarmTextView firstItem = binding.firstItem;
            final AlarmTextView secondItem = binding.secondItem;

            // set text: thermostat, temp sensor
            firstItem.setText(getString(R.string.thermostat));
            secondItem.setText(getString(R.string.temp_sensor));

            // handle advanced settings permissions
            if (itemHasWritePermission(item) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                // Stores the code 20 or 41 under key 40 rather than 0 or 1.
                firstItem.setOnClickListener(unused -> {
                    setFirstButtonClicked(binding);
                    setValueInMap(40, 20, response);
                    mChangedAdvancedSettings = true;
                });

                secondItem.setOnClickListener(unused -> {
                    setSecondButtonClicked(binding);
                    setValueInMap(40, 41, response);
                    mChangedAdvancedSettings = true;
                });
            } else {
                // no permission to change thermostat function
                firstItem.setEnabled(false);
                secondItem.setEnabled(false);
                // Read-only styling treats a value other than 20 as temp sensor and draws both
                // sides with the disabled text color; it is skipped when the fragment has no
                // context.
                if ((int) item.getSelectedValue() == 20) {
                    if (getContext() != null) {
                        firstItem.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_toggle_button_left_filled));
                        firstItem.setTextColor(getColor(R.color.dark_button_text_color_disabled));
                        secondItem.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_toggle_button_right_enabled));
                        secondItem.setTextColor(getColor(R.color.dark_button_text_color_disabled));
                    }
                } else {
                    if (getContext() != null) {
                        secondItem.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_toggle_button_right_filled));
                        secondItem.setTextColor(getColor(R.color.dark_button_text_color_disabled));
                        firstItem.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_toggle_button_left_enabled));
                        firstItem.setTextColor(getColor(R.color.dark_button_text_color_disabled));
                    }
                }
            }
        }
    }

    /**
     * Handles the visibility of dual fuel setting.
     *
     * @param response the response
     */
    private void initDualFuelLayout(final GetThermostatSettingsResponse response) {
        // Key 41 is dual fuel, 1 enabled and 0 disabled, shown only when hvac type is heat pump.
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(41);
        final ThermostatSettingsTwoChoiceToggleItemBinding binding = mThermostatSettingsBinding.thermostatDualFuelLayout;

        // dual fuel setting only used with heat pump hvac type
        if (item != null && itemHasReadPermission(item)) {
            final ThermostatSettingsConfigurationItem hvacItem = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);
            // An unreadable hvac type means the row is not made visible.
            if (itemHasReadPermission(hvacItem) && hvacItem.getSelectedValue() == 1) {
                binding.getRoot().setVisibility(View.VISIBLE);
                binding.settingsTitle.setText(getString(R.string.dual_fuel));


                if (item.getSelectedValue() == 1.0f) {
                    setFirstButtonClicked(binding);
                } else if (item.getSelectedValue() == 0.0f) {
                    setSecondButtonClicked(binding);
                }

                final AlarmTextView firstItem = binding.firstItem;
                final AlarmTextView secondItem = binding.secondItem;
                firstItem.setText(getString(R.string.enabled));
                secondItem.setText(getString(R.string.disabled));

                if (itemHasWritePermission(item) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                    firstItem.setOnClickListener(unused -> {
                        setFirstButtonClicked(binding);
                        setValueInMap(41, 1.0f, response);
                        mChangedAdvancedSettings = true;
                    });

                    secondItem.setOnClickListener(unused -> {
                        setSecondButtonClicked(binding);
                        setValueInMap(41, 0, response);
                        mChangedAdvancedSettings = true;
                    });
                } else {
                    firstItem.setEnabled(false);
                    secondItem.setEnabled(false);
                    if ((int) item.getSelectedValue() == 1) {
                        firstItem.setBackground(getDrawable(R.drawable.background_button_single_dark));
                        firstItem.setTextColor(Color.WHITE);
                        secondItem.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                    } else {
                        secondItem.setBackground(getDrawable(R.drawable.background_button_single_dark));
                        secondItem.setTextColor(Color.WHITE);
                        firstItem.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                    }
                }
            }
        }
    }

    /**
     * The link to the installation page; a tap sets the page and redraws from the captured
     * response.
     */
    private void initInstallationSettingsLayout(final GetThermostatSettingsResponse response) {
        final View container = mThermostatSettingsBinding.thermostatInstallationSettingsLayout;

        // Made visible whenever the advanced page draws, with no permission check here.
        container.setVisibility(View.VISIBLE);
        container.setOnClickListener(unused -> {
            mCurrentScreen = ThermostatSettingsFragment.SETTINGS_PAGE_INSTALLATION;
            initSettings(response);
        });
    }

    /**
     * Key 4 is heat type, 0 fossil and 1 electric. Changing it sets the installation flag, which
     * brings up the installation warning on apply.
     */
    private void initHeatTypeLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(4);
        final ThermostatSettingsTwoChoiceToggleItemBinding binding = mThermostatSettingsBinding.thermostatHeatTypeLayout;

        // handle installation settings permissions
        if (itemHasReadPermission(item)) {
            binding.getRoot().setVisibility(View.VISIBLE);

            binding.settingsTitle.setText(getString(R.string.heat_type));

            // set switches
            if (item.getSelectedValue() == 0) {
                setFirstButtonClicked(binding);
            } else if (item.getSelectedValue() == 1) {
                setSecondButtonClicked(binding);
            }

            final AlarmTextView firstItem = binding.firstItem;
            final AlarmTextView secondItem = binding.secondItem;

            // set text: fossil, electric
            firstItem.setText(getString(R.string.fossil));
            secondItem.setText(getString(R.string.electric));

            // handle installation settings permissions
            if (itemHasWritePermission(item) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                firstItem.setOnClickListener(unused -> {
                    setFirstButtonClicked(binding);
                    setValueInMap(4, 0, response);
                    mChangedInstallationSettings = true;
                });

                secondItem.setOnClickListener(unused -> {
                    setSecondButtonClicked(binding);
                    setValueInMap(4, 1, response);
                    mChangedInstallationSettings = true;
                });
            } else {
                // no permission to change heat type
                firstItem.setEnabled(false);
                secondItem.setEnabled(false);
                if ((int) item.getSelectedValue() == 0) {
                    firstItem.setBackground(getDrawable(R.drawable.background_button_single_dark));
                    firstItem.setTextColor(Color.WHITE);
                    secondItem.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                } else if ((int) item.getSelectedValue() == 1) {
                    secondItem.setBackground(getDrawable(R.drawable.background_button_single_dark));
                    secondItem.setTextColor(Color.WHITE);
                    firstItem.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                }
            }
        }
    }

    /**
     * Key 1 is the hvac type, 0 normal and 1 heat pump; the stage rows and several advanced rows
     * read it to decide whether they are shown.
     */
    private void initHvacTypeLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);
        final ThermostatSettingsTwoChoiceToggleItemBinding binding = mThermostatSettingsBinding.thermostatHvacTypeLayout;

        // handle installation settings permissions
        if (itemHasReadPermission(item)) {
            binding.getRoot().setVisibility(View.VISIBLE);

            binding.settingsTitle.setText(getString(R.string.hvac_type));

            // set switches
            if (item.getSelectedValue() == 0) {
                setFirstButtonClicked(binding);
            } else if (item.getSelectedValue() == 1) {
                setSecondButtonClicked(binding);
            }

            final AlarmTextView firstItem = binding.firstItem;
            final AlarmTextView secondItem = binding.secondItem;

            // set text: normal, heat pump
            firstItem.setText(getString(R.string.normal));
            secondItem.setText(getString(R.string.heat_pump));

            // handle installation settings permissions
            if (itemHasWritePermission(item) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                firstItem.setOnClickListener(unused -> {
                    setFirstButtonClicked(binding);
                    setValueInMap(1, 0, response);
                    mChangedInstallationSettings = true;
                    // when hvac type is changed, the stage layouts need to be reinitialized
                    initStages(response);
                });

                secondItem.setOnClickListener(unused -> {
                    setSecondButtonClicked(binding);
                    setValueInMap(1, 1, response);
                    mChangedInstallationSettings = true;
                    initStages(response);
                });
            } else {
                // no hvac type write permission
                firstItem.setEnabled(false);
                secondItem.setEnabled(false);
                if ((int) item.getSelectedValue() == 0) {
                    firstItem.setBackground(getDrawable(R.drawable.background_button_single_dark));
                    firstItem.setTextColor(Color.WHITE);
                    secondItem.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                } else if ((int) item.getSelectedValue() == 1) {
                    secondItem.setBackground(getDrawable(R.drawable.background_button_single_dark));
                    secondItem.setTextColor(Color.WHITE);
                    firstItem.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                }
            }
        }
    }


    /**
     * Key 2 holds heat stages on normal hvac; the same key appears as aux heat stages on a heat
     * pump, so when it is readable at most one of the two rows is visible.
     */
    private void initHeatStagesLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(2);
        final ThermostatSettingsPlusMinusItemBinding binding = mThermostatSettingsBinding.thermostatHeatStagesLayout;

        // handle installation settings permissions
        // heat stages only used if hvac type is normal
        if (itemHasReadPermission(item)) {
            final ThermostatSettingsConfigurationItem hvacItem = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);
            if (itemHasReadPermission(hvacItem) && hvacItem.getSelectedValue() == 0) {
                binding.getRoot().setVisibility(View.VISIBLE);

                TextView varHeat = mThermostatSettingsBinding.thermostatHeatStagesLayout.settingsTitle;
                varHeat.setText(getString(R.string.heat_stages));

                final TextView valueItem = binding.valueItem;

                // Clamped to 0 to 3 and written back to the item, so the map carries the clamped
                // value even if the user never touches the row.
                mHeatStages = ensureValueInBounds(item.getSelectedValue(), 0, 3);
                item.setSelectedValue(mHeatStages);
                valueItem.setText(Integer.toString((int) mHeatStages));

                final AlarmTextView minusItem = binding.minusItem;
                final AlarmTextView plusItem = binding.plusItem;

                // Write access needs both the item's code and the user permission; otherwise the
                // value and both buttons are disabled.
                if (itemHasWritePermission(item) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                    minusItem.setSelected(true);
                    minusItem.setOnClickListener(unused -> {
                        // only subtract if at least one stage stays available
                        if (mHeatStages + mCoolStages > 1) {
                            // Example: heat 1 and cool 0 give a sum of 1, so minus does nothing;
                            // heat 1 and cool 1 allow heat to drop to 0.
                            mHeatStages = addSubtractPoint(mHeatStages, 0, 3, item.getStepIncrementValue(),
                                    false, valueItem, false);
                            setValueInMap(2, mHeatStages, response);
                            mChangedInstallationSettings = true;

                            // Redraws so rows tied to the stage count, such as the configurable
                            // terminal lock at three heat stages, update at once.
                            initStages(response);
                        }
                    });

                    plusItem.setSelected(true);
                    // Plus has no sum check; addSubtractPoint alone keeps the count at or below 3.
                    plusItem.setOnClickListener(unused -> {
                        mHeatStages = addSubtractPoint(mHeatStages, 0, 3, item.getStepIncrementValue(),
                                true, valueItem, false);
                        setValueInMap(2, mHeatStages, response);
                        mChangedInstallationSettings = true;

                        initStages(response);
                    });
                } else {
                    valueItem.setEnabled(false);
                    plusItem.setEnabled(false);
                    minusItem.setEnabled(false);
                }
            } else {
                binding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Key 3 holds cool stages on normal hvac, clamped to 0 to 2; on a heat pump the same key is
     * shown as pump stages.
     */
    private void initCoolStagesLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(3);
        final ThermostatSettingsPlusMinusItemBinding binding = mThermostatSettingsBinding.thermostatCoolStagesLayout;

        // handle installation settings permissions
        // cool stages only used if hvac type is normal
        if (itemHasReadPermission(item)) {
            final ThermostatSettingsConfigurationItem hvacItem = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);
            if (itemHasReadPermission(hvacItem) && hvacItem.getSelectedValue() == 0) {
                binding.getRoot().setVisibility(View.VISIBLE);

                TextView varHeat = mThermostatSettingsBinding.thermostatCoolStagesLayout.settingsTitle;
                varHeat.setText(getString(R.string.cool_stages));

                final TextView valueItem = binding.valueItem;

                mCoolStages = ensureValueInBounds(item.getSelectedValue(), 0, 2);
                item.setSelectedValue(mCoolStages);
                valueItem.setText(Integer.toString((int) mCoolStages));

                final AlarmTextView minusItem = binding.minusItem;
                final AlarmTextView plusItem = binding.plusItem;

                if (itemHasWritePermission(item) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                    minusItem.setSelected(true);
                    // Example: heat 0 and cool 1 give a sum of 1, so minus is refused and one cool
                    // stage remains.
                    minusItem.setOnClickListener(unused -> {
                        // only subtract if at least one stage stays available
                        if (mHeatStages + mCoolStages > 1) {
                            mCoolStages = addSubtractPoint(mCoolStages, 0, 2, item.getStepIncrementValue(),
                                    false, valueItem, false);
                            setValueInMap(3, mCoolStages, response);
                            mChangedInstallationSettings = true;

                            initStages(response);
                        }
                    });

                    plusItem.setSelected(true);
                    plusItem.setOnClickListener(unused -> {
                        mCoolStages = addSubtractPoint(mCoolStages, 0, 2, item.getStepIncrementValue(),
                                true, valueItem, false);
                        setValueInMap(3, mCoolStages, response);
                        mChangedInstallationSettings = true;

                        initStages(response);
                    });
                } else {
                    valueItem.setEnabled(false);
                    plusItem.setEnabled(false);
                    minusItem.setEnabled(false);
                }
            } else {
                binding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pump stages read and write key 3, the cool stage key, clamped to 1 to 2. For example,
     * switching hvac to heat pump with 0 cool stages stored makes this row show 1 and write 1 back
     * into key 3.
     */
    private void initPumpStagesLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(3);
        final ThermostatSettingsPlusMinusItemBinding binding = mThermostatSettingsBinding.thermostatPumpStagesLayout;

        // handle installation settings permissions
        // pump stages only used if hvac type is heat pump
        if (itemHasReadPermission(item)) {
            final ThermostatSettingsConfigurationItem hvacItem = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);
            if (itemHasReadPermission(hvacItem) && hvacItem.getSelectedValue() == 1) {
                binding.getRoot().setVisibility(View.VISIBLE);

                TextView varHeat = mThermostatSettingsBinding.thermostatPumpStagesLayout.settingsTitle;
                varHeat.setText(getString(R.string.pump_stages));

                final TextView valueItem = binding.valueItem;

                mPumpStages = ensureValueInBounds(item.getSelectedValue(), 1, 2);
                item.setSelectedValue(mPumpStages);
                valueItem.setText(Integer.toString((int) mPumpStages));

                final AlarmTextView minusItem = binding.minusItem;
                final AlarmTextView plusItem = binding.plusItem;

                if (itemHasWritePermission(item) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                    minusItem.setSelected(true);
                    minusItem.setOnClickListener(unused -> {
                        // No sum check here; the 1 to 2 bounds alone keep at least one pump stage.
                        mPumpStages = addSubtractPoint(mPumpStages, 1, 2, item.getStepIncrementValue(),
                                false, valueItem, false);
                        setValueInMap(3, mPumpStages, response);
                        mChangedInstallationSettings = true;

                        initStages(response);
                    });

                    plusItem.setSelected(true);
                    plusItem.setOnClickListener(unused -> {
                        mPumpStages = addSubtractPoint(mPumpStages, 1, 2, item.getStepIncrementValue(),
                                true, valueItem, false);
                        setValueInMap(3, mPumpStages, response);
                        mChangedInstallationSettings = true;

                        initStages(response);
                    });
                } else {
                    // cannot write to pump stages
                    valueItem.setEnabled(false);
                    plusItem.setEnabled(false);
                    minusItem.setEnabled(false);
                }
            } else {
                binding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Aux heat stages share key 2 with heat stages and the same 0 to 3 range, shown only on a heat
     * pump.
     */
    private void initAuxHeatStagesLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(2);
        final ThermostatSettingsPlusMinusItemBinding binding = mThermostatSettingsBinding.thermostatAuxHeatStagesLayout;

        // handle installation settings permissions
        // aux heat stages only used if hvac type is heat pump
        if (itemHasReadPermission(item)) {
            final ThermostatSettingsConfigurationItem hvacItem = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);
            if (itemHasReadPermission(hvacItem) && hvacItem.getSelectedValue() == 1) {
                binding.getRoot().setVisibility(View.VISIBLE);

                TextView varHeat = mThermostatSettingsBinding.thermostatAuxHeatStagesLayout.settingsTitle;
                varHeat.setText(getString(R.string.aux_heat));

                final TextView valueItem = binding.valueItem;

                // Clamped and written back on draw; no sum check guards the minus button, so aux
                // heat can reach 0.
                mAuxHeatStages = ensureValueInBounds(item.getSelectedValue(), 0, 3);
                item.setSelectedValue(mAuxHeatStages);
                valueItem.setText(Integer.toString((int) mAuxHeatStages));

                final AlarmTextView minusItem = binding.minusItem;
                final AlarmTextView plusItem = binding.plusItem;

                if (itemHasWritePermission(item) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                    minusItem.setSelected(true);
                    minusItem.setOnClickListener(unused -> {
                        mAuxHeatStages = addSubtractPoint(mAuxHeatStages, 0, 3, item.getStepIncrementValue(),
                                false, valueItem, false);
                        setValueInMap(2, mAuxHeatStages, response);
                        mChangedInstallationSettings = true;

                        initStages(response);
                    });

                    plusItem.setSelected(true);
                    plusItem.setOnClickListener(unused -> {
                        mAuxHeatStages = addSubtractPoint(mAuxHeatStages, 0, 3, item.getStepIncrementValue(),
                                true, valueItem, false);
                        setValueInMap(2, mAuxHeatStages, response);
                        mChangedInstallationSettings = true;

                        initStages(response);
                    });
                } else {
                    // cannot write to aux heat stages
                    valueItem.setEnabled(false);
                    plusItem.setEnabled(false);
                    minusItem.setEnabled(false);
                }
            } else {
                binding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Key 39 is the O/B terminal choice, 1 for O and 0 for B. It reads key 25, the configurable
     * terminal, to decide visibility and whether B may be chosen.
     */
    private void initOBTerminalLayout(GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(39);
        final ThermostatSettingsTwoChoiceToggleItemBinding binding = mThermostatSettingsBinding.thermostatObTerminalLayout;
        if (itemHasReadPermission(item)) {
            final ThermostatSettingsConfigurationItem hvacItem = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);
            final ThermostatSettingsConfigurationItem configurableTerminalItem = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(25);
            // ob terminal is only used for heat pump hvac type, or normal hvac type with ob zoning
            if (itemHasReadPermission(hvacItem) && (hvacItem.getSelectedValue() == 1 ||
                    (hvacItem.getSelectedValue() == 0 && configurableTerminalItem.getSelectedValue() == 4))) {
                binding.getRoot().setVisibility(View.VISIBLE);
                binding.settingsTitle.setText(getString(R.string.ob_terminal));

                // set switches
                if (item.getSelectedValue() == 1.0f) {
                    setFirstButtonClicked(binding);
                } else if (item.getSelectedValue() == 0.0f) {
                    setSecondButtonClicked(binding);
                }

                final AlarmTextView firstItem = binding.firstItem;
                final AlarmTextView secondItem = binding.secondItem;

                // Both choices are re-enabled first because this method is redrawn after the
                // terminal dropdown changes, and an earlier OB zoning pass may have disabled the
                // second choice.
                firstItem.setEnabled(true);
                secondItem.setEnabled(true);

                // set text: o terminal, b terminal
                firstItem.setText(getString(R.string.o_terminal));
                secondItem.setText(getString(R.string.b_terminal));

                // O stores 1.0 and B stores 0 under key 39, each counted as an installation
                // change.
                if (itemHasWritePermission(item) && hasPermissions(new ThermostatsWritePermissionChecker())) {
                    firstItem.setOnClickListener(unused -> {
                        setFirstButtonClicked(binding);
                        setValueInMap(39, 1.0f, response);
                        mChangedInstallationSettings = true;
                    });

                    secondItem.setOnClickListener(unused -> {
                        setSecondButtonClicked(binding);
                        setValueInMap(39, 0, response);
                        mChangedInstallationSettings = true;
                    });

                    // if ob zoning is selected, only o terminal can be changed
                    if (configurableTerminalItem.getSelectedValue() == 4) {
                        firstItem.setEnabled(true);
                        secondItem.setEnabled(false);
                    }
                } else {
                    firstItem.setEnabled(false);
                    secondItem.setEnabled(false);
                    if ((int) item.getSelectedValue() == 1) {
                        firstItem.setBackground(getDrawable(R.drawable.background_button_single_dark));
                        firstItem.setTextColor(Color.WHITE);
                        secondItem.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                    } else if ((int) item.getSelectedValue() == 0) {
                        secondItem.setBackground(getDrawable(R.drawable.background_button_single_dark));
                        secondItem.setTextColor(Color.WHITE);
                        firstItem.setTextColor(getColor(R.color.disabled_unselected_gray_text));
                    }
                }
            } else {
                binding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Key 25 is the configurable terminal, a dropdown of 0 none, 1 W3 third stage, 2 humidifier, 3
     * dehumidifier and 4 OB zoning. With three heat stages and a known hvac type it is locked to
     * W3.
     */
    private void initConfigurableTerminalLayout(final GetThermostatSettingsResponse response) {
        final ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(25);
        final ThermostatSettingsDropdownLayoutBinding dropdownBinding = mThermostatSettingsBinding.thermostatConfigurableTerminalLayout;

        // handle installation settings permission
        if (itemHasReadPermission(item)) {
            dropdownBinding.getRoot().setVisibility(View.VISIBLE);
            final ThermostatSettingsConfigurationItem hvacItem = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(1);
            final ThermostatSettingsConfigurationItem heatStageItem = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(2);

            final LinearLayout thermostatConfigurableTerminalLayout = dropdownBinding.listLayout;

            final ImageView arrowGlyph = dropdownBinding.arrowGlyph;
            final View arrowGlyphLayout = dropdownBinding.arrowGlyphLayout;
            final TextView valueItem = dropdownBinding.valueItem;

            arrowGlyph.setImageResource(GlyphConstants.CHEVRON_DOWN);
            arrowGlyphLayout.setSelected(true);
            arrowGlyph.setVisibility(View.VISIBLE);

            dropdownBinding.settingsTitle.setText(getString(R.string.configurable_terminal));

            // with three heat stages, third stage (w3) must be selected and cannot be changed in the dropdown
            if (itemHasReadPermission(hvacItem) && itemHasReadPermission(heatStageItem) && (hvacItem.getSelectedValue() != -1) &&
                    (heatStageItem.getSelectedValue() == 3)) {

                // Closes the open list when a stage change forces W3, so no option can be picked
                // while the row is locked.
                if (mConfigDropdownAnim != null && mConfigDropdownAnim.isExpanded()) {
                    // if they switch to 3 stage, and terminal dropdown is open, then close it
                    mConfigDropdownAnim.performAnimation();
                }

                // In the locked state the value, arrow and arrow layout are disabled and greyed,
                // and this branch attaches no listener.
                valueItem.setEnabled(false);
                arrowGlyphLayout.setEnabled(false);
                arrowGlyph.setEnabled(false);
                setGlyphTintColor(arrowGlyph, getColor(R.color.dark_button_text_color_disabled));
                valueItem.setTextColor(getColor(R.color.dark_button_text_color_disabled));
                valueItem.setBackground(getDrawable(R.drawable.background_button_left_no_branding));
                setConfigurableTerminalText(getString(R.string.w3_third_stage));
                // Stores W3 under key 25 each time this branch draws, without setting a change
                // flag.
                setValueInMap(25, 1, response);
            } else {
                // Values outside 0 to 4 show the unknown label and still allow editing.
                final int value = (int) item.getSelectedValue();
                switch (value) {
                    case 0:
                        valueItem.setText(getString(R.string.none));
                        break;
                    case 1:
                        valueItem.setText(getString(R.string.w3_third_stage));
                        break;
                    case 2:
                        valueItem.setText(getString(R.string.humidifier));
                        break;
                    case 3:
                        valueItem.setText(getString(R.string.dehumidifier));
                        break;
                    case 4:
                        valueItem.setText(getString(R.string.ob_zoning));
                        break;
                    default:
                        valueItem.setText(getString(R.string.unknown));
                        break;
                }
                valueItem.setSelected(true);
                // Enabled state is restored explicitly because an earlier three-stage pass may
                // have disabled these views.
                valueItem.setEnabled(true);
                arrowGlyphLayout.setEnabled(true);
                arrowGlyph.setEnabled(true);

                arrowGlyph.setSelected(true);
                valueItem.setBackground(getDrawable(R.drawable.background_button_left_no_branding));
                setGlyphTintColor(arrowGlyph, getColor(com.lorvirio.alarmmobile.commonui.R.color.gray_80));
                valueItem.setTextColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.gray_80));

                mConfigDropdownAnim = new SlideUpDownAnimationHelper(thermostatConfigurableTerminalLayout, arrowGlyph,
                        arrowGlyph, getViewLifecycleOwner());
                // Same measure-then-hide approach as the lock dropdown: visible while empty so the
                // first layout gives a height, then hidden by the one-shot listener.
                if (thermostatConfigurableTerminalLayout.getChildCount() == 0) {
                    thermostatConfigurableTerminalLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (thermostatConfigurableTerminalLayout.getHeight() > 0) {
                                thermostatConfigurableTerminalLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                thermostatConfigurableTerminalLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                if (thermostatConfigurableTerminalLayout.getChildCount() == 0) {
                    thermostatConfigurableTerminalLayout.setVisibility(View.VISIBLE);
                }

                thermostatConfigurableTerminalLayout.setSelected(true);

                // Same open and close background swap as the lock dropdown.
                Animation.AnimationListener openAnimationListener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        valueItem.setBackground(BrandedDrawables.getBackgroundButtonDropdownTopBrandedDrawable(requireContext(), mBorderColor));
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Nothing
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // Nothing
                    }
                };

                Animation.AnimationListener closeAnimationListener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Nothing
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (getContext() != null) {
                            valueItem.setBackground(BrandedDrawables.getBackgroundButtonLeftBrandedDrawable(getContext(), mBorderColor));
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // Nothing
                    }
                };

                mConfigDropdownAnim.setOpenAnimationListener(openAnimationListener);
                mConfigDropdownAnim.setCloseAnimationListener(closeAnimationListener);


                arrowGlyphLayout.setSelected(true);
                arrowGlyph.setVisibility(View.VISIBLE);


                // handle user settings permissions
                if (hasPermissions(new ThermostatsWritePermissionChecker())) {
                    // on click listeners
                    arrowGlyph.setOnClickListener(unused -> mConfigDropdownAnim.performAnimation());
                } else {
                    // no user settings write permission
                    valueItem.setEnabled(false);
                    arrowGlyphLayout.setEnabled(false);
                    arrowGlyph.setEnabled(false);
                    setGlyphTintColor(arrowGlyph, getColor(R.color.dark_button_text_color_disabled));
                    valueItem.setTextColor(getColor(R.color.dark_button_text_color_disabled));
                    valueItem.setBackground(getDrawable(R.drawable.background_button_left_no_branding));
                }

                // Options are built once; later passes, such as after a stage change, reuse the
                // existing rows.
                if (thermostatConfigurableTerminalLayout.getChildCount() == 0) {
                    initConfigurableTerminalsDropdownOptions(response);
                }
            }
        }
    }

    private void initConfigurableTerminalsDropdownOptions(final GetThermostatSettingsResponse response) {
        ThermostatSettingsConfigurationItem item = response.getThermostatSettingsItem().getThermostatSettingsConfigurationMap().get(25);
        LayoutInflater inflater = (LayoutInflater) getAlarmActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows are built for indexes 0 to the item's max; indexes above 4 hit continue, so no
        // unlabelled rows are added.
        for (int i = 0; i <= (int) item.getMaxValue(); i++) {

            ViewGroup listLayout = mThermostatSettingsBinding.thermostatConfigurableTerminalLayout.listLayout;
            final TextView optionView = (TextView) inflater.inflate(R.layout.thermostat_dropdown_text_layout, listLayout, false);

            switch (i) {
                case 0:
                    optionView.setText(getString(R.string.none));
                    break;
                case 1:
                    optionView.setText(getString(R.string.w3_third_stage));
                    break;
                case 2:
                    optionView.setText(getString(R.string.humidifier));
                    break;
                case 3:
                    optionView.setText(getString(R.string.dehumidifier));
                    break;
                case 4:
                    optionView.setText(getString(R.string.ob_zoning));
                    break;
                default:
                    // unknown options are not listed
                    continue;
            }
            final int newValue = i;
            // Choosing an option sets the installation flag, closes the list, updates the label
            // and stores the index under key 25.
            optionView.setOnClickListener(unused -> {
                mChangedInstallationSettings = true;
                mConfigDropdownAnim.performAnimation();
                setConfigurableTerminalText(String.valueOf(optionView.getText()));
                setValueInMap(25, newValue, response);

                // ob zoning must use o terminal, so if ob zoning is selected, o terminal is selected
                if (newValue == 4) {
                    setValueInMap(39, 1, response);
                }
                // the ob terminal layout depends on the configurable terminal selection
                initOBTerminalLayout(response);
            });
            listLayout.addView(optionView);
        }
    }

    private void setConfigurableTerminalText(String text) {
        mThermostatSettingsBinding.thermostatConfigurableTerminalLayout.valueItem.setText(text);
    }

    private void sendSettings() {
        // The humidity display choice is saved locally before anything is sent, and also when
        // sending is skipped because no response is loaded.
        if (selectedThermostatSupportsHumidityDisplay()) {
            //Update humidity display setting into local storage
            mThermostatPreferencesAdapter.setThermostatHumidityDisplayEnabled(mSelectedThermostatId, mHumidityDisplayEnabled);
        }

        // The request fields are read from the cached response, while the map-to-list copy below
        // refreshes mResponse; both must be present or the fragment just closes.
        GetThermostatSettingsResponse currentResponse = getCachedResponse(GetThermostatSettingsResponse.class);

        if (mResponse != null && currentResponse != null) {
            final ArrayList<Integer> thermostatSensorsList = new ArrayList<>();

            // The apply button shows a spinner and is disabled until the set reply closes the
            // fragment, so it cannot be pressed twice.
            mThermostatSettingsBinding.thermostatSettingsApplyButtonProgress.setVisibility(View.VISIBLE);
            mThermostatSettingsBinding.thermostatSettingsApplyButton.setText(com.lorvirio.alarmmobile.commonui.R.string.empty_string);
            mThermostatSettingsBinding.thermostatSettingsApplyButton.setEnabled(false);

            // Copies the edited map entries into the list form the request carries.
            mResponse.getThermostatSettingsItem().setThermostatSettingsConfigurationList(hashMapToArrayList(mResponse));

            // put selected sensor ids into the list to send to api
            if (mEligibleRtsMap != null) {
                // Only sensors whose RtsItem is selected are sent; a null map sends an empty list.
                for (Integer key : mEligibleRtsMap.keySet()) {
                    if (mEligibleRtsMap.get(key).isSelected()) {
                        thermostatSensorsList.add(key);
                    }
                }
            }

            // mHumidityControl is null when no drawn response supported humidity control.
            SetThermostatSettingsRequest request = new SetThermostatSettingsRequest(getSelectedCustomerId(),
                    currentResponse.getThermostatSettingsItem().getDeviceId(), false,
                    currentResponse.getThermostatSettingsItem().getThermostatSettingsConfigurationList(),
                    thermostatSensorsList,
                    currentResponse.getThermostatSettingsItem().getComboLogic(),
                    currentResponse.getThermostatSettingsItem().getEnableFanOnControl(),
                    mHumidityControl);
            request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
            // The set reply comes back through doHandleUpdate and closes the fragment; until then
            // the button stays disabled.
            new RequestProcessor().queueRequest(request);
        } else {
            // With no loaded response there is nothing to send, so the fragment closes after the
            // local humidity display choice is saved.
            finishFragment();
        }
    }

    @Override
    public int getTitleResource() {
        // A page value other than 1, 2 or 4 gets the installation title.
        if (mCurrentScreen == SETTINGS_PAGE_DEFAULT) {
            return R.string.thermostat_settings;
        } else if (mCurrentScreen == SETTINGS_PAGE_ADVANCED) {
            return R.string.thermostat_advanced_settings;
        } else if (mCurrentScreen == SETTINGS_PAGE_HUMIDITY) {
            return R.string.thermostat_humidity_control;
        } else {
            return R.string.thermostat_installation_settings;
        }
    }

    @Override
    public boolean isUpdateRelevant(String updateClass) {
        // Only replies to the get and set settings requests are handled; the match is by canonical
        // class name.
        return updateClass.equals(GetThermostatSettingsRequest.class.getCanonicalName())
                || updateClass.equals(SetThermostatSettingsRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle requestBundle) {
        // Other response types are ignored.
        if (response instanceof GetThermostatSettingsResponse) {
            handleGetThermostatSettingsResponse((GetThermostatSettingsResponse) response);
        } else if (response instanceof SetThermostatSettingsResponse) {
            handleSetThermostatSettingsResponse((SetThermostatSettingsResponse) response);
        }
    }

    /**
     * The loading panel is hidden, the reply becomes mResponse and the current page is drawn, so a
     * refresh while on a sub-page redraws that sub-page.
     */
    private void handleGetThermostatSettingsResponse(GetThermostatSettingsResponse response) {
        hideProgressBar();
        mResponse = response;

        initSettings(response);
    }

    /**
     * On success the cached settings are cleared so the next opening fetches fresh values instead
     * of reusing the edited cache, then the fragment closes.
     */
    private void handleSetThermostatSettingsResponse(SetThermostatSettingsResponse response) {
        showSnackbar(R.string.thermostat_settings_sent_success, 0);

        // clear the cached thermostat settings
        clearCachedResponse(GetThermostatSettingsResponse.class);

        finishFragment();
    }

    /**
     * Compares the edited control with the response: a changed on/off state or changed humidity
     * values count as a change. With no response loaded the on/off state is compared with false,
     * and without a control the result is false.
     */
    private boolean humidityControlSettingsHaveChanged() {
        if (mHumidityControl != null) {
            boolean controlChanged = mHumidityControl.isHumidityControlEnabled()
                    != (mResponse != null && mResponse.getThermostatSettingsItem().getHumidityControlEnabled());
            boolean humidityValuesChanged = mHumidityControl.getHumidityValuesChanged();
            return controlChanged || humidityValuesChanged;
        }

        return false;
    }

    /**
     * Returns the unit label wrapped in parentheses with a leading space, ready to append to a
     * title.
     */
    private String getUnitString(boolean isF) {
        String value;
        value = isF ? getString(R.string.display_units_f) : getString(R.string.display_units_c);

        return " (" + value + ")";
    }
    /**
     * Clamps value into the range from min to max, assuming min is not above max: with 60 to 90,
     * 95 gives 90, 50 gives 60 and 75 stays 75. A value equal to a bound is returned unchanged.
     */
    protected float ensureValueInBounds(float value, float min, float max) {
        // If the value is OUTSIDE the bounds..
        if (value > min && value > max) {
            // If the value is outside and greater, set it to the max value.
            return max;
        } else if (value < min && value < max) {
            // If the value is outside but less, set it to the min value.
            return min;
        } else {
            // Else the value is inside, leave it unchanged.
            return value;
        }
    }

    private void showHelpIconInActionBar(boolean show) {
        // Uses whatever menu initOptionsMenu last received.
        showMenuItem(mOptionsMenu, MENU_ITEM_HELP, show);
    }

    /**
     * Looks the thermostat up in the cached thermostat list; no cached list, no map or no entry
     * for the id all count as unsupported.
     */
    private boolean selectedThermostatSupportsHumidityDisplay() {
        ThermostatItem selectedThermostat = null;
        GetThermostatsListResponse thermostatsListResponse = getCachedResponse(GetThermostatsListResponse.class);
        if (thermostatsListResponse != null) {
            Map<Integer, ThermostatItem> thermostatMap = thermostatsListResponse.getThermostatsMap();
            if (thermostatMap != null) {
                selectedThermostat = thermostatMap.get(mSelectedThermostatId);
            }
        }
        return selectedThermostat != null && selectedThermostat.getHumidityDisplayValueSupported();
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    /**
     * Selection state for one temperature sensor in mEligibleRtsMap; Serializable so the map can
     * be written to the saved-instance bundle under TEMP_SENSORS_LIST.
     */
    static class RtsItem implements Serializable {

        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

    }

}
