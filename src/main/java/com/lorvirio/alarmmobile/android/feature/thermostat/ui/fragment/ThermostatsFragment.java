/*
 * Shows one swipeable page per thermostat from the cached thermostat list response. From each page
 * the user can change mode, fan, schedule and setpoints, and every change goes out as a queued web
 * request. Data arrives through onStart (cached response), polling callbacks and pull-to-refresh,
 * and all of it goes through updateThermostats. That method copies the list into mThermostatItems
 * and then either rebuilds the pager adapter or refreshes the existing pages by position. Dialog
 * choices come back through onDialogFinished keyed by request code, and the selected page index is
 * kept in the session info adapter so it survives adapter rebuilds and shortcut launches.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen;
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.database.ThermostatPreferencesAdapter;
import com.lorvirio.alarmmobile.android.databinding.ThermostatsContentPageBinding;
import com.lorvirio.alarmmobile.android.databinding.ThermostatsFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnumPresentable;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ThermostatShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.FanMode;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.PeakProtectSubscriptionStatusEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyCommand;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatFanModeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatProgrammingModeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.RtsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.RunThermostatSetupWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.SmartSchedulesBetaReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatViewChangeSchedulesReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatViewChangeSchedulesWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.UseSmartSchedulesReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.dialog.ThermostatSchedulesDialog;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatEventTransparencyIcon;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener.SetThermostatModeRequestListener;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener.ThermostatsListRequestListener;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatFanModeRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSchedulesResponse;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSettingsResponse;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.fragment.WebViewSetupWizardFragment;
import com.lorvirio.alarmmobile.android.permission.HvacDashboardPermissionsChecker;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation;
import com.lorvirio.alarmmobile.commonui.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.uberpolling.model.PendingThermostatCommand;
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class ThermostatsFragment extends AlarmFragment implements AnalyticsFeatureScreen {

    /**
     * Pager whose adapter is replaced only when the thermostat count changes. Most methods read
     * the adapter back from it, cast it, and treat a null adapter as nothing to refresh.
     */
    private ViewPager mThermostatPager;
    private LinearLayout mPageIconLayout;
    /**
     * One dot per page, index-aligned with pager positions. It is null when there are fewer than
     * two thermostats, and the page listener then skips indicator updates.
     */
    private ImageView mPageIcons[];
    private TextView mNoThermostatsText;
    /**
     * Fragment-owned copy of the latest thermostat list, refilled in place by
     * initializeThermostatItems. Pager pages are matched to its entries by position, not by
     * thermostat id, so its order must follow the page order.
     */
    private ArrayList<ThermostatItem> mThermostatItems;
    /**
     * Built for the selected customer when the view is created; content pages read it to decide
     * whether the humidity row is shown.
     */
    private ThermostatPreferencesAdapter mThermostatsPreferencesAdapter;
    /**
     * Maps an event icon to the tint color used on the event transparency banner of each content
     * page.
     */
    private final ThermostatEventTransparencyIcon thermostatEventTransparencyIcon = new ThermostatEventTransparencyIcon();
    private ThermostatsFragmentBinding thermostatsFragmentBinding;

    /**
     * Kept from initOptionsMenu so updateOptionsMenu can change visibility later when the list
     * changes; null until the menu has been built.
     */
    private Menu mMenu;
    private MenuItem mSettingsGlyph;
    /**
     * Evaluated once when the view is created and handed to the schedules dialog; later refreshes
     * do not re-check this permission.
     */
    private boolean mHasSmartSchedules;

    //region Init methods

    public static ThermostatsFragment newInstance(Bundle args) {
        // The arguments may carry shortcut details, a thermostat id to select and a flag to open
        // the HVAC dashboard; onStart reads them once and then clears them.
        ThermostatsFragment fragment = new ThermostatsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getAnalyticsFeatureScreenName() {
        return "thermostat";
    }

    //endregion Init methods

    //region View Lifecycle

    private static void logEventTransparencyAnalyticsAction(String action) {
        // Shared by the mode and setpoint opt-out flows so all their banner, trigger, confirm and
        // cancel actions are logged under one feature name.
        ADCAnalyticsUtils.feature("Thermostat_Event_Transparency", "Feature Screen", action);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Set up the preferences adapter.
        mThermostatsPreferencesAdapter = new ThermostatPreferencesAdapter(getActivity(), getSelectedCustomerId());

        // The binding is held only until onDestroyView; the pager, indicator layout and
        // empty-state text are cached as fields for the update methods.
        thermostatsFragmentBinding = ThermostatsFragmentBinding.inflate(inflater, container, false);
        mThermostatPager = thermostatsFragmentBinding.thermostatsPager;
        mPageIconLayout = thermostatsFragmentBinding.thermostatsPageIndicatorLayout;
        mNoThermostatsText = thermostatsFragmentBinding.thermostatsNoThermostatsFoundText;

        // Starts empty, so the first updateThermostats with any thermostat sees a size change and
        // builds the adapter and page dots.
        mThermostatItems = new ArrayList<>();

        // On every page selection: drop cached schedules, store the position as the session's
        // selected thermostat, repaint the dots, then refresh that page from mThermostatItems.
        thermostatsFragmentBinding.thermostatsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Cleared so a schedules response fetched while another page was shown is not
                // reused for the thermostat now on screen.
                clearCachedResponse(GetThermostatSchedulesResponse.class);
                getAlarmApplication().getSessionInfoAdapter().setSelectedThermostat(position);

                if (mPageIcons != null) {
                    // Refresh the page indicators.
                    for (int i = 0; i < mPageIcons.length; i++) {
                        // Only the dot at the selected position gets the active drawable; with
                        // three pages and position 1, dots 0 and 2 become inactive.
                        mPageIcons[i].setImageResource((position == i) ? com.lorvirio.alarmmobile.commonui.R.drawable.page_circle_active
                                : com.lorvirio.alarmmobile.commonui.R.drawable.page_circle_inactive);
                    }
                }

                // Refresh the page.
                final ThermostatPagerAdapter adapter = (ThermostatPagerAdapter) mThermostatPager.getAdapter();

                if (adapter != null) {
                    // refreshPage reads mThermostatItems at the same index, so page order and list
                    // order must agree.
                    adapter.refreshPage(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // No-op
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // No-op
            }
        });

        mHasSmartSchedules = hasSufficientPermissions(new UseSmartSchedulesReadPermissionChecker());

        return thermostatsFragmentBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only the binding reference is released here; the cached view fields keep their last
        // values.
        thermostatsFragmentBinding = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Clear the cached responses so settings and schedules are fetched again
        clearCachedResponse(GetThermostatSettingsResponse.class);
        clearCachedResponse(GetThermostatSchedulesResponse.class);

        // Works from the cached list first, so the screen can show data before any new request
        // returns. Without a cached response nothing is shown yet and the arguments stay unread
        // until a later onStart.
        GetThermostatsListResponse getThermostatsListResponse =
                getThermostatsListResponse();

        if (getThermostatsListResponse != null)  {
            Bundle args = getArguments();

            if (args != null) {
                ThermostatShortcutDetails shortcutDetails = args.getParcelable("SHORTCUT_DETAILS");

                // A launcher shortcut takes precedence over the plain id extra. The arguments are
                // cleared afterwards so the next onStart does not force the same selection again.
                if (shortcutDetails != null) {
                    setSelectedThermostatById(getThermostatsListResponse.getThermostatsList(), shortcutDetails.getThermostatId());
                    args.clear();
                } else {
                    // -1 is the default when no id extra was passed, and then the current
                    // selection is kept.
                    int id = args.getInt("EXTRA_SELECT_THERMOSTAT_ID", -1);

                    if (id != -1) {
                        setSelectedThermostatById(getThermostatsListResponse.getThermostatsList(), id);
                    }

                    // When requested, the HVAC dashboard web view is pushed right after the
                    // selection is stored, using the id read above.
                    boolean launchHvacDashboard = args.getBoolean("EXTRA_LAUNCH_HVAC_DASHBOARD", false);
                    if (launchHvacDashboard) {
                        launchHvacDashboard(id);
                    }
                    args.clear();
                }
            }
            // Runs after the selection is stored so updateThermostats ends by moving the pager to
            // it.
            updateThermostats(getThermostatsListResponse.getThermostatsList());
        }

        // When no poll is running, a fresh list is requested; while polling, new data arrives
        // through the polling callbacks at the end of this class instead.
        if (!isPolling()) {
            BaseLogger.i("Not polling, let's get the latest Thermostats List");
            getLatestThermostatsResponse();
        }
    }

    private void launchHvacDashboard(int thermostatId) {
        // Opens the HVAC dashboard web view for the thermostat, passing its id as a string and the
        // system performance title. Used by onStart and by each content page's system performance
        // row.
        EmberWebViewFragment emberWebViewFragment =
                EmberWebViewFragment.newInstance(
                        WebViewItemEnum.EMBER_HVAC_DASHBOARD,
                        Integer.toString(thermostatId),
                        R.string.system_performance,
                        "",
                        getMenuTitleResource(),
                        true,
                        false);

        startNewFragment(emberWebViewFragment, true);
    }

    private void getLatestThermostatsResponse() {
        // The response is not read here; the listener attached below receives it.
        ThermostatsListRequest request = new ThermostatsListRequest(getSelectedCustomerId(), false, true);
        request.setListener(new ThermostatsListRequestListener(request, getAlarmApplication(), "Thermostats", true));
        new RequestProcessor().queueRequest(request);
    }

    private void setSelectedThermostatById(ArrayList<ThermostatItem> thermostats, int thermostatId) {
        // Falls back to index 0 when no thermostat has the id, so a shortcut to a thermostat no
        // longer in the list selects the first page. The first matching id wins.
        int index = 0;
        for (int i = 0; i < thermostats.size(); i++) {
            if (thermostats.get(i).getId() == thermostatId) {
                index = i;
                break;
            }
        }

        getAlarmApplication().getSessionInfoAdapter().setSelectedThermostat(index);
    }
    //endregion View Lifecycle

    //region Options Menu

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is stored before updateOptionsMenu runs, since that method does nothing while
        // mMenu is null.
        mMenu = menu;
        mSettingsGlyph = initializeMenuGlyphButton(menu, 100, R.string.thermostat_settings,
                R.string.thermostat_settings, GlyphConstants.COG,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ADCAnalyticsUtils.feature("Thermostats", "Feature Screen", "Open Settings");
                        launchCorrectSettingsFragment();
                    }
                });

        updateOptionsMenu();
    }

    private void updateOptionsMenu() {
        // A no-op until the menu exists; updateThermostats calls it again whenever a new list
        // arrives. The cog and the history item are never shown together: the cog when some
        // thermostat offers settings, history otherwise.
        if (mMenu != null && mSettingsGlyph != null) {
            boolean anyThermostatsSupportConfiguration = doAnyThermostatsSupportConfiguration(mThermostatItems);
            mSettingsGlyph.setVisible(anyThermostatsSupportConfiguration);
            showHistoryItem(mMenu, !anyThermostatsSupportConfiguration);
        }
    }

    private void launchCorrectSettingsFragment() {
        // With several thermostats the user picks one first. With exactly one, setup comes before
        // advanced settings, which come before third-party settings. With none, or one supporting
        // none of these, nothing opens.
        if (mThermostatItems.size() > 1) {
            startNewFragment(new ThermostatSelectThermostatFragment(), true);
        } else if (mThermostatItems.size() == 1) {
            ThermostatItem thermostatItem = mThermostatItems.get(0);

            // Start correct type of settings fragment
            if (thermostatItem.getNeedsSetup()) {
                WebViewSetupWizardFragment setupFragment = new WebViewSetupWizardFragment();
                Bundle args = new Bundle();
                args.putInt("THERMOSTAT_ID", thermostatItem.getId());
                setupFragment.setArguments(args);
                startNewFragment(setupFragment, true);
            } else if (thermostatItem.getSupportsAdvancedConfiguration()) {
                startNewFragment(ThermostatSettingsFragment.newInstance(mThermostatItems.get(0).getId(), thermostatItem.getTempUnits(), false), true);
            } else if (thermostatItem.getSupportsThirdPartySettings()) {
                startNewFragment(
                        ThirdPartySettingsFragment.newInstance(
                                thermostatItem.getThermostatName(), thermostatItem.getThirdPartySettingsUrlDesc(),
                                thermostatItem.getThirdPartySettingsUrl()
                        ), true
                );
            }
        }
    }

    private boolean doAnyThermostatsSupportConfiguration(ArrayList<ThermostatItem> items) {
        // True as soon as one item supports advanced or third-party settings. An empty list gives
        // false, which hides the cog and shows history.
        boolean anyConfiguration = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSupportsAdvancedConfiguration() ||
                    items.get(i).getSupportsThirdPartySettings()) {
                anyConfiguration = true;
                break;
            }
        }
        return anyConfiguration;
    }
    //endregion Options Menu

    //region Dialogs

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // Request codes are set where each dialog is built: 0 mode, 1 schedules, 2 fan, 3
        // emergency heat warning, 4 mode opt-out, 5 setpoint opt-out. Most branches resolve the
        // thermostat again by id from the cached list, so with no cached list they do nothing.
        switch (requestCode) {
        case 1: // schedule dialog
            if (resultCode == 1) {
                // A schedule-mode result is handled first. Only when it is absent (-1) is an edit
                // mode looked for, and that opens the schedule editor instead.
                int scheduleMode = data.getBundleExtra("extra_args").getInt("SELECTED_SCHEDULE_MODE", -1);
                ThermostatItem thermostat = getThermostatItem(data);
                if (thermostat != null) {
                    if (scheduleMode != -1) {
                        changeThermostatScheduleMode(thermostat, scheduleMode);
                    } else {
                        int editMode = data.getBundleExtra("extra_args").getInt("SELECTED_EDIT_MODE", -1);
                        if (editMode != -1) {
                            // Logs Heat for the heat-mode value and Cool for any other value, then
                            // opens the editor with the thermostat's units, step and
                            // custom-setpoint support.
                            trackScheduleEdit(editMode);
                            ThermostatEditSchedulesNewFragment editSchedulesNewFragment =
                                    ThermostatEditSchedulesNewFragment.newInstance(
                                            thermostat.getThermostatName(),
                                            thermostat.getId(),
                                            editMode,
                                            thermostat.getTempUnits(),
                                            thermostat.getSetpointStepValue(),
                                            thermostat.getSupportsCustomSetpointInSchedules());

                            startNewFragment(editSchedulesNewFragment, true);
                        }
                    }
                }
            } else if (resultCode == 0) {
                // canceled
                ADCAnalyticsUtils.feature("Thermostats", "Feature Screen", "Cancel Schedule Change");
            } else if (resultCode == 4) {
                // Result code 4 from the schedules dialog opens the peak protect web view for the
                // thermostat id passed back in the extras.
                Bundle args = data.getBundleExtra("extra_args");
                int thermostatId = args.getInt("EXTRA_THERMOSTAT_ID");
                EmberWebViewFragment emberPeakProtectFragment =
                        EmberWebViewFragment.newInstance(
                                WebViewItemEnum.PEAKPROTECT,
                                String.valueOf(thermostatId),
                                R.string.peakprotect,
                                true);

                startNewFragment(emberPeakProtectFragment, true);
            }
            break;
        case 0: // mode dialog
            if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                // The dialog returns the chosen row index. handleModeDialog turns it into a mode
                // through ThermostatUtils.getModeList, the same list the dialog rows were built
                // from.
                int selectedIndex = data.getIntExtra("selected_single_choice_item", -1);
                ThermostatItem thermostat = getThermostatItem(data);

                if (thermostat != null) {
                    // false marks this as a fresh choice that has not yet been confirmed against
                    // an event opt-out.
                    handleModeDialog(thermostat, selectedIndex, false);
                }
            } else if (resultCode == 0) {
                // canceled
                ADCAnalyticsUtils.feature("Thermostats", "Feature Screen", "Cancel Change Mode");
            }
            break;
        case 2: // fan dialog
            if (resultCode == 1) {
                int selectedIndex = data.getIntExtra("selected_single_choice_item", -1);
                ThermostatItem thermostat = getThermostatItem(data);
                if (thermostat != null) {
                    // The index refers to getSupportedFanModeAndDurationList, the same list
                    // getFanModesList labelled for the dialog.
                    changeThermostatFanMode(thermostat, selectedIndex);
                }
            } else if (resultCode == 0) {
                // canceled
                ADCAnalyticsUtils.feature("Thermostats", "Feature Screen", "Cancel Fan Change");
            }
            break;
        case 3: // emergency heat warning
            if (resultCode == 1) {
                Bundle args = data.getBundleExtra("extra_args");
                // The opt-out flag travels through the warning dialog's extras, so a choice
                // already confirmed as an opt-out keeps that status when emergency heat is
                // accepted.
                boolean isOptOutCommand = args.getBoolean("EXTRA_IS_OPT_OUT_COMMAND");
                ThermostatItem thermostat = getThermostatItem(data);
                if (thermostat != null) {
                    // The mode is fixed to auxiliary heat because handleModeDialog shows this
                    // warning only for that choice.
                    changeThermostatMode(thermostat, ThermostatTemperatureModeEnum.AUX_HEAT_MODE.getValue(), isOptOutCommand);
                }
            }
            break;
        case 5: // setpoint change opt-out confirmation
            if (resultCode == 1) {
                logEventTransparencyAnalyticsAction("Confirm_Opt_Out");
                Bundle args = data.getBundleExtra("extra_args");
                // The command records which bound was tapped and in which direction; the matching
                // page replays that tap.
                ThermostatEventTransparencyCommand optOutSetpointChange = args.getParcelable("EXTRA_EVENT_TRANSPARENCY_COMMAND");
                handleOptOutSetpointCommandConfirmationDialog(optOutSetpointChange);
            } else {
                logEventTransparencyAnalyticsAction("Cancel_Opt_Out");
            }
            break;
        case 4: // mode change opt-out confirmation
            if (resultCode == 1) {
                logEventTransparencyAnalyticsAction("Confirm_Opt_Out");
                Bundle args = data.getBundleExtra("extra_args");
                // This is the row index handed to the opt-out dialog builder. It goes back to
                // handleModeDialog with the opt-out flag set, which keeps the confirmation from
                // being shown again.
                int selectedMode = args.getInt("EXTRA_SELECTED_MODE");
                ThermostatEventTransparencyItem modeOptOut = args.getParcelable("EXTRA_EVENT_TRANSPARENCY_ITEM");
                // The thermostat is found by the event item's device id, since this dialog carries
                // no thermostat id extra.
                ThermostatItem thermostat = getThermostatItem(modeOptOut);
                if (thermostat != null) {
                    handleModeDialog(thermostat, selectedMode, true);
                }
            } else {
                logEventTransparencyAnalyticsAction("Cancel_Opt_Out");
            }
            break;
        }
    }

    /**
     * Returns null when the intent, its extra_args bundle or the cached list is missing. Otherwise
     * it looks the id up in the response's map, which can also give null for an unknown id.
     */
    private ThermostatItem getThermostatItem(Intent data) {
        if (data == null) {
            return null;
        }

        Bundle args = data.getBundleExtra("extra_args");
        if (args == null) {
            return null;
        }

        GetThermostatsListResponse response = getThermostatsListResponse();
        if (response == null) {
            return null;
        }

        int thermostatId = args.getInt("EXTRA_THERMOSTAT_ID");
        return response.getThermostatsMap().get(thermostatId);
    }

    /**
     * Same lookup as above, keyed by the event item's device id.
     */
    private ThermostatItem getThermostatItem(ThermostatEventTransparencyItem item) {
        if (item == null) {
            return null;
        }

        GetThermostatsListResponse response = getThermostatsListResponse();
        if (response == null) {
            return null;
        }

        return response.getThermostatsMap().get(item.getDeviceId());
    }

    private GetThermostatsListResponse getThermostatsListResponse() {
        // Every lookup goes through the fragment's response cache, so with no cached list the
        // dialog handlers above do nothing.
        return getCachedResponse(GetThermostatsListResponse.class);
    }

    private void trackScheduleEdit(int scheduleType) {
        HashMap<String, String> data = new HashMap<>();

        // Any value other than heat, including auxiliary heat, is logged as Cool.
        String schedule = (scheduleType == ThermostatTemperatureModeEnum.HEAT_MODE.getValue()) ? "Heat" : "Cool";
        data.put("Schedule Type", schedule);

        ADCAnalyticsUtils.feature("Thermostats", "Feature Screen", "Edit Schedule", data);
    }

    /**
     * Builds the request and the desired state from the item's setbacks after ensureAutoModeBuffer
     * may have lowered the heat setback. The listener receives the thermostat id and the state the
     * screen expects the thermostat to reach.
     */
    private void changeThermostatMode(ThermostatItem item, int mode, boolean isOptOutCommand) {

        SetThermostatModeRequest setModeRequest;

        // Must run before the request is built, because both branches below and the desired state
        // read getHeaterSetBack.
        ensureAutoModeBuffer(item, mode);

        // Heat and auxiliary heat pass the heat setback in both setpoint slots; every other mode
        // passes the cool setback and then the heat setback.
        if (mode == ThermostatTemperatureModeEnum.HEAT_MODE.getValue() || mode == ThermostatTemperatureModeEnum.AUX_HEAT_MODE.getValue()) {
            setModeRequest = new SetThermostatModeRequest(getSelectedCustomerId(), item.getId(), mode, item.getProgrammingMode(), item.getHeaterSetBack(), item.getHeaterSetBack(), true);
        } else {
            setModeRequest = new SetThermostatModeRequest(getSelectedCustomerId(), item.getId(), mode, item.getProgrammingMode(), item.getAcSetBack(), item.getHeaterSetBack(), true);
        }
        ThermostatStateItem desiredState = ThermostatUtils.buildDesiredThermostatState(
                item.getAcSetBack(),
                item.getHeaterSetBack(),
                item.getProgrammingMode(),
                mode,
                item.getCurrentFanMode(),
                isOptOutCommand
        );
        setModeRequest.setListener(new SetThermostatModeRequestListener(setModeRequest, getAlarmApplication(), item.getId(), desiredState, "Feature Screen"));

        new RequestProcessor().queueRequest(setModeRequest);

        showProgressIndicator(false);

        trackModeChange(mode);
    }

    private void trackModeChange(int mode) {
        HashMap<String,String> data = new HashMap<>();

        String modeValue;
        // Only cool, heat and auto get names; auxiliary heat, off and any other value are logged
        // as default.
        switch (ThermostatTemperatureModeEnum.fromInt(mode)) {
        case COOL_MODE:
            modeValue = "Cool";
            break;
        case HEAT_MODE:
            modeValue = "Heat";
            break;
        case AUTO_MODE:
            modeValue = "Auto";
            break;
        default:
            modeValue = "default";
        }

        data.put("Mode",modeValue);
        ADCAnalyticsUtils.feature("Thermostats", "Feature Screen", "Change Mode", data);
    }

    /**
     * Maps the dialog row to a mode value, then takes one of three paths: ask for opt-out
     * confirmation, warn about emergency heat, or send the change.
     */
    private void handleModeDialog(ThermostatItem thermostat, int selectedIndex, boolean isOptOutCommand) {

        Integer mode = ThermostatUtils.getModeList(thermostat).get(selectedIndex);
        // If the page reports an opt-out command already in progress, this change counts as one
        // too and the confirmation is skipped.
        isOptOutCommand = isOptOutCommand | getThermostatPage(thermostat.getId()).isOptOutCommandInProgress();
        // Only the first event transparency item is checked, and only its confirm-mode list
        // matters. For example, an event listing cool brings up the dialog for cool but not for
        // heat.
        if (!isOptOutCommand && !thermostat.getEventTransparencyList().isEmpty()) {
            ThermostatEventTransparencyItem modeOptOut = thermostat.getEventTransparencyList().get(0);
            if (modeOptOut.getConfirmModeOptOuts().contains(mode)) {
                logEventTransparencyAnalyticsAction("Trigger_Mode_Opt_Out");
                showFragmentDialog(
                        ThermostatUtils.buildThermostatOptOutEventTransparencyModeDialog(
                                this,
                                4,
                                modeOptOut,
                                selectedIndex
                        )
                );
                // Nothing changes yet; if the user confirms, request code 4 brings the same row
                // back with the opt-out flag set.
                return;
            }
        }
        // Auxiliary heat always goes through the warning dialog first, even after an opt-out
        // confirmation.
        if (mode != ThermostatTemperatureModeEnum.AUX_HEAT_MODE.getValue()) {
            changeThermostatMode(thermostat, mode, isOptOutCommand);
        } else {
            showEmerWarningDialog(thermostat, isOptOutCommand);
        }
    }

    private void showEmerWarningDialog(ThermostatItem item, boolean isOptOutCommand) {
        // The warning dialog carries only the id and the opt-out flag; request code 3 is what
        // implies the auxiliary heat mode.
        Bundle args = new Bundle();
        args.putInt("EXTRA_THERMOSTAT_ID", item.getId());
        args.putBoolean("EXTRA_IS_OPT_OUT_COMMAND", isOptOutCommand);
        AlarmDialogFragmentNew dialogFragment =
                new AlarmDialogFragmentNew.Builder(this, 3)
                        .title(R.string.warning)
                        .message(R.string.emer_warning)
                        .extraArgs(args)
                        .positiveButton(R.string.accept)
                        .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                        .build();
        showFragmentDialog(dialogFragment);
    }

    private void handleOptOutSetpointCommandConfirmationDialog(ThermostatEventTransparencyCommand eventTransparencyCommand) {
        // No page is found when the id belongs to a setup page or is no longer in the adapter, and
        // the confirmation is then dropped.
        ThermostatContentPagerPage page = getThermostatPage(eventTransparencyCommand.getThermostatId());
        if (page != null) {
            page.onSetpointChangeConfirmed(eventTransparencyCommand);
        }
    }

    private ThermostatContentPagerPage getThermostatPage(int thermostatId) {
        // Looks only at content pages in the current adapter; returns null for ids without one.
        final ThermostatPagerAdapter adapter = (ThermostatPagerAdapter) mThermostatPager.getAdapter();
        return adapter.getPage(thermostatId);
    }

    private void initializeThermostatItems(ArrayList<ThermostatItem> thermostatItems) {
        // Clears first, so a null list leaves the fragment with no thermostats while keeping the
        // same list instance.
        mThermostatItems.clear();

        if (thermostatItems == null) {
            return;
        }
        mThermostatItems.addAll(thermostatItems);
    }


    private void changeThermostatFanMode(ThermostatItem item, int selectedIndex) {
        if (selectedIndex == -1) {
            // No new selection made
            return;
        }

        // The index follows the same supported list the fan dialog displayed.
        FanMode selectedMode = item.getSupportedFanModeAndDurationList().get(selectedIndex);

        // Save the new fan mode on the item so the page shows it right away
        item.setCurrentFanMode(selectedMode.getMode());
        initializeAdapter();

        SetThermostatFanModeRequest fanModeRequest =
                new SetThermostatFanModeRequest(getSelectedCustomerId(), item.getId(),
                        selectedMode.getMode(), selectedMode.getDuration());
        // A plain BaseModelRequestListener is used with no desired state, unlike mode and setpoint
        // changes.
        fanModeRequest.setListener(new BaseModelRequestListener<>(fanModeRequest, getAlarmApplication()));

        new RequestProcessor().queueRequest(fanModeRequest);

        showProgressIndicator(false);
        trackFanModeChange(selectedMode);
    }

    private void trackFanModeChange(FanMode selectedMode) {
        HashMap<String,String> data = new HashMap<>();

        // For ON_LOW the raw duration is logged: duration 2 gives "2 hr" and 0 gives "0 hr". Other
        // modes log the localized display string.
        String modeValue = (selectedMode.getMode() == ThermostatFanModeEnum.ON_LOW.getValue()) ?
                (selectedMode.getDuration() + " hr") : getFanDisplayString(selectedMode);

        data.put("Fan Mode",modeValue);
        ADCAnalyticsUtils.feature("Thermostats", "Feature Screen", "Fan Change", data);
    }

    /**
     * Keeps the current temperature mode and setbacks and sends a new programming mode. The item
     * is updated locally before the pages are refreshed, and no desired state is passed to the
     * listener.
     */
    private void changeThermostatScheduleMode(ThermostatItem item, int scheduleMode) {
        SetThermostatModeRequest setModeRequest;
        if (item.getTemperatureMode() == ThermostatTemperatureModeEnum.HEAT_MODE.getValue() || item.getTemperatureMode() == ThermostatTemperatureModeEnum.AUX_HEAT_MODE.getValue()) {
            setModeRequest = new SetThermostatModeRequest(getSelectedCustomerId(), item.getId(), item.getTemperatureMode(), scheduleMode, item.getHeaterSetBack(), item.getHeaterSetBack(), false);
        } else {
            setModeRequest = new SetThermostatModeRequest(getSelectedCustomerId(), item.getId(), item.getTemperatureMode(), scheduleMode, item.getAcSetBack(), item.getHeaterSetBack(), false);
        }

        item.setProgrammingMode(scheduleMode);
        setModeRequest.setListener(new BaseModelRequestListener<>(setModeRequest, getAlarmApplication()));

        new RequestProcessor().queueRequest(setModeRequest);

        showProgressIndicator(false);
        trackScheduleChange(scheduleMode);
        initializeAdapter();
    }

    private void initializeAdapter() {
        // Reloads mThermostatItems from the cached response, or empties it when there is none,
        // then refreshes the current pages; it does not create a new adapter.
        GetThermostatsListResponse getThermostatsListResponse = getThermostatsListResponse();

        initializeThermostatItems(getThermostatsListResponse != null? getThermostatsListResponse.getThermostatsList() : null);

        refreshAdapterPages();
    }

    private void trackScheduleChange(int scheduleMode) {
        HashMap<String,String> data = new HashMap<>();

        String scheduleValue;
        // SCHEDULE_MODE is logged as Basic and unrecognised values as Unknown.
        switch (ThermostatProgrammingModeEnum.fromInt(scheduleMode)) {
        case MANUAL_MODE:
            scheduleValue = "Manual";
            break;
        case SCHEDULE_MODE:
            scheduleValue = "Basic";
            break;
        case SMART_SCHEDULE_MODE:
            scheduleValue = "Smart";
            break;
        default:
            scheduleValue = "Unknown";
            break;
        }

        data.put("Schedule Type", scheduleValue);
        ADCAnalyticsUtils.feature("Thermostats", "Feature Screen", "Change Schedule", data);
    }
    //endregion Dialogs

    //region Labels (Helpers)

    @Override
    public int getTitleResource() {
        return R.string.menu_thermostats;
    }

    @Override
    public boolean showHistory() {
        // Same rule as updateOptionsMenu: history is offered only when no thermostat has settings
        // to open.
        return !doAnyThermostatsSupportConfiguration(mThermostatItems);
    }
    //endregion Labels (Helpers)

    //region Pager Refresh (Update, Refresh, and Polling)

    @Override
    public void doRefresh() {
        // -1 means no customer is selected, and no request is sent.
        int sessionCustomerId = getSelectedCustomerId();
        if (sessionCustomerId != -1) {
            ThermostatsListRequest request = new ThermostatsListRequest(sessionCustomerId, true, true);
            request.setListener(new ThermostatsListRequestListener(request, getAlarmApplication(), "Feature Screen"));
            new RequestProcessor().queueRequest(request);
        }

    }

    @Override
    public void clearRefreshing() {
        // Stops both the fragment's progress indicator and every page's pull-to-refresh spinner.
        hideProgressIndicator();
        final ThermostatPagerAdapter adapter = (ThermostatPagerAdapter) mThermostatPager.getAdapter();

        if (adapter != null) {
            adapter.clearRefreshing();
        }
    }

    /**
     * Detects a change only by count. Same size refreshes the pages in place by position; a
     * different size rebuilds the adapter and dots. Going from 2 to 3 thermostats rebuilds, while
     * replacing one thermostat with another keeps the pages and refreshes them with the new items.
     */
    public void updateThermostats(ArrayList<ThermostatItem> thermostatItems) {
        boolean listChanged = !(mThermostatItems.size() == thermostatItems.size());

        initializeThermostatItems(thermostatItems);

        // Runs before the pager is touched so the cog and history choice follows the new list even
        // when it is empty.
        updateOptionsMenu();

        if (mThermostatItems.size() > 0) {
            mThermostatPager.setVisibility(View.VISIBLE);
            mNoThermostatsText.setVisibility(View.GONE);

            if (listChanged) {
                Bundle args = getArguments();
                if (args != null) {
                    // A shortcut still present in the arguments forces its thermostat here;
                    // onStart normally clears the arguments before this point.
                    ThermostatShortcutDetails shortcutDetails = args.getParcelable("SHORTCUT_DETAILS");
                    if (shortcutDetails != null) {
                        setSelectedThermostatById(mThermostatItems, shortcutDetails.getThermostatId());
                    }
                }
                // The session selection is read before the adapter is swapped and written back
                // after it. If a page-selected callback fires during the swap, it cannot leave a
                // different index stored.
                int index = getAlarmApplication().getSessionInfoAdapter().getSelectedThermostat();
                mThermostatPager.setAdapter(new ThermostatPagerAdapter(mThermostatItems));
                getAlarmApplication().getSessionInfoAdapter().setSelectedThermostat(index);
                // Dots are rebuilt for the new count; with a single page none are drawn.
                initializePageIcons(mThermostatItems.size());
            } else {
                refreshAdapterPages();
            }
        } else {
            mThermostatPager.setVisibility(View.GONE);
            mNoThermostatsText.setVisibility(View.VISIBLE);
        }
        // Moves the pager to the session selection in every case. When the position changes,
        // onPageSelected stores it again and refreshes that page.
        mThermostatPager.setCurrentItem(getAlarmApplication().getSessionInfoAdapter().getSelectedThermostat());
    }

    private void refreshAdapterPages() {
        // A no-op before the first adapter exists, as on an empty first list.
        final ThermostatPagerAdapter adapter = (ThermostatPagerAdapter) mThermostatPager.getAdapter();

        if (adapter != null) {
            adapter.refreshPages(mThermostatItems);
        }
    }

    private void initializePageIcons(int count) {
        // Old dots are removed first so a rebuild never duplicates them.
        mPageIconLayout.removeAllViews();

        if (count < 2) {
            mPageIcons = null;
            return;
        }

        mPageIcons = new ImageView[count];
        // 8dp in pixels; for example, density 2.0 gives 16px of padding on every side.
        final int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final ImageView icon = new ImageView(getAlarmActivity());
            icon.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            icon.setPaddingRelative(padding, padding, padding, padding);
            icon.setImageResource(com.lorvirio.alarmmobile.commonui.R.drawable.page_circle_inactive);
            mPageIconLayout.addView(icon);
            mPageIcons[i] = icon;
        }

        final int currentIndex = mThermostatPager.getCurrentItem();
        // A current item past the new count falls back to the first dot; a current item of 3 with
        // 2 dots marks dot 0.
        mPageIcons[(currentIndex >= mPageIcons.length) ? 0 : currentIndex]
                .setImageResource(com.lorvirio.alarmmobile.commonui.R.drawable.page_circle_active);
    }

    private void ensureAutoModeBuffer(ThermostatItem item, int mode) {
        // Only in auto mode: when the heat setback is not at least the buffer below cool, heat is
        // lowered to exactly cool minus buffer. Cool 75, buffer 3, heat 73: 73 >= 72, so heat
        // becomes 72; heat 70 is left alone.
        if(mode == ThermostatTemperatureModeEnum.AUTO_MODE.getValue() &&
                item.getHeaterSetBack() >= item.getAcSetBack() - item.getAutoSetpointBuffer()){
            item.setHeaterSetBack(item.getAcSetBack() - item.getAutoSetpointBuffer());
        }
    }

    private AlarmDialogFragmentNew createThermostatModeDialog(ThermostatItem item) {
        // The mode list and display list come from the same item, so row i is mode i. Request code
        // 0 routes the answer to the mode branch of onDialogFinished.
        ArrayList<Integer> modeList = ThermostatUtils.getModeList(item);
        ArrayList<String> modeDisplayList = ThermostatUtils.getModeDisplayList(item, getResources());
        int selectedIndex = getSelectedModeIndexFromList(item, modeList);
        Bundle args = new Bundle();
        args.putInt("EXTRA_THERMOSTAT_ID", item.getId());
        return new AlarmDialogFragmentNew.Builder(this, 0)
                .title(R.string.mode)
                .singleChoiceItems(modeDisplayList)
                .setSelectedSingleChoiceItem(selectedIndex)
                .positiveButton(R.string.thermostats_set_mode_temp_dialog_positive_button_text)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                .extraArgs(args)
                .build();
    }

    private int getSelectedModeIndexFromList(ThermostatItem thermostat, ArrayList<Integer> modeList) {

        // While this thermostat is polling, a pending command's mode is preselected instead of the
        // last reported one, so the dialog shows the mode just requested. Falls back to row 0 when
        // the mode is not in the list.
        PendingThermostatCommand desiredState = isPollingForId(thermostat.getId()) ?
                getAlarmApplication().getUberPollingManager().getDesiredThermostatState(thermostat.getId())
                : null;

        int mode = desiredState != null && desiredState.getTemperatureMode() != null ?
                desiredState.getTemperatureMode() : thermostat.getTemperatureMode();

        for (int i = 0; i < modeList.size(); i++) {
            // The Integer from the list is unboxed for comparison with the int mode.
            if (modeList.get(i) == mode) {
                return i;
            }
        }
        return 0;
    }

    private int getFanModeSelectedIndex(ThermostatItem item) {
        // Any of the three on modes returns -1 and leaves no row preselected. For other modes the
        // first supported entry with the same mode is chosen.
        ArrayList<FanMode> supportedFanModes = item.getSupportedFanModeAndDurationList();

        // Find index in list
        if (item.getCurrentFanMode() == ThermostatFanModeEnum.ON_LOW.getValue() ||
                item.getCurrentFanMode() == ThermostatFanModeEnum.ON_MEDIUM.getValue() ||
                item.getCurrentFanMode() == ThermostatFanModeEnum.ON_HIGH.getValue()) {
            return -1;
        }

        for (int i = 0; i < supportedFanModes.size(); i++) {
            if (supportedFanModes.get(i).getMode() == item.getCurrentFanMode()) {
                return i;
            }
        }
        return -1; // Not found
    }

    private AlarmDialogFragmentNew createThermostatFanDialog(ThermostatItem item) {
        // Request code 2; rows come from getFanModesList in list order so the returned index maps
        // back to the supported list.
        ArrayList<String> fanList = getFanModesList(item);
        Bundle args = new Bundle();
        args.putInt("EXTRA_THERMOSTAT_ID", item.getId());
        return new AlarmDialogFragmentNew.Builder(this, 2)
                .singleChoiceItems(fanList)
                .setSelectedSingleChoiceItem(getFanModeSelectedIndex(item))
                .title(R.string.fan)
                .positiveButton(R.string.thermostats_set_mode_temp_dialog_positive_button_text)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                .extraArgs(args)
                .build();
    }


    private ArrayList<String> getFanModesList(ThermostatItem item) {
        ArrayList<String> fanList = new ArrayList<>();
        // One label per supported entry in the same order.
        for (FanMode fm : item.getSupportedFanModeAndDurationList()) {
            fanList.add(getFanDisplayString(fm));
        }
        return fanList;
    }


    private String getFanDisplayString(FanMode fanMode) {
        // On variants with duration 0 read as plain on; otherwise a plural string with the hour
        // count, so ON_MEDIUM with 4 uses the medium plural with 4. Unknown modes give an empty
        // label.
        switch (ThermostatFanModeEnum.fromInt(fanMode.getMode())) {
        case AUTO_LOW:
            return getString(R.string.auto);
        case ON_LOW:
            if (fanMode.getDuration() == 0) {
                return getString(R.string.on);
            } else {
                return getResources().getQuantityString(
                        R.plurals.thermostat_fan_on_duration_hours, fanMode.getDuration(),
                        fanMode.getDuration());
            }
        case CIRCULATE:
            return getString(R.string.fan_circulate);
        case HUMIDITY:
            return getString(R.string.fan_humidity);
        case AUTO_MEDIUM:
            return getString(R.string.auto_medium);
        case ON_MEDIUM:
            if (fanMode.getDuration() == 0) {
                return getString(R.string.on);
            } else {
                return getResources().getQuantityString(
                        R.plurals.thermostat_fan_on_medium_duration_hours, fanMode.getDuration(),
                        fanMode.getDuration());
            }
        case AUTO_HIGH:
            return getString(R.string.auto_high);
        case ON_HIGH:
            if (fanMode.getDuration() == 0) {
                return getString(R.string.on);
            } else {
                return getResources().getQuantityString(
                        R.plurals.thermostat_fan_on_high_duration_hours, fanMode.getDuration(),
                        fanMode.getDuration());
            }
        default:
            return "";
        }
    }
    //endregion Pager Refresh (Update, Refresh, and Polling)

    //region Automatic Update Helpers

    public class ThermostatContentPagerPage implements ThermostatPagerPage {
        /**
         * Root of this page, a SwipeRefreshLayout whose refresh listener is the fragment.
         */
        private final SwipeRefreshLayout mmPage;
        private final TextView mmThermostatName,mmMultiSensorIndicator, mmLastUpdated;
        private final TextView mmCurrentTempTitle, mmCurrentTemp,
                mmTargetTempLabel, mmTargetTempUpperBoundValue, mmTargetTempLabelLowerBoundValue,
                mmThermostatMode, mmSchedulesText, mmScheduleState, mmFanState, mmModeText;
        private final TextView mmTargetTempHyphen;
        private final ImageView mmFanGlyph;
        private final LinearLayout mmFanLayout;
        private final ImageView mmTargetTempUpperBoundUpButton, mmTargetTempUpperBoundDownButton,
                mmTargetTempLabelLowerBoundUpButton, mmTargetTempLabelLowerBoundDownButton,
                mmEventTransparencyIcon, mmSchedulesGlyph, mmModeGlyph;
        private final LinearLayout mmInternalSchedulesButtonLayout, mmModeLayout, mmScheduleLayout,
                mmEventTransparencyLayout;
        private final View mmCurrentTempAndHumidityContainer;
        private final View mmModeScheduleDivider, mmScheduleFanDivider, mmInternalSchedulesButtonDivider;

        /**
         * Created with the looper of the thread that builds the page; it runs
         * mmTempCommandRunnable once setpoint taps stop.
         */
        private final Handler mmTempCommandHandler;
        private final Runnable mmTempCommandRunnable;

        /**
         * Replaced on each refresh unless a setpoint command is waiting to be sent.
         */
        private ThermostatItem mmItem;
        /**
         * Pending command for this thermostat while it is polled, else null. The effective
         * setpoint and mode getters prefer its values over mmItem's.
         */
        private PendingThermostatCommand mmDesiredState;
        /**
         * True only in auto mode, where both heat and cool setpoints can be edited.
         */
        private boolean mmHasLowerBound;
        /**
         * Set when the user confirms a setpoint opt-out, and reset to false on every full refresh.
         */
        private boolean mmOptOutCommandConfirmed;
        /**
         * Limits for the editable setpoints; the lower-bound limits are only reloaded in auto
         * mode.
         */
        private int mmMinLowerBound, mmMaxLowerBound, mmMinUpperBound, mmMaxUpperBound;
        /**
         * Working setpoints changed by the arrows before they are sent. In heat or cool only
         * mmUpperBound is used and mmLowerBound is 0.
         */
        private double mmAutoSetpointBuffer, mmLowerBound, mmUpperBound;
        /**
         * True from a setpoint tap until the delayed send runs; refresh skips its data update
         * while it is set.
         */
        private boolean mmIsSendingTempCommand;
        /**
         * Opens the HVAC dashboard for the item shown at tap time.
         */
        private View.OnClickListener mmSystemPerformanceClickListener = view -> {
            getThermostatsFragment().launchHvacDashboard(mmItem.getId());
        };
        private View mmSystemPerformanceDivider;
        private LinearLayout mmSystemPerformanceLayout;
        private final View mmRtsDivider;

        private final LinearLayout mmRtsLayout;
        // True when the thermostat has eligible remote temperature sensors
        private boolean mmShowTempSensorGlyph;
        // True when more than one remote temperature sensor is selected
        private boolean mmShowAdditionalTempSensorLayout;

        private final LinearLayout mHumidityDisplayLayout;
        private final TextView mHumidityDisplayTextview;
        private final ImageView mHumidityGlyph;

        /**
         * Opens the remote sensor screen for mmItem's id as it is at tap time.
         */
        private final View.OnClickListener mmTempSensorsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThermostatRemoteTemperatureSensorsFragment rtsFragment = new ThermostatRemoteTemperatureSensorsFragment();

                Bundle bundle = new Bundle();
                bundle.putInt("SELECTED_THERMOSTAT_ID", mmItem.getId());
                rtsFragment.setArguments(bundle);

                startNewFragment(rtsFragment, true);
            }
        };

        private final TextView mmEventTransparencyText;
        private final ThermostatsContentPageBinding thermostatsContentPageBinding;

        /**
         * Inflates the page without attaching it, because the adapter adds it in instantiateItem.
         * It wires listeners according to permissions and ends with refresh so every view is
         * filled before display.
         */
        public ThermostatContentPagerPage(final ThermostatItem item) {
            thermostatsContentPageBinding = ThermostatsContentPageBinding.inflate(LayoutInflater.from(getContext()), mThermostatPager, false);
            mmPage = thermostatsContentPageBinding.thermostatsContentPage;
            mmThermostatName  = mmPage.findViewById(R.id.thermostat_page_thermostat_name);
            mmMultiSensorIndicator = mmPage.findViewById(R.id.thermostat_page_multi_sensor_indicator);
            mmLastUpdated = mmPage.findViewById(R.id.thermostat_page_last_updated);
            mmCurrentTempAndHumidityContainer = mmPage.findViewById(R.id.thermostats_temp_and_humidity_container);
            mmCurrentTempTitle = mmPage.findViewById(R.id.thermostats_current_temp_title);
            mmCurrentTemp = mmPage.findViewById(R.id.thermostat_page_current_temp);
            mmTargetTempLabel = mmPage.findViewById(R.id.thermostat_page_target_temp_label);
            mmTargetTempLabelLowerBoundUpButton = mmPage.findViewById(R.id.thermostat_page_target_temp_lower_bound_up_button);
            mmTargetTempLabelLowerBoundDownButton = mmPage.findViewById(R.id.thermostat_page_target_temp_lower_bound_down_button);
            mmTargetTempLabelLowerBoundValue = mmPage.findViewById(R.id.thermostat_page_target_temp_lower_bound);
            mmTargetTempHyphen = mmPage.findViewById(R.id.thermostat_page_target_temp_hyphen);
            mmTargetTempUpperBoundValue = mmPage.findViewById(R.id.thermostat_page_target_temp_upper_bound);
            mmTargetTempUpperBoundUpButton = mmPage.findViewById(R.id.thermostat_page_target_temp_upper_bound_up_button);
            mmTargetTempUpperBoundDownButton = mmPage.findViewById(R.id.thermostat_page_target_temp_upper_bound_down_button);
            mmModeLayout = mmPage.findViewById(R.id.thermostat_page_mode_layout);
            mmThermostatMode = mmPage.findViewById(R.id.thermostat_page_current_mode);
            mmModeScheduleDivider = mmPage.findViewById(R.id.thermostat_page_mode_schedule_divider);
            mmScheduleLayout = mmPage.findViewById(R.id.thermostat_page_schedule_layout);
            mmScheduleState = mmPage.findViewById(R.id.thermostat_page_schedule_state);
            mmModeGlyph = mmPage.findViewById(R.id.thermostat_mode_glyph);
            mmModeText = mmPage.findViewById(R.id.thermostat_mode_text);
            mmSchedulesGlyph = mmPage.findViewById(R.id.thermostat_schedule_glyph);
            mmFanGlyph = mmPage.findViewById(R.id.thermostat_fan_glyph);
            mmScheduleFanDivider = mmPage.findViewById(R.id.thermostat_page_schedule_fan_divider);
            mmFanLayout = mmPage.findViewById(R.id.thermostat_page_fan_layout);
            mmSchedulesText = mmPage.findViewById(R.id.thermostat_page_schedules);
            mmFanState = mmPage.findViewById(R.id.thermostat_page_fan_state);

            mmRtsLayout = mmPage.findViewById(R.id.rts_layout);
            mmRtsDivider = mmPage.findViewById(R.id.rts_bottom_divider);
            mmSystemPerformanceLayout = mmPage.findViewById(R.id.system_performance_layout);
            mmSystemPerformanceDivider = mmPage.findViewById(R.id.system_performance_bottom_divider);
            mHumidityDisplayLayout = mmPage.findViewById(R.id.thermostat_page_humidity_display_layout);
            mHumidityDisplayTextview = mmPage.findViewById(R.id.thermostat_page_current_humidity_view);
            mHumidityGlyph = mmPage.findViewById(R.id.thermostat_page_current_humidity_glyph);
            mmEventTransparencyLayout = mmPage.findViewById(R.id.thermostat_event_transparency_layout);
            mmEventTransparencyIcon = mmPage.findViewById(R.id.thermostat_event_transparency_icon);
            mmEventTransparencyText = mmPage.findViewById(R.id.thermostat_event_transparency_text);

            // Pull-to-refresh on any page is handled by the fragment.
            mmPage.setOnRefreshListener(ThermostatsFragment.this);

            mmInternalSchedulesButtonLayout = thermostatsContentPageBinding.internalSchedulesPageButtonLayout;
            mmInternalSchedulesButtonDivider = thermostatsContentPageBinding.internalSchedulesPageButtonBottomDivider;

            // Dim the mode, schedule and fan buttons on press
            setButtonDim(mmModeLayout);
            setButtonDim(mmScheduleLayout);
            setButtonDim(mmFanLayout);

            mmTempCommandHandler = new Handler();
            // Clears the sending flag first so later refreshes update the page again. It sends
            // only when a working setpoint differs from the effective one: tapping up then down
            // leaves mmUpperBound unchanged, and nothing is sent.
            mmTempCommandRunnable = new Runnable() {
                @Override
                public void run() {
                    mmIsSendingTempCommand = false;
                    // When the fragment is no longer active the edit is dropped without a request.
                    if (isActiveFragment()) {
                        final ThermostatStateItem desiredState;
                        final SetThermostatModeRequest request;

                        switch(ThermostatTemperatureModeEnum.fromInt(getTemperatureMode())) {
                        case HEAT_MODE:
                        case AUX_HEAT_MODE:
                            if (mmUpperBound != getHeaterSetBack()) {
                                // Heat and auxiliary heat send only the edited setpoint; the
                                // desired state keeps the current cool setback.
                                request = new SetThermostatModeRequest(getSelectedCustomerId(),
                                        mmItem.getId(), getTemperatureMode(), getProgrammingMode(),
                                        mmUpperBound, true);
                                desiredState = buildDesiredThermostatState(
                                        getAcSetBack(), mmUpperBound);
                            } else {
                                request = null;
                                desiredState = null;
                            }
                            break;
                        case COOL_MODE:
                            // Cool sends only the edited setpoint; the desired state keeps the
                            // current heat setback.
                            if (mmUpperBound != getAcSetBack()) {
                                request = new SetThermostatModeRequest(getSelectedCustomerId(),
                                        mmItem.getId(), getTemperatureMode(), getProgrammingMode(),
                                        mmUpperBound, true);
                                desiredState = buildDesiredThermostatState(
                                        mmUpperBound, getHeaterSetBack());
                            } else {
                                request = null;
                                desiredState = null;
                            }
                            break;
                        case AUTO_MODE:
                            // Auto sends when either bound changed, passing upper (cool) then
                            // lower (heat) to both the request and the desired state.
                            if (mmLowerBound != getHeaterSetBack() || mmUpperBound
                                    != getAcSetBack()) {
                                request = new SetThermostatModeRequest(getSelectedCustomerId(),
                                        mmItem.getId(), getTemperatureMode(), getProgrammingMode(),
                                        mmUpperBound, mmLowerBound, true);
                                desiredState = buildDesiredThermostatState(mmUpperBound, mmLowerBound);
                            } else {
                                request = null;
                                desiredState = null;
                            }
                            break;
                        // Off or unrecognised modes have no editable setpoint, so nothing is sent.
                        default:
                            request = null;
                            desiredState = null;
                        }

                        if (request != null) {
                            request.setListener(new SetThermostatModeRequestListener(request,
                                    getAlarmApplication(), mmItem.getId(), desiredState, "Feature Screen"));
                            new RequestProcessor().queueRequest(request);
                            showProgressIndicator(false);
                        }
                    }
                }
            };

            // Without write permission the arrows are only tinted as disabled and none of the
            // click listeners below are set, so the mode, schedule, fan, sensor and setpoint
            // controls do nothing.
            if (hasPermissions(new ThermostatsWritePermissionChecker())) {
                setButtonFade(mmTargetTempLabelLowerBoundUpButton);
                setButtonFade(mmTargetTempLabelLowerBoundDownButton);
                setButtonFade(mmTargetTempUpperBoundUpButton);
                setButtonFade(mmTargetTempUpperBoundDownButton);

                mmModeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ThermostatsFragment fragment = getThermostatsFragment();
                        fragment.showFragmentDialog(fragment.createThermostatModeDialog(mmItem));
                    }
                });

                mmScheduleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle extraArgs = new Bundle();
                        extraArgs.putInt("EXTRA_THERMOSTAT_ID", mmItem.getId());
                        // Request code 1. The dialog is told whether smart schedules, schedule
                        // writing and peak protect are available; the peak protect flag comes from
                        // the constructor's item, not mmItem.
                        showFragmentDialog(ThermostatSchedulesDialog
                                .newInstance(getListenerTag(), 1, mmItem, mHasSmartSchedules,
                                        hasPermissions(new ThermostatViewChangeSchedulesWritePermissionChecker()),
                                        item.getPeakProtectSubscriptionStatusEnum() != PeakProtectSubscriptionStatusEnum.Unavailable,
                                        extraArgs));
                    }
                });

                mmFanLayout.setOnClickListener(view -> showFragmentDialog(createThermostatFanDialog(mmItem)));

                // Each arrow first checks its limit and, at the limit, announces it for
                // accessibility. Otherwise the opt-out dialog may hold the step back and replay it
                // after confirmation.
                mmTargetTempLabelLowerBoundUpButton.setOnClickListener((view) -> {
                    if (!canUpdateLowerBoundUpButton()) {
                        speak(getString(R.string.limit_reached));
                        return;
                    }

                    // confirmSetpointChange returns true when it showed the dialog, and the step
                    // then comes only from onSetpointChangeConfirmed.
                    if (!confirmSetpointChange(true, false)) {
                        adjustLowerSetpoint(true);
                    }
                });

                mmTargetTempLabelLowerBoundDownButton.setOnClickListener((view) -> {
                    if (!canUpdateLowerBoundDownButton()) {
                        speak(getString(R.string.limit_reached));
                        return;
                    }

                    if (!confirmSetpointChange(false, false)) {
                        adjustLowerSetpoint(false);
                    }
                });

                mmTargetTempUpperBoundUpButton.setOnClickListener((view) -> {
                    if (!canUpdateUpperBoundUpButton()) {
                        speak(getString(R.string.limit_reached));
                        return;
                    }

                    if (!confirmSetpointChange(true, true)) {
                        adjustUpperSetpoint(true);
                    }
                });

                mmTargetTempUpperBoundDownButton.setOnClickListener((view) -> {
                    if (!canUpdateUpperBoundDownButton()) {
                        speak(getString(R.string.limit_reached));
                        return;
                    }

                    if (!confirmSetpointChange(false, true)) {
                        adjustUpperSetpoint(false);
                    }
                });

                setButtonDim(mmRtsLayout);
                mmRtsLayout.setOnClickListener(mmTempSensorsClickListener);

                setButtonDim(mmSystemPerformanceLayout);
                mmSystemPerformanceLayout.setOnClickListener(mmSystemPerformanceClickListener);
            } else {
                final int disabledColor = getColor(R.color.thermostat_auto_50);
                setGlyphTintColor(mmTargetTempLabelLowerBoundUpButton, disabledColor);
                setGlyphTintColor(mmTargetTempLabelLowerBoundDownButton, disabledColor);
                setGlyphTintColor(mmTargetTempUpperBoundUpButton, disabledColor);
                setGlyphTintColor(mmTargetTempUpperBoundDownButton, disabledColor);
            }

            // Wired regardless of write permission; updateSchedulesLayout controls whether the
            // button is visible.
            mmInternalSchedulesButtonLayout.setOnClickListener((view) -> {
                ThermostatSchedulesFragment thermostatSchedulesFragment = ThermostatSchedulesFragment.Companion.newInstance(item.getId());
                startNewFragment(thermostatSchedulesFragment, true);
            });

            setButtonDim(mmInternalSchedulesButtonLayout);

            refresh(item);
        }

        /**
         * Repaints the arrows, then debounces the send: every tap cancels the pending send and
         * schedules it 2000 ms later. Three up taps a second apart with step 0.5 move 70 to 71.5,
         * and one request goes out about two seconds after the last tap.
         */
        private void updateArrowsAndRemoveCallBacks() {
            ThermostatUtils.updateArrows(mmTargetTempLabelLowerBoundDownButton, mmTargetTempLabelLowerBoundUpButton, mmTargetTempUpperBoundDownButton,
                    mmTargetTempUpperBoundUpButton, mmLowerBound, mmUpperBound,
                    mmMinLowerBound, mmMaxLowerBound, mmMinUpperBound, mmMaxUpperBound,
                    getTemperatureMode(), mmAutoSetpointBuffer);
            mmTempCommandHandler.removeCallbacks(mmTempCommandRunnable);
            mmTempCommandHandler.postDelayed(mmTempCommandRunnable, 2000);
            // Set after posting so refreshes arriving meanwhile leave the edited values alone.
            mmIsSendingTempCommand = true;
            ADCAnalyticsUtils.feature("Thermostats", "Feature Screen", "Change SetPoint");
        }

        /**
         * Programming, temperature and fan modes come from the page's getters, and the opt-out
         * flag from the page's in-progress state; callers supply only the two setpoints.
         */
        private ThermostatStateItem buildDesiredThermostatState(double upperBound,
                double lowerBound) {
            return ThermostatUtils.buildDesiredThermostatState(
                    upperBound,
                    lowerBound,
                    getProgrammingMode(),
                    getTemperatureMode(),
                    getCurrentFanMode(),
                    isOptOutCommandInProgress());
        }

        /**
         * The utility decides from the pending state, the confirmed flag, the event list, the tap
         * direction and bound, and whether a lower bound exists. When a dialog is needed, the
         * first event item and the tap are packed into a command and shown with request code 5.
         */
        private boolean confirmSetpointChange(boolean upClicked, boolean upperBoundClicked) {
            if (ThermostatUtils.shouldShowEventTransparencyOptOutDialog(
                    mmDesiredState,
                    mmOptOutCommandConfirmed,
                    mmItem.getEventTransparencyList(),
                    upClicked,
                    upperBoundClicked,
                    mmHasLowerBound)
            ) {
                logEventTransparencyAnalyticsAction("Trigger_Setpoint_Opt_Out");
                ThermostatEventTransparencyCommand eventTransparencyCommand =
                        new ThermostatEventTransparencyCommand(
                                mmItem.getEventTransparencyList().get(0),
                                upClicked,
                                upperBoundClicked
                        );
                showFragmentDialog(
                        ThermostatUtils.buildThermostatOptOutEventTransparencySetpointDialog(
                                ThermostatsFragment.this,
                                5,
                                eventTransparencyCommand
                        )
                );
                return true;
            }

            return false;
        }

        /**
         * Used by the fragment's mode flow and by desired-state building to mark commands sent
         * during an opt-out.
         */
        boolean isOptOutCommandInProgress() {
            return ThermostatUtils.isOptOutCommandInProgress(mmDesiredState, mmOptOutCommandConfirmed);
        }

        /**
         * Marks the opt-out as confirmed until the next full refresh, then applies the tap that
         * was held back.
         */
        void onSetpointChangeConfirmed(ThermostatEventTransparencyCommand eventTransparencyCommand) {
            mmOptOutCommandConfirmed = true;
            if (eventTransparencyCommand.getUpperBoundClicked()) {
                adjustUpperSetpoint(eventTransparencyCommand.getSetpointIncreased());
            } else {
                adjustLowerSetpoint(eventTransparencyCommand.getSetpointIncreased());
            }
        }

        /**
         * Steps by the thermostat's step value, updates and announces the label, then restarts the
         * send timer; 68 with step 1 and up gives 69.
         */
        private void adjustLowerSetpoint(boolean isUp) {
            if (isUp) {
                mmLowerBound += mmItem.getSetpointStepValue();
            } else {
                mmLowerBound -= mmItem.getSetpointStepValue();
            }
            String setpointText = ThermostatUtils
                    .formatSetpointWithStepValue(mmLowerBound, mmItem.getSetpointStepValue(), true,
                            getResources());
            mmTargetTempLabelLowerBoundValue
                    .setText(setpointText);
            speak(setpointText);
            updateArrowsAndRemoveCallBacks();
        }

        /**
         * Same as the lower bound, applied to the upper value and its label.
         */
        private void adjustUpperSetpoint(boolean isUp) {
            if (isUp) {
                mmUpperBound += mmItem.getSetpointStepValue();
            } else {
                mmUpperBound -= mmItem.getSetpointStepValue();
            }
            String setpointText = ThermostatUtils
                    .formatSetpointWithStepValue(mmUpperBound, mmItem.getSetpointStepValue(), true,
                            getResources());
            mmTargetTempUpperBoundValue
                    .setText(setpointText);
            speak(setpointText);
            updateArrowsAndRemoveCallBacks();
        }

        private boolean canUpdateLowerBoundDownButton() {
            // Limits are checked on the working values, which may not have been sent yet.
            return mmLowerBound > mmMinLowerBound;
        }

        private boolean canUpdateLowerBoundUpButton() {
            // The lower bound also stops one buffer below the upper. With upper 72 and buffer 3,
            // stepping up from 68 to 69 is allowed, then 69 < 69 fails.
            return mmLowerBound < mmMaxLowerBound && mmLowerBound < (mmUpperBound - mmAutoSetpointBuffer);
        }

        private boolean canUpdateUpperBoundDownButton() {
            // Mirror rule: the upper bound cannot go down to within the buffer above the lower
            // bound.
            return mmUpperBound > mmMinUpperBound && mmUpperBound > (mmLowerBound + mmAutoSetpointBuffer);
        }

        private boolean canUpdateUpperBoundUpButton() {
            return mmUpperBound < mmMaxUpperBound;
        }

        @Override
        public View getPage() {
            return mmPage;
        }

        @Override
        public void refresh(ThermostatItem item) {
            // Animations are updated even while a send is pending; everything else waits until the
            // send has run.
            updateAnimations(item);

            if (mmIsSendingTempCommand) {
                return;
            }

            mmItem = item;
            // Only a polled thermostat has a pending desired state; otherwise the item's reported
            // values are used.
            mmDesiredState = isPollingForId(item.getId())
                    ? getAlarmApplication().getUberPollingManager()
                            .getDesiredThermostatState(mmItem.getId())
                    : null;
            mmOptOutCommandConfirmed = false;
            // Order matters. updateSetpoints fills the bounds read by updateTargetTemp and
            // updateArrows, and updateRemoteTemperatureSensors may replace the name set just
            // before it. updateThermostatMode re-hides views that earlier steps showed. Content
            // descriptions read texts and visibility set earlier.
            updateThermostatNameAndGlyph();
            updateSetpoints();
            updateHumidityDisplay();
            updateDateTime();
            updateRemoteTemperatureSensors();
            updateSystemPerformance();
            updateTargetTemp();
            updateThermostatMode();
            updateFanLayout();
            updateSchedulesLayout();
            updateArrows(item);
            updateEventTransparency();
            updateContentDescriptionsForAccessibility();
            // The refresh timing event ends only when a pull-to-refresh spinner is still showing
            // after updateAnimations.
            if (mmPage.isRefreshing()) {
                ADCAnalyticsUtilsActions.endTimeEventRefresh();
            }
        }

        private void updateAnimations(ThermostatItem item) {
            // Clear refreshing when polling finishes
            if (!isPolling()) {
                mmPage.setRefreshing(false);
            }

            // Register the setpoint pulse animation
            registerAnimation(item.getId(),
                    new ProgressPulseAnimation(new View[] {mmTargetTempLabelLowerBoundValue,
                            mmTargetTempUpperBoundValue, mmTargetTempHyphen}), true);

            // Start animations
            if (isPollingForId(item.getId())) {
                startAnimation(item.getId());
            }
        }

        public void updateThermostatNameAndGlyph() {
            mmThermostatName.setText(mmItem.getThermostatName());
        }

        public void updateSetpoints() {
            // Reads effective setbacks, so a pending command is reflected. Heat and cool load only
            // the upper bound and its limits; auto loads both bounds, their limits and the buffer.
            // Any other mode keeps the previous bounds.
            mmHasLowerBound = false;
            switch (ThermostatTemperatureModeEnum.fromInt(getTemperatureMode())) {
            case HEAT_MODE:
            case AUX_HEAT_MODE:
                mmLowerBound = 0;
                mmUpperBound = getHeaterSetBack();
                mmMinUpperBound = mmItem.getMinValidHeatTemp();
                mmMaxUpperBound = mmItem.getMaxValidHeatTemp();
                break;
            case COOL_MODE:
                mmLowerBound = 0;
                mmUpperBound = getAcSetBack();
                mmMinUpperBound = mmItem.getMinValidCoolTemp();
                mmMaxUpperBound = mmItem.getMaxValidCoolTemp();
                break;
            case AUTO_MODE:
                mmLowerBound = getHeaterSetBack();
                mmMinLowerBound = mmItem.getMinValidHeatTemp();
                mmMaxLowerBound = mmItem.getMaxValidHeatTemp();
                mmUpperBound = getAcSetBack();
                mmMinUpperBound = mmItem.getMinValidCoolTemp();
                mmMaxUpperBound = mmItem.getMaxValidCoolTemp();
                mmAutoSetpointBuffer = mmItem.getAutoSetpointBuffer();
                mmHasLowerBound = true;
                break;
            }

            // The ambient temperature uses the same step formatting as the setpoints.
            mmCurrentTemp.setText(
                    ThermostatUtils
                    .formatSetpointWithStepValue(mmItem.getForwardingAmbientTemperature(),
                            mmItem.getSetpointStepValue(), true, getResources()));
        }

        public void updateHumidityDisplay() {
            // Hidden when humidity is unsupported, when the value is -1, or when the
            // per-thermostat humidity preference is off.
            if (!mmItem.getHumidityDisplayValueSupported() || mmItem.getHumidityDisplayValue() == -1 || !mThermostatsPreferencesAdapter.getThermostatHumidityDisplayEnabled(mmItem.getId())) {
                mHumidityDisplayLayout.setVisibility(View.GONE);
            } else {
                mHumidityDisplayLayout.setVisibility(View.VISIBLE);
                // The value is inserted as a string, so 45 becomes the argument of the percentage
                // text.
                mHumidityDisplayTextview.setText(String.format(getString(R.string.x_percentage), Integer.toString(mmItem.getHumidityDisplayValue())));
                mHumidityGlyph.setImageResource(GlyphConstants.HUMIDITY);
            }
        }

        public void updateDateTime() {
            // Hidden unless both the parsed date and a non-empty raw date exist.
            if (mmItem.getCurrentTemperatureDateParsed() == null || mmItem.getCurrentTemperatureDate() == null || mmItem.getCurrentTemperatureDate().equals("")) {
                mmLastUpdated.setVisibility(View.GONE);
            } else {
                String dateString = String.format(getResources().getString(R.string.last_updated_x), AlarmDateUtils.getRelativeTime(mmItem.getCurrentTemperatureDateParsed(), getResources()));
                mmLastUpdated.setText(dateString);
                mmLastUpdated.setVisibility(View.VISIBLE);
            }
        }

        public void updateRemoteTemperatureSensors() {
            ArrayList<Integer> selectedIdsList = mmItem.getSelectedRemoteTemperatureSensorIdsList();

            // The flags are computed before the visibility check, so the multi-sensor indicator is
            // updated even when the sensor row is hidden.
            mmShowTempSensorGlyph = mmItem.getEligibleRemoteTemperatureSensorIdsList().size() > 0;
            mmShowAdditionalTempSensorLayout = selectedIdsList.size() > 1;

            final GetThermostatsListResponse getThermostatsListResponse = getThermostatsListResponse();

            // The sensor row needs a non-empty sensor list in the cached response, pairing support
            // and sensor read permission.
            if (getThermostatsListResponse != null && getThermostatsListResponse.getRemoteTemperatureSensorsList() != null
                    && mmItem.getSupportsRemoteTempSensorPairing()
                    && hasPermissions(new RtsReadPermissionChecker())
                    && getThermostatsListResponse.getRemoteTemperatureSensorsList().size() > 0) {
                mmRtsLayout.setVisibility(View.VISIBLE);
                mmRtsDivider.setVisibility(View.VISIBLE);

                if (selectedIdsList.size() > 0) {
                    // When the thermostat's own id is among the selected sensors, its name is
                    // shown. Otherwise the first selected sensor's name is shown if that sensor is
                    // in the response.
                    if (selectedIdsList.contains(mmItem.getId())) {
                        mmThermostatName.setText(mmItem.getThermostatName());
                    } else {
                        RemoteTemperatureSensorItem rtsItem = getRtsItemById(selectedIdsList.get(0));
                        if (rtsItem != null)
                            mmThermostatName.setText(rtsItem.getName());
                    }
                } else {
                    mmThermostatName.setText(mmItem.getThermostatName());
                }
            } else {
                mmRtsLayout.setVisibility(View.GONE);
                mmRtsDivider.setVisibility(View.GONE);
            }

            // Passes the selected count minus one, so three selected sensors give 2. With fewer
            // than two selected the indicator is hidden, so a value of 0 or -1 is never displayed.
            initAdditionalTempSensorLayout(selectedIdsList.size() - 1);
        }

        private void updateEventTransparency() {
            // Only the first event item is shown. The banner opens a details screen only when a
            // full description exists.
            if (CollectionUtilsKt.isNullOrEmpty(mmItem.getEventTransparencyList())) {
                mmEventTransparencyLayout.setVisibility(View.GONE);
                return;
            }

            ThermostatEventTransparencyItem eventTransparency = mmItem.getEventTransparencyList().get(0);
            mmEventTransparencyLayout.setVisibility(View.VISIBLE);
            mmEventTransparencyIcon.setImageResource(BackendImagesEnumPresentable.image(eventTransparency.getIcon()));
            setGlyphTintColor(
                    mmEventTransparencyIcon,
                    getResources().getColor(thermostatEventTransparencyIcon.getTint(eventTransparency.getIcon()), null)
            );
            mmEventTransparencyText.setText(eventTransparency.getShortEventDescriptionText());
            if (!StringUtils.isNullOrEmpty(eventTransparency.getEventDescriptionText())) {
                mmEventTransparencyLayout.setClickable(true);
                mmEventTransparencyLayout.setOnClickListener(v ->
                        {
                            logEventTransparencyAnalyticsAction("Banner_Pressed");
                            startNewFragment(
                                    ThermostatEventTransparencyDetailsFragment.newInstance(eventTransparency),
                                    true
                            );
                        }
                );
            } else {
                mmEventTransparencyLayout.setClickable(false);
            }
        }

        public void updateContentDescriptionsForAccessibility() {
            // Reads the texts already set, so it must run after the temperature and humidity
            // updates.
            if(mHumidityDisplayLayout.getVisibility() == View.VISIBLE) {
                mmCurrentTempAndHumidityContainer.setContentDescription(
                        getResources().getString(
                                R.string.thermostats_current_temp_and_humidity,
                                mmCurrentTemp.getText(),
                                mHumidityDisplayTextview.getText()
                        )
                );
            }
            else {
                mmCurrentTempAndHumidityContainer.setContentDescription(
                        getResources().getString(
                                R.string.thermostats_current_temp_only,
                                mmCurrentTemp.getText()
                        )
                );
            }
        }

        private void initAdditionalTempSensorLayout(int numRts) {
            // Shown only when more than one sensor is selected and pairing is supported; the title
            // then switches to the average wording.
            if (mmShowAdditionalTempSensorLayout && mmItem.getSupportsRemoteTempSensorPairing()) {
                mmMultiSensorIndicator.setVisibility(View.VISIBLE);
                mmMultiSensorIndicator.setText(getResources().getString(R.string.multi_sensor_indicator, numRts));
                mmCurrentTempTitle.setText(getString(R.string.thermostats_current_avg));
            } else {
                mmMultiSensorIndicator.setVisibility(View.GONE);
                mmCurrentTempTitle.setText(getString(R.string.thermostats_current));
            }
        }

        private RemoteTemperatureSensorItem getRtsItemById(int rtsId) {
            GetThermostatsListResponse thermostatsListResponse = getThermostatsListResponse();

            if (thermostatsListResponse != null) {
                // Linear search by id; null when there is no cached response or no match.
                for (RemoteTemperatureSensorItem rtsItem : thermostatsListResponse.getRemoteTemperatureSensorsList()) {
                    if (rtsItem.getId() == rtsId)
                        return rtsItem;
                }
            }
            return null;
        }

        private void updateSystemPerformance() {
            // The row and its divider share one visibility, driven by dashboard permission and
            // HVAC analytics support.
            int layoutVisibility =  hasSufficientPermissions(new HvacDashboardPermissionsChecker()) && mmItem.getSupportsHvacAnalytics()
                    ? View.VISIBLE
                    : View.GONE;

            mmSystemPerformanceLayout.setVisibility(layoutVisibility);
            mmSystemPerformanceDivider.setVisibility(layoutVisibility);
        }

        public void updateTargetTemp() {
            String setpointHeat = ThermostatUtils
                    .formatSetpointWithStepValue(getHeaterSetBack(),  mmItem.getSetpointStepValue(), true, getResources());
            String setpointCool = ThermostatUtils
                    .formatSetpointWithStepValue(getAcSetBack(),  mmItem.getSetpointStepValue(), true, getResources());
            // Resets to the single-setpoint layout first, and each mode then shows what it needs.
            mmTargetTempLabelLowerBoundUpButton.setVisibility(View.GONE);
            mmTargetTempLabelLowerBoundDownButton.setVisibility(View.GONE);
            mmTargetTempLabelLowerBoundValue.setVisibility(View.GONE);
            mmTargetTempHyphen.setVisibility(View.GONE);
            mmTargetTempUpperBoundValue.setVisibility(View.VISIBLE);
            mmTargetTempUpperBoundUpButton.setVisibility(View.VISIBLE);
            mmTargetTempUpperBoundDownButton.setVisibility(View.VISIBLE);

            switch(ThermostatTemperatureModeEnum.fromInt(getTemperatureMode())) {
            case HEAT_MODE:
            case AUX_HEAT_MODE:{
                int colorHeat = getColor(R.color.thermostat_heat);
                mmTargetTempLabel.setText(R.string.target_temp);
                mmTargetTempUpperBoundValue.setText(
                        setpointHeat);
                mmTargetTempUpperBoundValue.setTextColor(colorHeat);
                mmTargetTempUpperBoundUpButton.setContentDescription(getString(R.string.increase_heating_temp));
                mmTargetTempUpperBoundDownButton.setContentDescription(getString(R.string.decrease_heating_temp));
                break;
            }
            case COOL_MODE:{
                int colorCool = getColor(R.color.thermostat_cool);
                mmTargetTempLabel.setText(R.string.target_temp);
                mmTargetTempUpperBoundValue.setText(
                        setpointCool);
                mmTargetTempUpperBoundValue.setTextColor(colorCool);
                mmTargetTempUpperBoundUpButton.setContentDescription(getString(R.string.increase_cooling_temp));
                mmTargetTempUpperBoundDownButton.setContentDescription(getString(R.string.decrease_cooling_temp));
                break;
            }
            case AUTO_MODE:{
                int colorAuto = getColor(R.color.thermostat_auto);
                mmTargetTempLabel.setText(R.string.target_temp);
                mmTargetTempLabelLowerBoundUpButton.setVisibility(View.VISIBLE);
                mmTargetTempLabelLowerBoundDownButton.setVisibility(View.VISIBLE);
                mmTargetTempLabelLowerBoundValue.setText(
                        setpointHeat);
                mmTargetTempLabelLowerBoundValue.setTextColor(colorAuto);
                mmTargetTempLabelLowerBoundValue.setVisibility(View.VISIBLE);
                mmTargetTempHyphen.setTextColor(colorAuto);
                mmTargetTempHyphen.setVisibility(View.VISIBLE);
                mmTargetTempUpperBoundValue.setText(
                        setpointCool);
                mmTargetTempUpperBoundValue.setTextColor(colorAuto);
                mmTargetTempUpperBoundUpButton.setContentDescription(getString(R.string.increase_cooling_temp));
                mmTargetTempUpperBoundDownButton.setContentDescription(getString(R.string.decrease_cooling_temp));
                mmTargetTempLabelLowerBoundUpButton.setContentDescription(getString(R.string.increase_heating_temp));
                mmTargetTempLabelLowerBoundDownButton.setContentDescription(getString(R.string.decrease_heating_temp));
                break;
            }
            // Off or unrecognised modes show a placeholder and hide both upper arrows.
            default:{
                int colorOff = getColor(R.color.thermostat_off);
                mmTargetTempLabel.setText(R.string.target_temp);
                mmTargetTempUpperBoundValue.setText("- -");
                mmTargetTempUpperBoundValue.setTextColor(colorOff);
                mmTargetTempUpperBoundUpButton.setVisibility(View.GONE);
                mmTargetTempUpperBoundDownButton.setVisibility(View.GONE);
            }
            }
        }

        public void updateThermostatMode() {
            // Sets label, glyph and colors per mode and shows the schedule and fan rows for heat,
            // auxiliary heat, cool and auto. In every mode but auto the lower value and hyphen
            // have their animations cleared and are hidden. Off also hides the sensor row and
            // schedule row.
            switch (ThermostatTemperatureModeEnum.fromInt(getTemperatureMode())) {
            case AUX_HEAT_MODE:{
                mmThermostatMode.setTextColor(getColor(R.color.thermostat_heat));
                mmThermostatMode.setText(R.string.emer);
                mmModeGlyph.setVisibility(View.VISIBLE);
                mmModeGlyph.setImageResource(GlyphConstants.HEAT_EMERGENCY);
                setGlyphTintColor(mmModeGlyph, getColor(R.color.thermostat_heat));
                mmModeText.setTextColor(getColor(R.color.thermostat_heat));
                mmTargetTempLabelLowerBoundValue.clearAnimation();
                mmTargetTempLabelLowerBoundValue.setVisibility(View.GONE);
                mmTargetTempHyphen.clearAnimation();
                mmTargetTempHyphen.setVisibility(View.GONE);
                mmModeScheduleDivider.setVisibility(View.VISIBLE);
                mmScheduleLayout.setVisibility(View.VISIBLE);
                mmFanLayout.setVisibility(View.VISIBLE);
                mmScheduleFanDivider.setVisibility(View.VISIBLE);
                break;
            }
            case HEAT_MODE:{
                mmThermostatMode.setTextColor(getColor(R.color.thermostat_heat));
                mmThermostatMode.setText(R.string.heat);
                mmModeGlyph.setVisibility(View.VISIBLE);
                mmModeGlyph.setImageResource(GlyphConstants.HEAT);
                setGlyphTintColor(mmModeGlyph, getColor(R.color.thermostat_heat));
                mmModeText.setTextColor(getColor(R.color.thermostat_heat));
                mmTargetTempLabelLowerBoundValue.clearAnimation();
                mmTargetTempLabelLowerBoundValue.setVisibility(View.GONE);
                mmTargetTempHyphen.clearAnimation();
                mmTargetTempHyphen.setVisibility(View.GONE);
                mmModeScheduleDivider.setVisibility(View.VISIBLE);
                mmScheduleLayout.setVisibility(View.VISIBLE);
                mmFanLayout.setVisibility(View.VISIBLE);
                mmScheduleFanDivider.setVisibility(View.VISIBLE);
                break;
            }
            case COOL_MODE:{
                mmThermostatMode.setTextColor(getColor(R.color.thermostat_cool));
                mmThermostatMode.setText(R.string.cool);
                mmModeGlyph.setVisibility(View.VISIBLE);
                mmModeGlyph.setImageResource(GlyphConstants.COOL);
                setGlyphTintColor(mmModeGlyph, getColor(R.color.thermostat_cool));
                mmModeText.setTextColor(getColor(R.color.thermostat_cool));
                mmTargetTempLabelLowerBoundValue.clearAnimation();
                mmTargetTempLabelLowerBoundValue.setVisibility(View.GONE);
                mmTargetTempHyphen.clearAnimation();
                mmTargetTempHyphen.setVisibility(View.GONE);
                mmModeScheduleDivider.setVisibility(View.VISIBLE);
                mmScheduleLayout.setVisibility(View.VISIBLE);
                mmFanLayout.setVisibility(View.VISIBLE);
                mmScheduleFanDivider.setVisibility(View.VISIBLE);
                break;
            }
            case AUTO_MODE:{
                mmThermostatMode.setTextColor(getColor(R.color.thermostat_auto));
                mmModeText.setTextColor(getColor(R.color.thermostat_auto));
                mmModeGlyph.setImageResource(GlyphConstants.AUTO);
                setGlyphTintColor(mmModeGlyph, getColor(R.color.thermostat_auto));
                mmThermostatMode.setText(R.string.auto);
                mmModeScheduleDivider.setVisibility(View.VISIBLE);
                mmScheduleLayout.setVisibility(View.VISIBLE);
                mmFanLayout.setVisibility(View.VISIBLE);
                mmScheduleFanDivider.setVisibility(View.VISIBLE);
                break;
            }
            default:{
                mmThermostatMode.setTextColor(getColor(R.color.thermostat_off));
                mmModeText.setTextColor(getColor(R.color.thermostat_off));
                mmThermostatMode.setText(R.string.off);
                mmModeGlyph.setImageResource(GlyphConstants.POWER);
                setGlyphTintColor(mmModeGlyph, getColor(R.color.thermostat_off));
                mmModeGlyph.setVisibility(View.VISIBLE);
                mmRtsLayout.setVisibility(View.GONE);
                mmRtsDivider.setVisibility(View.GONE);
                mmTargetTempLabelLowerBoundValue.clearAnimation();
                mmTargetTempLabelLowerBoundValue.setVisibility(View.GONE);
                mmTargetTempHyphen.clearAnimation();
                mmTargetTempHyphen.setVisibility(View.GONE);
                mmModeScheduleDivider.setVisibility(View.GONE);
                mmScheduleLayout.setVisibility(View.GONE);
            }
            }

            // Without schedule read permission the schedule row is hidden whatever the mode.
            if (!hasSufficientPermissions(new ThermostatViewChangeSchedulesReadPermissionChecker())) {
                mmScheduleLayout.setVisibility(View.GONE);
            }
        }

        public void updateFanLayout() {
            // Only hides the row; showing it is left to updateThermostatMode, which runs earlier
            // in refresh.
            if (mmItem.getSupportsFanMode() && mmItem.getSupportedFanModesList().size() > 0) {
                mmFanState.setText(ThermostatUtils.getFanModeBasicStringResource(getCurrentFanMode()));
                mmFanGlyph.setImageResource(ThermostatUtils.getFanModeGlyph(getCurrentFanMode()));
                BaseBrandingUtils.setImageViewTint(mmFanGlyph, getColor(R.color.fan));
            } else {
                mmFanLayout.setVisibility(View.GONE);
                mmScheduleFanDivider.setVisibility(View.GONE);
            }
        }

        public void updateSchedulesLayout() {

            // Without the smart schedules permission only on and off are shown. On appears only
            // for SCHEDULE_MODE, so a smart-schedule thermostat shows off.
            if (!hasSufficientPermissions(new UseSmartSchedulesReadPermissionChecker())) {
                mmScheduleState.setText(getProgrammingMode() == ThermostatProgrammingModeEnum.SCHEDULE_MODE.getValue() ? R.string.on : R.string.off);
                mmSchedulesGlyph.setImageResource(GlyphConstants.SCHEDULES);
                int color = getProgrammingMode() == ThermostatProgrammingModeEnum.SCHEDULE_MODE.getValue() ? getColor(R.color.schedule_on) : getColor(R.color.schedule_off);
                setGlyphTintColor(mmSchedulesGlyph, color);
                mmScheduleState.setTextColor(color);
                mmSchedulesText.setTextColor(color);
            } else {
                // With the permission, basic, smart and off are told apart; other values leave the
                // row as it was.
                switch (ThermostatProgrammingModeEnum.fromInt(getProgrammingMode())) {
                case SCHEDULE_MODE:{
                    mmSchedulesGlyph.setImageResource(GlyphConstants.SCHEDULES);
                    mmScheduleState.setTextColor(getColor(R.color.schedule_on));
                    mmSchedulesText.setTextColor(getColor(R.color.schedule_on));
                    setGlyphTintColor(mmSchedulesGlyph, getColor(R.color.schedule_on));
                    mmScheduleState.setText(R.string.basic);
                    break;
                }
                case SMART_SCHEDULE_MODE:{
                    mmSchedulesGlyph.setImageResource(GlyphConstants.SMART_SCHEDULE);
                    mmScheduleState.setTextColor(getColor(R.color.smart_schedule));
                    mmSchedulesText.setTextColor(getColor(R.color.smart_schedule));
                    setGlyphTintColor(mmSchedulesGlyph, getColor(R.color.smart_schedule));
                    mmScheduleState.setText(R.string.smart);
                    break;
                }
                case MANUAL_MODE:{
                    mmSchedulesGlyph.setImageResource(GlyphConstants.SCHEDULES);
                    mmScheduleState.setVisibility(View.VISIBLE);
                    mmScheduleState.setText(R.string.off);
                    mmSchedulesText.setText(R.string.schedule);
                    mmScheduleState.setTextColor(getColor(R.color.schedule_off));
                    mmSchedulesText.setTextColor(getColor(R.color.schedule_off));
                    setGlyphTintColor(mmSchedulesGlyph, getColor(R.color.schedule_off));
                    break;
                }
                }
            }

            // Thermostats without schedule support lose the row regardless of mode; with support
            // the divider is shown again.
            if (!mmItem.getSupportsSchedules()) {
                mmModeScheduleDivider.setVisibility(View.GONE);
                mmScheduleLayout.setVisibility(View.GONE);
            } else {
                mmModeScheduleDivider.setVisibility(View.VISIBLE);
            }

            // The internal schedules button has its own beta permission, separate from the
            // schedule row.
            final boolean hasSmartSchedules = hasSufficientPermissions(
                    new SmartSchedulesBetaReadPermissionChecker());
            mmInternalSchedulesButtonDivider.setVisibility(hasSmartSchedules ? View.VISIBLE
                    : View.GONE);
            mmInternalSchedulesButtonLayout.setVisibility(hasSmartSchedules ? View.VISIBLE
                    : View.GONE);
        }

        /**
         * Prefers the pending command's value while polling, so the page shows what was requested
         * instead of the last report.
         */
        private double getAcSetBack() {
            return mmDesiredState != null && mmDesiredState.getAcSetBack() != null ?
                    mmDesiredState.getAcSetBack() : mmItem.getAcSetBack();
        }

        private double getHeaterSetBack() {
            return mmDesiredState != null && mmDesiredState.getHeaterSetBack() != null ?
                    mmDesiredState.getHeaterSetBack() : mmItem.getHeaterSetBack();
        }

        /**
         * Programming and fan modes are always taken from the item, never from the pending
         * command.
         */
        private int getProgrammingMode() {
            return mmItem.getProgrammingMode();
        }

        private int getTemperatureMode() {
            return mmDesiredState != null && mmDesiredState.getTemperatureMode() != null ?
                    mmDesiredState.getTemperatureMode() : mmItem.getTemperatureMode();
        }

        private int getCurrentFanMode() {
            return mmItem.getCurrentFanMode();
        }


        /**
         * Enables arrows from the current bounds and limits. In auto, the upper-down and lower-up
         * arrows are also disabled once the gap is at most the buffer; upper 72, lower 69 and
         * buffer 3 disable both.
         */
        public void updateArrows(ThermostatItem item) {
            if (hasPermissions(new ThermostatsWritePermissionChecker())) {
                ViewExtensionsKt.setEnabledAndAlpha(mmTargetTempUpperBoundUpButton, !(mmUpperBound >= mmMaxUpperBound));
                ViewExtensionsKt.setEnabledAndAlpha(mmTargetTempUpperBoundDownButton, !(mmUpperBound <= mmMinUpperBound) && !(
                        getTemperatureMode() == ThermostatTemperatureModeEnum.AUTO_MODE.getValue() &&
                                (mmUpperBound - mmLowerBound <= item.getAutoSetpointBuffer())));
                ViewExtensionsKt.setEnabledAndAlpha(mmTargetTempLabelLowerBoundUpButton, !(mmLowerBound >= mmMaxLowerBound) &&
                        !(getTemperatureMode() == ThermostatTemperatureModeEnum.AUTO_MODE.getValue() &&
                                (mmUpperBound - mmLowerBound <= item.getAutoSetpointBuffer())));
                ViewExtensionsKt.setEnabledAndAlpha(mmTargetTempLabelLowerBoundDownButton, !(mmLowerBound <= mmMinLowerBound));
            } else {
                ViewExtensionsKt.setEnabledAndAlpha(mmTargetTempUpperBoundUpButton, false);
                ViewExtensionsKt.setEnabledAndAlpha(mmTargetTempUpperBoundDownButton, false);
                ViewExtensionsKt.setEnabledAndAlpha(mmTargetTempLabelLowerBoundUpButton, false);
                ViewExtensionsKt.setEnabledAndAlpha(mmTargetTempLabelLowerBoundDownButton, false);
            }
        }

        public int getThermostatId() {
            return mmItem.getId();
        }

        /**
         * Gives the page's lambdas and inner listeners explicit access to the outer fragment.
         */
        final ThermostatsFragment getThermostatsFragment() { return ThermostatsFragment.this; }
    }

    /**
     * Builds every page up front, one per item in list order; instantiateItem only attaches the
     * page's existing view.
     */
    private class ThermostatPagerAdapter extends PagerAdapter {
        private final ArrayList<ThermostatPagerPage> mmPages = new ArrayList<>();

        public ThermostatPagerAdapter(ArrayList<ThermostatItem> thermostatItems) {
            for (ThermostatItem item : thermostatItems) {
                // A setup page is used only when the thermostat needs setup and the user may run
                // it; otherwise a normal content page is built.
                if (item.getNeedsSetup() && hasPermissions(new RunThermostatSetupWritePermissionChecker())) {
                    mmPages.add(new ThermostatSetupPagerPage(item));
                } else {
                    mmPages.add(new ThermostatContentPagerPage(item));
                }
            }
        }

        @Override
        public int getCount() {
            return mmPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The pager's key objects are the page wrappers, and each matches its own root view.
            return view == ((ThermostatPagerPage)o).getPage();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ThermostatPagerPage page = mmPages.get(position);
            // The page's prebuilt view is added at index 0 of the container, and the wrapper is
            // returned as the key.
            container.addView(page.getPage(), 0);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object o) {
            container.removeView(((ThermostatPagerPage)o).getPage());
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is reported as gone whenever the pager re-queries positions after a data
            // set change, so all pages are attached again.
            return POSITION_NONE;
        }

        /**
         * Pairs pages and items by index, so the list must keep the order and at least the length
         * it had when the adapter was built.
         */
        public void refreshPages(ArrayList<ThermostatItem> thermostatItems) {
            for (int i = 0; i < mmPages.size(); i++) {
                mmPages.get(i).refresh(thermostatItems.get(i));
            }
        }

        public void refreshPage(int index) {
            mmPages.get(index).refresh(mThermostatItems.get(index));
        }

        /**
         * Returns the first content page with the id; setup pages are skipped.
         */
        public ThermostatContentPagerPage getPage(int thermostatId) {
            for (ThermostatPagerPage page : mmPages) {
                if (page instanceof ThermostatContentPagerPage) {
                    ThermostatContentPagerPage contentPage = (ThermostatContentPagerPage) page;
                    if (contentPage.getThermostatId() == thermostatId) {
                        return contentPage;
                    }
                }
            }

            return null; // No page found for thermostatId
        }

        public void clearRefreshing() {
            for (ThermostatPagerPage page : mmPages) {
                // Only pages whose root is a SwipeRefreshLayout have a spinner to stop.
                if (page.getPage() instanceof SwipeRefreshLayout) {
                    ((SwipeRefreshLayout)page.getPage()).setRefreshing(false);
                }
            }
        }

    }

    /**
     * Static page with a setup button; refresh is empty, so list updates leave it unchanged until
     * the adapter is rebuilt.
     */
    public class ThermostatSetupPagerPage implements ThermostatPagerPage {
        private final View mmPage;
        private final ActionButton mmSetupButton;

        public ThermostatSetupPagerPage(ThermostatItem item) {
            mmPage = LayoutInflater.from(getAlarmActivity())
                    .inflate(R.layout.card_thermostats_setup_content_page, mThermostatPager, false);
            mmSetupButton = mmPage.findViewById(R.id.thermostat_setup_button);
            mmSetupButton.setSelected(true);

            mmSetupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ADCAnalyticsUtils.feature("Thermostats", "Feature Screen", "Launch Dreamstat Setup Wizard");
                    // Same wizard the single-thermostat settings path opens, keyed by
                    // THERMOSTAT_ID.
                    WebViewSetupWizardFragment setupFragment = new WebViewSetupWizardFragment();
                    Bundle args = new Bundle();
                    args.putInt("THERMOSTAT_ID", item.getId());
                    setupFragment.setArguments(args);
                    startNewFragment(setupFragment, true);
                }
            });
        }

        @Override
        public View getPage() {
            return mmPage;
        }

        @Override
        public void refresh(ThermostatItem item) {
        }
    }

    /**
     * Common contract for pager pages: the adapter attaches getPage's view and forwards new items
     * to refresh.
     */
    public interface ThermostatPagerPage {
        View getPage();
        void refresh(ThermostatItem item);
    }

    //endregion Automatic Update Helpers

    //region Base Polling Methods

    @Override
    public <T extends BaseResponse> void doUberPollingSucceeded(T response, Bundle data) {
        // Applies the polled list, then queues another list request.
        updateThermostats(((GetThermostatsListResponse) response).getThermostatsList());
        getLatestThermostatsResponse();
    }

    @Override
    public boolean isUpdateRelevant(String requestClassName) {
        // Only list, mode and fan requests are relevant; they are matched by canonical class name.
        return ThermostatsListRequest.class.getCanonicalName().equals(requestClassName) ||
                SetThermostatModeRequest.class.getCanonicalName().equals(requestClassName) ||
                SetThermostatFanModeRequest.class.getCanonicalName().equals(requestClassName);
    }

    @Override
    public Set<Integer> getPollingIds() {
        return getAlarmApplication().getUberPollingManager().getPollingThermostatIds();
    }

    @Override
    public void doHandlePollingStarted(Bundle data) {
        // Guarded by isAdded because the page refresh uses the fragment's resources and views.
        if (isAdded()) {
            refreshAdapterPages();
            startAnimations();
        }
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle data) {
        if (response instanceof  GetThermostatsListResponse) {
            handleGetThermostatsListResponse((GetThermostatsListResponse) response);
        }
    }

    private void handleGetThermostatsListResponse(GetThermostatsListResponse response) {
        updateThermostats(response.getThermostatsList());
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    //endregion Base Polling Methods
}
