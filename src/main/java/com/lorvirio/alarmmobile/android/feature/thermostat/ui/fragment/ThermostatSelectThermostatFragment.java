/*
 * Builds one tappable row for each thermostat in the cached GetThermostatsListResponse and
 * chooses, per thermostat, where a tap leads. A thermostat without advanced configuration, or any
 * thermostat when the user lacks basic HVAC configuration permission, opens third-party settings
 * if it offers them, and otherwise shows a greyed row whose tap only opens an explanatory dialog.
 * A thermostat with advanced configuration opens the web setup wizard while it needs setup, and
 * ThermostatSettingsFragment after that. No request is sent here: the list is drawn only from the
 * cache, and the cached settings response is cleared on create and on every start.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.DeviceSelectionItemBinding;
import com.lorvirio.alarmmobile.android.databinding.SelectDeviceLayoutBinding;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatBasicHvacConfigurationPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSettingsResponse;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.fragment.WebViewSetupWizardFragment;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

public class ThermostatSelectThermostatFragment extends AlarmFragment {

    private SelectDeviceLayoutBinding mSelectDeviceBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared again in onStart, so returning to this list from a settings screen also discards
        // that screen's cached response.
        clearCachedResponse(GetThermostatSettingsResponse.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mSelectDeviceBinding = SelectDeviceLayoutBinding.inflate(inflater, container, false);
        return mSelectDeviceBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        clearCachedResponse(GetThermostatSettingsResponse.class);
        final GetThermostatsListResponse thermostatsListResponse = getCachedResponse(GetThermostatsListResponse.class);
        // If no list is cached, the screen stays empty; nothing here fetches one.
        if (thermostatsListResponse != null) {
            initList(thermostatsListResponse);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released with the view. initList runs only from onStart, when a view
        // exists.
        mSelectDeviceBinding = null;
    }

    private void initList(GetThermostatsListResponse thermostatsListResponse) {
        LayoutInflater layoutInflater = (LayoutInflater) getAlarmActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Old rows are removed first, so each onStart rebuilds the list instead of appending
        // duplicates.
        mSelectDeviceBinding.selectAThermostatList.removeAllViews();

        for (final ThermostatItem thermostat : thermostatsListResponse.getThermostatsList()) {
            // The id and units are copied into finals that the click listener below captures.
            final int deviceId = thermostat.getId();
            final int tempUnits = thermostat.getTempUnits();
            DeviceSelectionItemBinding itemSelectionBinding = DeviceSelectionItemBinding.inflate(layoutInflater, mSelectDeviceBinding.selectAThermostatList, false);
            View thisButton = itemSelectionBinding.getRoot();

            // Every row gets the same dim treatment regardless of which branch it takes below.
            setButtonDim(thisButton);
            itemSelectionBinding.settingsTitle.setText(thermostat.getThermostatName());

            // Either condition sends the row to this branch. For example, a thermostat that
            // supports advanced configuration still gets third-party settings or the unsupported
            // dialog when the user lacks the HVAC permission.
            if (!thermostat.getSupportsAdvancedConfiguration() || !hasSufficientPermissions(new ThermostatBasicHvacConfigurationPermissionsChecker())) {
                if (thermostat.getSupportsThirdPartySettings()) {
                    thisButton.setOnClickListener(view -> {
                        ThirdPartySettingsFragment tempFragment = ThirdPartySettingsFragment.newInstance(thermostat.getThermostatName(), thermostat.getThirdPartySettingsUrlDesc(), thermostat.getThirdPartySettingsUrl());
                        startNewFragment(tempFragment, true);
                    });
                } else {
                    // The grey title and hidden glyph mark a row that opens nothing; its tap only
                    // explains why.
                    itemSelectionBinding.settingsTitle.setTextColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.button_gray));
                    itemSelectionBinding.settingsGlyph.setVisibility(View.GONE);
                    thisButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showGenericFragmentDialog(R.string.thermostat_unsupported_settings);
                        }
                    });
                }
            } else { // Thermostat supports advanced configuration
                if (thermostat.getNeedsSetup()) {
                    // Needs WebView Setup
                    thisButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewSetupWizardFragment fragment = new WebViewSetupWizardFragment();
                            Bundle args = new Bundle();
                            // The wizard gets the id under THERMOSTAT_ID, while the settings
                            // fragment below gets SELECTED_THERMOSTAT_ID plus the units. These
                            // keys must match what each target fragment reads.
                            args.putInt("THERMOSTAT_ID", thermostat.getId());
                            fragment.setArguments(args);
                            startNewFragment(fragment, true);
                        }
                    });
                } else {
                    // Already Setup
                    thisButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ThermostatSettingsFragment tempFragment = new ThermostatSettingsFragment();
                            Bundle args = new Bundle();
                            args.putInt("SELECTED_THERMOSTAT_ID", deviceId);
                            args.putInt("TEMPERATURE_UNITS", tempUnits);
                            tempFragment.setArguments(args);
                            startNewFragment(tempFragment, true);
                        }
                    });
                }
            }
            // Rows are added in the order the response lists the thermostats.
            mSelectDeviceBinding.selectAThermostatList.addView(thisButton);
        }
    }

    @Override
    public int getTitleResource() {
        return R.string.select_a_thermostat;
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_thermostats;
    }

    @Override
    public boolean showBackArrow() {
        return super.showBackArrow();
    }

    @Override
    public boolean hasTitle() {
        return true;
    }
}
