/*
 * Acts as the passive view of the doorbell camera settings screen. A presenter decides what to
 * show and calls the init, set and show methods here, while user input on seek bars, toggles, text
 * fields, rows and dialogs goes back to that presenter. Device identifiers arrive in the argument
 * bundle written by getInstance, are read in onCreateView and are handed to the presenter in
 * onStart. Most rows are built at runtime and appended to one linear layout, each followed by a
 * divider, and row objects are kept in fields so later listener and update calls can reach them.
 * The show methods switch between four panels (progress bar, settings list, LED page, recording
 * schedules), and other screens open as new fragments.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.databinding.BasicRefreshableSettingsLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.BasicSettingsLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.DoorbellSettingsFragmentBinding;
import com.lorvirio.alarmmobile.android.databinding.SeekbarSettingsLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.SettingsEdittextBinding;
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.TroubleshootWebViewFragment;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.util.DoorbellSettingsFragmentStrings;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.view.BasicVideoSettingLayout;
import com.lorvirio.alarmmobile.android.feature.video.settings.nest.view.NestSettingsFragment;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.permission.EventNotificationsPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.StartSkybellInstallationPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.ViewChangeVideoSettingsWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsClient;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsConfig;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsPresenter;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsPresenterImpl;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.RecordingScheduleHelper;
import com.lorvirio.alarmmobile.android.view.BasicSettingToggleLayout;
import com.lorvirio.alarmmobile.android.webservice.response.RecordingsListItem;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Also implements the recording schedule configure callback, so schedule rows built in
 * initRecordingSchedulesView call back into onConfigureButtonClick on this instance.
 */
public class DoorbellSettingsFragment extends AlarmMvpFragment<DoorbellSettingsClient, DoorbellSettingsView, DoorbellSettingsPresenter> implements DoorbellSettingsView, RecordingScheduleHelper.ConfigureButtonClickListener {

    /**
     * Identifiers and flags copied from the argument bundle in onCreateView. They keep their Java
     * defaults until then, and onStart relies on that read having happened first.
     */
    private int unitId;
    private int deviceId;
    private String mac;
    private boolean mIsNestCamera;
    private String mDeviceName;
    /**
     * Boxed flag that is unboxed in initSignalStrengthLayout. Bundle.getBoolean yields false when
     * the key is absent.
     */
    private Boolean mSupportsSignalStrength;

    /**
     * View binding for the screen, valid only between onCreateView and onDestroyView. Every method
     * that touches layouts goes through it.
     */
    private DoorbellSettingsFragmentBinding doorbellSettingsViewBinding;

    /**
     * Row widgets created by the matching init methods and reused by the later listener, enable,
     * disable and subtitle methods. Each init call must therefore come before the calls that use
     * its field.
     */
    private SeekBar mPIRSensitivitySeekBar;
    private BasicRefreshableSettingsLayoutBinding mBatteryLevelLayout;
    private BasicSettingToggleLayout mIndoorChimeLayout;
    private BasicVideoSettingLayout mMotionDetectionLayout;
    private BasicVideoSettingLayout mResolutionAndQualityLayout;
    private BasicVideoSettingLayout mLedLayout;
    private BasicVideoSettingLayout mDeleteLayout;
    private BasicSettingToggleLayout mOutdoorChimeLayout;
    private BasicVideoSettingLayout mWedgeTypeLayout;
    private BasicSettingSeekBarLayout mCallVolumeLayout;
    private BasicVideoSettingLayout mChimeTypeLayout;

    /**
     * Options menu handed over in initOptionsMenu and used by initMenuOptions to add the save
     * button.
     */
    private Menu menu;

    /**
     * Packs the config values into the argument bundle under fixed keys, which onCreateView reads
     * back. Arguments, unlike plain fields, are restored by the framework when it recreates the
     * fragment.
     */
    public static DoorbellSettingsFragment getInstance(DoorbellSettingsConfig config) {
        DoorbellSettingsFragment fragment = new DoorbellSettingsFragment();
        Bundle args = new Bundle();
        int unitId = config.getUnitId() == -1 ? -1 : config.getUnitId();
        args.putInt("UNIT_ID", unitId);
        args.putInt("DEVICE_ID", config.getCameraId());
        args.putString("MAC_ADDRESS", config.getMac());
        args.putBoolean("IS_NEST_CAMERA", config.isNestCamera());
        args.putString("DEVICE_NAME", config.getDeviceDescription());
        args.putBoolean("SUPPORTS_SIGNAL_STRENGTH", config.getSupportsSignalStrength());
        fragment.setArguments(args);
        return fragment;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without attaching to the container; the framework attaches the returned root
        // itself.
        doorbellSettingsViewBinding = DoorbellSettingsFragmentBinding.inflate(inflater, container, false);

        // When no arguments were set, the fields keep their defaults: zero ids, null strings and
        // false or null flags.
        if (getArguments() != null) {
            unitId = getArguments().getInt("UNIT_ID");
            deviceId = getArguments().getInt("DEVICE_ID");
            mac = getArguments().getString("MAC_ADDRESS");
            mIsNestCamera = getArguments().getBoolean("IS_NEST_CAMERA");
            mDeviceName = getArguments().getString("DEVICE_NAME");
            mSupportsSignalStrength = getArguments().getBoolean("SUPPORTS_SIGNAL_STRENGTH");
        }

        return doorbellSettingsViewBinding.getRoot();
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // Reads the chosen index from the dialog result intent, defaulting to 0 when the extra is
        // absent. It is forwarded together with the request and result codes, so the presenter can
        // tell which dialog answered.
        getPresenter().onDialogFinished(requestCode, resultCode, data.getIntExtra("selected_single_choice_item", 0));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateView in the fragment lifecycle, so the identifiers read there are
        // ready. The presenter restarts its work from them each time the fragment starts.
        getPresenter().onStart(unitId, deviceId, mac, mIsNestCamera);
    }

    @NonNull
    @Override
    public DoorbellSettingsPresenter createPresenter() {
        // Builds the presenter with new collaborators. The four chime on and off subtitle texts
        // are resolved from resources here and passed in as plain strings.
        return new DoorbellSettingsPresenterImpl(
                getAlarmApplication(),
                new MultiSystemAccessManager(),
                new RequestProcessor(),
                new DoorbellSettingsFragmentStrings(
                        getString(R.string.indoor_chime_on),
                        getString(R.string.indoor_chime_off),
                        getString(R.string.outdoor_chime_on),
                        getString(R.string.outdoor_chime_off)));
    }

    @Override
    public boolean hasStartInstallationPermission() {
        // True only when the installation permission checker passes. initInstallLayout uses it to
        // choose between a clickable row and a dimmed, disabled one.
        return hasSufficientPermissions(new StartSkybellInstallationPermissionsChecker());
    }

    @Override
    public int getTitleResource() {
        return R.string.doorbell_camera_settings_title;
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.doorbell;
    }

    @Override
    public boolean handleBackButton() {
        // The hardware back button and the toolbar back arrow both call the same presenter method,
        // so they behave alike. The returned flag is whatever the presenter reports.
        return getPresenter().handleBackButton();
    }

    @Override
    public boolean handleBackArrow() {
        return getPresenter().handleBackButton();
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Keeps the menu so initMenuOptions can add items later, then lets the presenter set up
        // the menu.
        this.menu = menu;
        getPresenter().initMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding and with it the view tree. Any view method reached after this point
        // would find the binding null.
        doorbellSettingsViewBinding = null;
    }

    /*
     * Define the title, icon, max and current progress of the seekbar layout.
     */
    private SeekBar addSeekBarLayout(int titleResource, int iconResource, int max, int current, boolean isEnabled) {
        // Inflated with the list as parent for layout params but not attached. addViewAndDivider
        // then appends it with a divider, so the seek bar becomes the newest row.
        SeekbarSettingsLayoutBinding seekbarSettingsLayoutBinding = SeekbarSettingsLayoutBinding.inflate(
                LayoutInflater.from(getAlarmActivity()), doorbellSettingsViewBinding.settingsLinearLayout, false);
        initSeekBarTitle(seekbarSettingsLayoutBinding, titleResource, isEnabled);
        initSeekBarImage(seekbarSettingsLayoutBinding, iconResource, isEnabled);
        SeekBar seekBar = initSeekBar(seekbarSettingsLayoutBinding, max, current, isEnabled);

        addViewAndDivider(seekbarSettingsLayoutBinding.getRoot());
        return seekBar;
    }

    private SeekBar addSeekBarLayout(int titleResource, int max, int current, boolean isEnabled) {
        // Passing NONE_GLYPH makes initSeekBarImage hide the icon view.
        return addSeekBarLayout(titleResource, GlyphConstants.NONE_GLYPH, max, current, isEnabled);
    }

    private SeekBar initSeekBar(SeekbarSettingsLayoutBinding seekbarSettingsLayout, int max, int current, boolean isEnabled) {
        // Max is set before progress, so a progress above the bar's previous maximum is not
        // clamped. For example, max 50 then progress 25 keeps 25.
        seekbarSettingsLayout.settingsSeekbar.setMax(max);
        seekbarSettingsLayout.settingsSeekbar.setProgress(current);
        seekbarSettingsLayout.settingsSeekbar.setEnabled(isEnabled);
        return seekbarSettingsLayout.settingsSeekbar;
    }

    private void initSeekBarTitle(SeekbarSettingsLayoutBinding seekbarSettingsLayout, int titleResource, boolean isEnabled) {
        seekbarSettingsLayout.settingsTitle.setText(titleResource);
        // Disabled rows are dimmed to half opacity rather than hidden.
        seekbarSettingsLayout.settingsTitle.setAlpha(isEnabled ? 1.0f : 0.5f);
    }

    private void initSeekBarImage(SeekbarSettingsLayoutBinding seekbarSettingsLayout, int iconResource, boolean isEnabled) {
        // NONE_GLYPH hides the icon with GONE, so it takes no space. Any other resource is shown,
        // tinted with the menu icon color and dimmed when disabled.
        int visibility = iconResource != GlyphConstants.NONE_GLYPH ? View.VISIBLE : View.GONE;
        seekbarSettingsLayout.settingsImageView.setVisibility(visibility);
        if (iconResource != GlyphConstants.NONE_GLYPH) {
            seekbarSettingsLayout.settingsImageView.setImageResource(iconResource);
            BaseBrandingUtils.setImageViewTint(seekbarSettingsLayout.settingsImageView, getColor(R.color.menu_icon_color));
            seekbarSettingsLayout.settingsImageView.setAlpha(isEnabled ? 1.0f : 0.5f);
        }
    }

    /*
     * Define all the settings layouts.
    */

    @Override
    public void initSmartChimeSettingsLayout(WebViewItemEnum itemEnum, String mac) {

        // Title-only row whose only action is the click below. No field keeps it, so no later call
        // can update it.
        BasicVideoSettingLayout smartChimeToneLayout = new BasicVideoSettingLayout(getViewContext());
        initBasicLayoutHelperWithoutSubtitle(smartChimeToneLayout, R.string.smart_chime_settings);

        // The mac passed in is captured by the lambda and used instead of the field of the same
        // name.
        smartChimeToneLayout.setOnClickListener(v -> smartChimeSettingsClicked(itemEnum, mac));
    }

    private void smartChimeSettingsClicked(WebViewItemEnum itemEnum, String mac) {
        // This web view opens with the troubleshooting client flag set; onConfigureButtonClick
        // opens its web view with the flag cleared.
        boolean useTroubleshootingClient = true;
        EmberWebViewFragment smartChimeTone = EmberWebViewFragment.newInstance(itemEnum, mac, R.string.chime_settings, useTroubleshootingClient);
        startNewFragment(smartChimeTone, true);
    }

    @Override
    public void initPIRSensitivityLayout(int progress, int maxProgress) {
        // The seek bar takes the raw presenter values and is enabled only with write permission.
        // Its change listener is attached separately by setPIRSensitivitySeekBarListener, which
        // must run after this.
        mPIRSensitivitySeekBar = addSeekBarLayout(R.string.motion_sensitity_threshold, maxProgress, progress, hasWriteOnViewChangeCameraSettings());
    }

    @Override
    public void initMotionThresholdLevel(int currentLevel, List<Integer> motionThresholdValues) {
        // Sorted threshold values are placed at keys 0..n-1, and the bar gives each level a
        // 25-step segment. Each user move is snapped to a segment before the level value is sent.
        // Example: values [30, 10, 20] map 0→10, 1→20, 2→30. With current level 20 the index is 1,
        // the bar max is 2 × 25 = 50 and the starting progress is 25.
        SparseIntArray motionThresholdMap = initMotionThresholdMap(motionThresholdValues);
        int currentLevelIndex = findCurrentLevelKeyInMotionThresholdMap(motionThresholdMap, currentLevel);
        // With a single value there is nothing to choose, and with none the map is empty. Both
        // give numLevels 0, and then no row is added.
        int numLevels = motionThresholdMap.size() > 0 ? motionThresholdMap.size() - 1 : 0;
        int segmentSize = 25;
        if (numLevels != 0) {
            // Progress is set before the listener below is attached, so the starting level is not
            // saved back. Without write permission the bar is shown disabled and gets no listener.
            SeekBar motionSensitivitySeekBar = addSeekBarLayout(R.string.motion_sensitity_threshold, numLevels * segmentSize, currentLevelIndex * segmentSize, hasWriteOnViewChangeCameraSettings());
            if (hasWriteOnViewChangeCameraSettings()) {
                motionSensitivitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        // Snap user changes to a segment; the resulting programmatic change saves the level.
                        if (b) {
                            // (segmentSize + 1) / 2 is 13 in integer math. A drag to 37 becomes 50
                            // and stays 50 after scaling, while a drag to 11 becomes 24 and then
                            // 0. 12 is the lowest progress that moves up to 25.
                            int initialProgress = progress + (segmentSize + 1) / 2; // Rounds to the nearest segment.
                            int adjustedProgress = initialProgress / segmentSize * segmentSize; // Scale the number to fit the progress bar.

                            // When the snapped value differs from the current progress, this
                            // programmatic call re-enters onProgressChanged with b false, where
                            // the save happens.
                            seekBar.setProgress(adjustedProgress);
                        } else {
                            // Dividing by the segment size turns progress back into a map key.
                            // Progress 50 is key 2, which sends the threshold value stored there,
                            // 30 in the example above.
                            getPresenter().setMotionThresholdLevel(motionThresholdMap.get(progress / segmentSize));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
            }
        }
    }

    /**
     * Go through sparse array to find the index of the current motion threshold level.
     *
     * @param motionThresholdMap     - A sparse array of motionThreshold levels.
     * @param currentThresholdLevel  - The actual value of the current motion threshold.
     * @return the index of the current level, or 0 if it is not found.
     */
    private int findCurrentLevelKeyInMotionThresholdMap(SparseIntArray motionThresholdMap, int currentThresholdLevel) {
        // Array positions match the keys because initMotionThresholdMap inserts 0..n-1 in order,
        // so returning position i yields the key. With a duplicate value the first position wins:
        // values 10, 20, 20 and level 20 give 1.
        int currentLevelKey = 0;
        for (int i = 0; i < motionThresholdMap.size(); i++) {
            if (motionThresholdMap.valueAt(i) == currentThresholdLevel) {
                currentLevelKey = i;
                break;
            }
        }
        return currentLevelKey;
    }

    /**
     * Initialize the motion threshold sparse array, mapping each index to a value of the sorted list.
     *
     * @param motionThresholdValues - A list of motion threshold values.
     * @return the map from index to motion threshold value.
     */
    private SparseIntArray initMotionThresholdMap(List<Integer> motionThresholdValues) {
        SparseIntArray motionThresholdMap = new SparseIntArray();
        int index = 0;
        // Null or empty input leaves the map empty, which makes initMotionThresholdLevel skip the
        // seek bar.
        if (!CollectionUtilsKt.isNullOrEmpty(motionThresholdValues)) {
            // Sorts the given list itself, so the caller's list is reordered. Ascending order
            // makes higher keys hold higher threshold values. Duplicates are kept under separate
            // keys.
            Collections.sort(motionThresholdValues);
            for (Integer i : motionThresholdValues) {
                motionThresholdMap.put(index, i);
                index++;
            }
        }
        return motionThresholdMap;
    }

    @Override
    public void initOutdoorChimeLevel(int progress, int maxProgress) {
        // Presenter levels are scaled by 25 so the bar moves in visible segments. Max level 3
        // gives bar max 75, and current level 2 gives progress 50. Progress is set before the
        // listener is attached, so the starting level is not saved back.
        SeekBar outdoorChimeSeekBar = addSeekBarLayout(R.string.outdoor_tone, GlyphConstants.SOUND_HIGH, maxProgress * 25, progress * 25, hasWriteOnViewChangeCameraSettings());
        if (hasWriteOnViewChangeCameraSettings()) {
            outdoorChimeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Snap user changes to a segment; the resulting programmatic change saves the level.
                    if (b) {
                        int segmentSize = 25;
                        // (25 + 1) / 2 is 13 in integer math. A drag to 40 gives 53 and then 50,
                        // and a drag to 10 gives 23 and then 0.
                        int initialProgress = i + (segmentSize + 1) / 2; // Rounds to the nearest segment.
                        int adjustedProgress = initialProgress / segmentSize * segmentSize; // Scale the number to fit the progress bar.

                        seekBar.setProgress(adjustedProgress);
                    } else {
                        // Reached from the programmatic setProgress above. i / 25 turns progress
                        // back into a level, so 50 gives 2.
                        getPresenter().setOutdoorChimeLevel(i / 25);
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    //Nothing
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    //Nothing
                }
            });
        }

    }

    @Override
    public void initCallVolumeLayout(int iValue, int iMaxValue) {
        // Built from a parameter object holding the context, title, icon, tint, current value and
        // maximum. No listener is set here; setCallVolumeSeekBarListener adds it and must be
        // called afterwards.
        mCallVolumeLayout = new BasicSettingSeekBarLayout(new BasicSettingSeekBarParams(
                getViewContext(),
                null, 0, R.string.call_volume,
                GlyphConstants.SOUND_HIGH,
                getColor(R.color.menu_icon_color),
                iValue, iMaxValue));

        addViewAndDivider(mCallVolumeLayout);
    }

    @Override
    public void setCallVolumeSeekBarListener(int iStepSize) {
        // The step size comes from the presenter. Every change, whether from the user or from
        // code, is snapped to a multiple of it and sent to the presenter.
        mCallVolumeLayout.getBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Divides as a float, rounds to the nearest step count, then multiplies back. With
                // a step of 10, progress 14 gives 1.4 → 1 → 10, and 15 gives 1.5 → 2 → 20. The
                // outer Math.round receives the inner int widened to float, which leaves the whole
                // number unchanged.
                int roundedNumber = (Math.round(Math.round((float) i / iStepSize)) * iStepSize);
                // When the snapped value differs, this re-enters the listener with that value,
                // which snaps to itself. The presenter can therefore receive the same volume
                // twice.
                seekBar.setProgress(roundedNumber);
                getPresenter().setCallVolume(roundedNumber);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //Nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //Nothing
            }
        });
    }

    @Override
    public void setPIRSensitivitySeekBarListener() {
        mPIRSensitivitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Setting the progress to its own value fires no further callback, so each change,
                // user or programmatic, reaches the presenter once.
                seekBar.setProgress(i);
                getPresenter().setPIRSensitivity(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //Nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //Nothing
            }
        });
    }

    @Override
    public void initDeviceName(String sName) {
        // A blank focusable view is inserted first, so it comes before the name field in the
        // list's focus order.
        View fillerView = new View(getAlarmActivity());
        fillerView.setFocusable(true);
        fillerView.setFocusableInTouchMode(true);

        doorbellSettingsViewBinding.settingsLinearLayout.addView(fillerView);

        // Inflated without attaching, then added with a divider at the end of the list.
        SettingsEdittextBinding editTextBinding = SettingsEdittextBinding.inflate(LayoutInflater.from(getAlarmActivity()), doorbellSettingsViewBinding.settingsLinearLayout, false);
        editTextBinding.settingsTextInputLayout.setHint(getString(R.string.device_name));
        // The text is set before any watcher is attached, so the starting name is not reported as
        // an edit.
        editTextBinding.settingsEditText.setText(sName);
        if (hasWriteOnViewChangeCameraSettings()) {
            editTextBinding.settingsEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Sends the full text on every change, so the presenter always holds the
                    // latest name, including an empty one when the field is cleared.
                    getPresenter().setDeviceName(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } else {
            // Without write permission the field shows the name but cannot be edited, and no
            // watcher is attached.
            editTextBinding.settingsEditText.setEnabled(false);
        }

        addViewAndDivider(editTextBinding.getRoot());
    }

    @Override
    public void initBatteryLevelLayout(int batteryLevel) {
        // The returned binding is kept so the refresh, loading and warning calls can reach its
        // views later.
        mBatteryLevelLayout = addBatteryLevelRefreshableLayout(R.string.battery_level, batteryLevel);
    }

    @Override
    public void setBatteryLevelLayoutClickListener(TroubleItem troubleItem) {
        // The trouble condition type is read from the item when the row is clicked, not when the
        // listener is set.
        mBatteryLevelLayout.getRoot().setOnClickListener(v -> getPresenter().batteryLayoutClicked(troubleItem.getTroubleConditionType()));
    }

    @Override
    public void setBatteryRefreshClickListener() {
        // Shows the refresh button and hides the spinner before giving the button its click
        // action.
        showBatteryLevelRefreshButton();
        mBatteryLevelLayout.settingsRefreshButton.setOnClickListener(v -> getPresenter().refreshBatteryButtonClicked());
    }

    @Override
    public void showBatteryLevelLoading() {
        int visibility = View.VISIBLE;
        // Loading and refresh never show together. This method shows the spinner and hides the
        // button, and showBatteryLevelRefreshButton does the reverse.
        mBatteryLevelLayout.settingsLoadingIcon.setVisibility(visibility);
        mBatteryLevelLayout.settingsRefreshButton.setVisibility(View.GONE);
    }

    @Override
    public void showBatteryLevelRefreshButton() {
        int visibility = View.VISIBLE;
        mBatteryLevelLayout.settingsRefreshButton.setVisibility(visibility);
        mBatteryLevelLayout.settingsLoadingIcon.setVisibility(View.GONE);
    }

    @Override
    public void showBatteryTroubleWarningIcon() {
        int visibility = View.VISIBLE;
        // The warning is only ever made visible here; no method in this class hides it again.
        mBatteryLevelLayout.settingsBatteryTroubleWarning.setVisibility(visibility);
    }

    @Override
    public void setBatteryLevelText(int batteryLevel) {
        String batteryLevelText = getPercentageString(batteryLevel);
        mBatteryLevelLayout.settingsSubtitle.setText(batteryLevelText);
        // The default color is applied first. A level that rises above the threshold after a
        // refresh therefore loses the red set by an earlier low reading.
        mBatteryLevelLayout.settingsSubtitle.setTextColor(getColor(R.color.settings_value_text_color));

        // A level of 20 or below counts as low and turns red; 21 keeps the default color.
        if (batteryLevel <= 20) {
            mBatteryLevelLayout.settingsSubtitle.setTextColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.adc_accent_red));
        }
    }

    private String getPercentageString(int batteryLevel) {
        // Formats the level through the x_percentage resource, passing the number as a string
        // argument.
        return getString(R.string.x_percentage, Integer.toString(batteryLevel));
    }

    @Override
    public void finish() {
        // The keyboard is hidden first, while the fragment's views are still present.
        hideKeyboard();
        finishFragment();
    }

    @Override
    public void launchNotificationsFragment() {
        WebViewDoorbellNotificationsFragment fragment = new WebViewDoorbellNotificationsFragment();
        startNewFragment(fragment, true);
    }

    @Override
    public void launchInstallFragment(ArrayList<Integer> cameraIds) {
        // Logs the wizard opening, with this screen as the source, before the installation flow
        // starts.
        CameraInstallationsAnalyticsLogger.trackOpenVideoDeviceInstallationWizard("Doorbell Settings");
        startNewFragment(CameraInstallationFlowManager.launchCameraInstallationFragment(getSelectedCustomerId(), cameraIds), true);
    }

    @Override
    public void launchSignalStrengthSettingsWebView() {
        // Passes the device id as text for the web view item, together with the empty title string
        // and the troubleshooting client flag set.
        startNewFragment(
                EmberWebViewFragment.newInstance(WebViewItemEnum.SIGNAL_STRENGTH_SETTINGS, Integer.toString(deviceId), com.lorvirio.alarmmobile.commonui.R.string.empty_string, true), true);
    }

    @Override
    public void removeAllViews() {
        // Clears every dynamic row and divider so the presenter can rebuild the list from scratch.
        // The row fields still point at the removed views until their init methods run again.
        doorbellSettingsViewBinding.settingsLinearLayout.removeAllViews();
    }

    @Override
    public void initInstallLayout() {
        // The row is clickable only with installation permission. Otherwise it stays visible but
        // disabled and dimmed.
        ViewGroup installLayout = addBasicLayout(R.string.add_camera, R.string.install_another_camera);

        if (hasStartInstallationPermission()) {
            installLayout.setOnClickListener(v -> getPresenter().installLayoutClicked());
        } else {
            installLayout.setEnabled(false);
            installLayout.setAlpha(0.5f);
        }
    }

    @Override
    public void initNotificationLayout() {
        // Without the event notifications permission the row is not added at all, whereas the
        // other permission-gated rows are shown dimmed.
        if (!hasSufficientPermissions(new EventNotificationsPermissionsChecker())) return;

        ViewGroup notificationLayout = addBasicLayout(R.string.push_notifications, R.string.setup_doorbell_notifications);

        if (hasWriteOnViewChangeCameraSettings()) {
            notificationLayout.setOnClickListener(v -> getPresenter().notificationLayoutClicked());
        } else {
            notificationLayout.setEnabled(false);
            notificationLayout.setAlpha(0.5f);
        }
    }

    @Override
    public void initRecordingSchedulesLayout() {
        // Follows the notification row's pattern: clickable with write permission, dimmed and
        // disabled otherwise.
        ViewGroup recordingSchedulesLayout = addBasicLayout(R.string.video_settings_recording_rules,
                R.string.pause_resume_recording_schedules);
        if (hasWriteOnViewChangeCameraSettings()) {
            recordingSchedulesLayout.setOnClickListener(v -> getPresenter().recordingSchedulesLayoutClicked());
        } else {
            recordingSchedulesLayout.setEnabled(false);
            recordingSchedulesLayout.setAlpha(0.5f);
        }
    }

    @Override
    public void initLEDLayout() {
        mLedLayout = new BasicVideoSettingLayout(getViewContext());
        // The subtitle is fixed text. The row's click listener is set separately by
        // setLEDClickListener, and disableLEDLayout also relies on this field.
        initBasicLayoutHelper(mLedLayout, R.string.led, getString(R.string.led_settings));
    }

    @Override
    public void initDeleteLayout() {
        // Builds two rows. The first is a centered red title row that setDeleteClickListener makes
        // clickable. The second is a centered description row below it with no click action.
        mDeleteLayout = new BasicVideoSettingLayout(getViewContext());
        mDeleteLayout.setTitle(R.string.delete_this_device);
        mDeleteLayout.center();
        mDeleteLayout.setTitleColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.adc_accent_red));
        mDeleteLayout.showOnlyTitle();

        BasicVideoSettingLayout deleteDescriptionLayout = new BasicVideoSettingLayout(getViewContext());
        deleteDescriptionLayout.setSubtitle(R.string.delete_this_device_description);
        deleteDescriptionLayout.showOnlySubtitle();
        deleteDescriptionLayout.center();

        addViewAndDivider(mDeleteLayout);
        addViewAndDivider(deleteDescriptionLayout);
    }

    @Override
    public void initNestSettingsLayout() {
        // Shows the alternate device settings layout from the binding, passing the presenter so
        // that layout's rows report their clicks to it.
        doorbellSettingsViewBinding.progressBar.setVisibility(View.GONE);
        doorbellSettingsViewBinding.nestSettingsLayout.setDeviceName(mDeviceName);
        doorbellSettingsViewBinding.nestSettingsLayout.setupDeviceSettingsLayoutClickListener(getPresenter());
        doorbellSettingsViewBinding.nestSettingsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDeleteClickListener() {
        mDeleteLayout.setOnClickListener(v -> getPresenter().deleteLayoutClicked());
    }

    @Override
    public void setLEDClickListener() {
        mLedLayout.setOnClickListener(v -> getPresenter().ledLayoutClicked());
    }

    @Override
    public void disableLEDLayout() {
        mLedLayout.disable();
    }

    private ViewGroup addBasicLayout(int titleResource, int subtitleResource) {
        // Inflated without attaching, titled, given an optional subtitle, then appended with a
        // divider. The root is returned so the caller can add a click action or disable it.
        BasicSettingsLayoutBinding basicSettingsLayout = BasicSettingsLayoutBinding.inflate(
                LayoutInflater.from(getAlarmActivity()), doorbellSettingsViewBinding.settingsLinearLayout, false);
        basicSettingsLayout.settingsTitle.setText(titleResource);
        updateSubtitleText(basicSettingsLayout.settingsSubtitle, subtitleResource);

        addViewAndDivider(basicSettingsLayout.getRoot());
        return basicSettingsLayout.getRoot();
    }

    private BasicRefreshableSettingsLayoutBinding addBatteryLevelRefreshableLayout(int titleResource, int batteryLevel) {
        // Works like addBasicLayout but returns the whole binding, because callers need its
        // refresh button, loading icon, warning icon and subtitle.
        BasicRefreshableSettingsLayoutBinding basicLayout = BasicRefreshableSettingsLayoutBinding.inflate(
                LayoutInflater.from(getAlarmActivity()), doorbellSettingsViewBinding.settingsLinearLayout, false);
        basicLayout.settingsTitle.setText(titleResource);
        String batteryPercentage = getPercentageString(batteryLevel);
        basicLayout.settingsSubtitle.setText(batteryPercentage);
        // Only the low case sets a color here; other levels keep the layout's own text color.
        // setBatteryLevelText, by contrast, sets the default color explicitly.
        if (batteryLevel <= 20) {
            basicLayout.settingsSubtitle.setTextColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.adc_accent_red));
        }
        addViewAndDivider(basicLayout.getRoot());
        return basicLayout;
    }

    @Override
    public void showLedOptionsLayout() {
        doorbellSettingsViewBinding.doorbellLedPage.showLedOptionsLayout();
    }

    @Override
    public void hideLedOptionsLayout() {
        doorbellSettingsViewBinding.doorbellLedPage.hideLedOptionsLayout();
    }

    @Override
    public void setIndoorChimeSubtitleText(String subtitleText) {
        // Relies on initIndoorChime having created the row; the outdoor variant below relies on
        // initOutdoorChime in the same way.
        mIndoorChimeLayout.setSubtitleText(subtitleText);
    }

    @Override
    public void setOutdoorChimeSubtitleText(String subtitleText) {
        mOutdoorChimeLayout.setSubtitleText(subtitleText);
    }

    @Override
    public void setIndoorChimeClickListener() {
        // On each toggle the new state is stored first, and only then is the presenter asked to
        // change the subtitle.
        mIndoorChimeLayout.setToggleListener((buttonView, isChecked) -> {
            getPresenter().setIndoorChime(isChecked);
            getPresenter().changeIndoorChimeSubtitleText();
        });
    }

    @Override
    public void setOutdoorChimeClickListener() {
        // Uses the same two-step order as the indoor chime: store the state, then change the
        // subtitle.
        mOutdoorChimeLayout.setToggleListener((buttonView, isChecked) -> {
            getPresenter().setOutdoorChime(isChecked);
            getPresenter().changeOutdoorChimeSubtitleText();
        });
    }

    @Override
    public void setWedgeTypeClickListener() {
        mWedgeTypeLayout.setOnClickListener(v -> getPresenter().wedgeLayoutClicked());
    }

    @Override
    public void setResolutionAndQualityClickListener() {
        mResolutionAndQualityLayout.setOnClickListener(v -> getPresenter().resolutionAndQualityLayoutClicked());
    }

    @Override
    public void setMotionDetectionClickListener() {
        mMotionDetectionLayout.setOnClickListener(v -> getPresenter().motionDetectionLayoutClicked());
    }

    @Override
    public void setChimeTypeClickListener() {
        mChimeTypeLayout.setOnClickListener(v -> getPresenter().chimeLayoutClicked());
    }

    @Override
    public void initIndoorChime(boolean enabled) {
        // The row is kept so the toggle listener, subtitle and enable or disable calls can reach
        // it later.
        mIndoorChimeLayout = new BasicSettingToggleLayout(getViewContext(), null, 0, enabled, R.string.indoor_chime);
        addViewAndDivider(mIndoorChimeLayout);
    }

    @Override
    public void initOutdoorChime(boolean enabled) {
        mOutdoorChimeLayout = new BasicSettingToggleLayout(getViewContext(), null, 0, enabled, R.string.outdoor_tone);
        addViewAndDivider(mOutdoorChimeLayout);
    }

    private void updateSubtitleText(TextView settingsSubtitle, int subtitleResource) {
        // A subtitle resource of -1 marks a row without a subtitle, so the subtitle view is hidden
        // instead of given text.
        if (subtitleResource == -1) {
            settingsSubtitle.setVisibility(View.GONE);
        } else {
            settingsSubtitle.setText(subtitleResource);
        }
    }

    @Override
    public void initIRLED(boolean enabled) {
        // The LED page builds the toggle, and the listener forwards each change to the presenter.
        // The PIR and device LED toggles below follow the same pattern.
        doorbellSettingsViewBinding.doorbellLedPage.initIRLED(
                enabled,
                R.string.ir_led,
                (buttonView, isChecked) -> getPresenter().setIRLEDOn(isChecked)
        );
    }

    @Override
    public void initPIRTriggeredLED(boolean enabled) {
        doorbellSettingsViewBinding.doorbellLedPage.initPIRTriggeredLED(
                enabled,
                R.string.pir_led,
                (buttonView, isChecked) -> getPresenter().setPIRLED(isChecked)
        );

    }

    @Override
    public void initDeviceLED(boolean enabled) {
        doorbellSettingsViewBinding.doorbellLedPage.initDeviceLED(
                enabled,
                R.string.led,
                (buttonView, isChecked) -> getPresenter().setDeviceLEDOn(isChecked)
        );
    }

    @Override
    public void initLEDBrightnessSlider(int progress, int maxProgress) {
        doorbellSettingsViewBinding.doorbellLedPage.initLEDBrightnessSlider(
                progress,
                maxProgress,
                getColor(R.color.menu_icon_color),
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        // Every change, from the user or from code, is forwarded unchanged; unlike
                        // the other seek bars here, no snapping is applied.
                        getPresenter().setCurrentLedIntensity(i);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                }
        );
    }

    @Override
    public void initLEDColorPicker(String color) {
        // The callback's picked color, not the starting color argument, is what goes to the
        // presenter.
        doorbellSettingsViewBinding.doorbellLedPage.initLEDColorPicker(
                color,
                (colorPicker, color1) -> getPresenter().setCurrentColor(color1)
        );
    }

    @Override
    public void showLedSettingsLayout() {
        // Each of the four show methods sets the same four panels and leaves one visible. This one
        // shows the LED page; the others show recording schedules, the settings list or only the
        // progress bar.
        doorbellSettingsViewBinding.progressBar.setVisibility(View.GONE);
        doorbellSettingsViewBinding.doorbellLedPage.setVisibility(View.VISIBLE);
        doorbellSettingsViewBinding.settingsLinearLayout.setVisibility(View.GONE);
        doorbellSettingsViewBinding.recordingSchedulesFrameLayout.setVisibility(View.GONE);
    }


    @Override
    public void showRecordingSchedulesLayout() {
        doorbellSettingsViewBinding.progressBar.setVisibility(View.GONE);
        doorbellSettingsViewBinding.doorbellLedPage.setVisibility(View.GONE);
        doorbellSettingsViewBinding.settingsLinearLayout.setVisibility(View.GONE);
        doorbellSettingsViewBinding.recordingSchedulesFrameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNormalSettingsLayout() {
        doorbellSettingsViewBinding.progressBar.setVisibility(View.GONE);
        doorbellSettingsViewBinding.doorbellLedPage.setVisibility(View.GONE);
        doorbellSettingsViewBinding.settingsLinearLayout.setVisibility(View.VISIBLE);
        doorbellSettingsViewBinding.recordingSchedulesFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar() {
        doorbellSettingsViewBinding.progressBar.setVisibility(View.VISIBLE);
        doorbellSettingsViewBinding.doorbellLedPage.setVisibility(View.GONE);
        doorbellSettingsViewBinding.settingsLinearLayout.setVisibility(View.GONE);
        doorbellSettingsViewBinding.recordingSchedulesFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void initRecordingSchedulesView(ArrayList<RecordingsListItem> recordingsList) {
        // Hides the inner loading bar, shows the schedule list and clears its old rows before
        // building, so repeated calls do not stack duplicates. This fragment is passed as the
        // configure listener.
        doorbellSettingsViewBinding.recordingSchedulesProgressBar.setVisibility(View.GONE);
        doorbellSettingsViewBinding.recordingSchedulesLinearLayout.getRoot().setVisibility(View.VISIBLE);
        doorbellSettingsViewBinding.recordingSchedulesLinearLayout.recordingSchedulesLayout.removeAllViews();
        RecordingScheduleHelper.getRecordingScheduleView(
                getAlarmActivity(),
                doorbellSettingsViewBinding.recordingSchedulesLinearLayout.recordingSchedulesLayout,
                recordingsList,
                this);
    }

    @Override
    public void initChimeTypeLayout(String chimeType) {
        mChimeTypeLayout = new BasicVideoSettingLayout(getViewContext());
        initBasicLayoutHelper(mChimeTypeLayout, R.string.chime_type, chimeType);
    }

    @Override
    public void initWedgeTypeLayout(String title, String wedgeType) {
        // A null title falls back to the wedge type resource text.
        String wedgeTitle = title == null ? getString(R.string.wedge_type) : title;
        mWedgeTypeLayout = new BasicVideoSettingLayout(getViewContext());
        initBasicLayoutHelper(mWedgeTypeLayout, wedgeTitle, wedgeType);
    }

    @Override
    public void initSignalStrengthLayout() {
        // The row is added only when the arguments said the device supports signal strength, and
        // its click goes to the presenter.
        if (mSupportsSignalStrength) {
            BasicVideoSettingLayout mSignalStrengthLayout = new BasicVideoSettingLayout(getViewContext());
            initBasicLayoutHelperWithoutSubtitle(mSignalStrengthLayout, R.string.video_settings_signal_strength_label);
            mSignalStrengthLayout.setOnClickListener(v -> getPresenter().signalStrengthLayoutClicked());
        }
    }

    @Override
    public void initResolutionAndQualityLayout(String title, String option) {
        // Title and option arrive as ready text from the presenter. The option becomes the
        // subtitle that setCurrentResolutionAndQualitySubtitle later replaces.
        mResolutionAndQualityLayout = new BasicVideoSettingLayout(getViewContext());
        initBasicLayoutHelper(mResolutionAndQualityLayout, title, option);
    }

    @Override
    public void initMotionDetectionLayout(String mode) {
        mMotionDetectionLayout = new BasicVideoSettingLayout(getViewContext());
        initBasicLayoutHelper(mMotionDetectionLayout, R.string.motion_detection, mode);
    }

    private void initBasicLayoutHelper(BasicVideoSettingLayout videoSettingLayout, String title, String values) {
        videoSettingLayout.setTitle(title);
        videoSettingLayout.setSubtitle(values);
        addViewAndDivider(videoSettingLayout);
    }

    private void initBasicLayoutHelperWithoutSubtitle(BasicVideoSettingLayout videoSettingLayout, int titleResourceId) {
        // The resource is resolved to a string because the title setter used here takes text.
        videoSettingLayout.setTitle(getResources().getString(titleResourceId));
        videoSettingLayout.showOnlyTitle();
        addViewAndDivider(videoSettingLayout);
    }

    private void initBasicLayoutHelper(BasicVideoSettingLayout videoSettingLayout, int titleResourceId, String values) {
        String title = getResources().getString(titleResourceId);
        initBasicLayoutHelper(videoSettingLayout, title, values);
    }

    @Override
    public void showSingleChoiceDialog(String[] values, int requestCode) {
        // The chosen item comes back through onDialogFinished with this request code, which lets
        // the presenter match the answer to its dialog.
        showFragmentDialog(DialogFactory.buildDoorbellSettingsSingleChoiceDialog(values, this, requestCode));
    }

    @Override
    public void showDeleteDialog() {
        showFragmentDialog(DialogFactory.buildDeleteDialog(this, R.string.delete_device, getString(R.string.delete_dialog_description), 35));
    }

    @Override
    public void showDeleteDoorbellSnackbarSuccess(String deviceName) {
        showDoorbellSnackbar(deviceName, R.string.successful_delete_camera_toast_message);
    }

    @Override
    public void showDeleteDoorbellSnackbarFailure(String deviceName) {
        showDoorbellSnackbar(deviceName, R.string.failed_delete_camera_toast_message);
    }

    @Override
    public void showSaveDoorbellSettingsSnackbarSuccess() {
        String message = getString(R.string.doorbell_camera_successful_saved_settings_snackbar_message);
        showDoorbellSnackbar(message);
    }

    @Override
    public void showDoorbellSettingsSnackbarFailure(String message) {
        showDoorbellSnackbar(message);
    }

    private void showDoorbellSnackbar(String name, @StringRes int resId) {
        // Inserts the device name into the message resource as its format argument.
        String message = getString(resId, name);
        showSnackbar(message);
    }

    private void showDoorbellSnackbar(String message) {
        showSnackbar(message);
    }

    @Override
    public void showMotionDetectionDialog(String[] values, int requestCode) {
        showFragmentDialog(DialogFactory.buildDoorbellSettingsSingleChoiceDialog(
                R.string.motion_detection_description, values, DoorbellSettingsFragment.this, requestCode));
    }

    @Override
    public void disableAndUncheckIndoorChime() {
        mIndoorChimeLayout.disable();
    }

    @Override
    public void enableAndCheckIndoorChime() {
        mIndoorChimeLayout.enable();
    }

    @Override
    public void enableCallVolume() {
        mCallVolumeLayout.enable();
    }

    @Override
    public void disableCallVolume() {
        mCallVolumeLayout.disable();
    }

    @Override
    public void setCurrentResolutionAndQualitySubtitle(String subtitle) {
        mResolutionAndQualityLayout.setSubtitle(subtitle);
    }

    @Override
    public void setCurrentSelectedChimeTypeTitle(String subtitle) {
        mChimeTypeLayout.setSubtitle(subtitle);
    }

    @Override
    public void setCurrentSelectedWedgeTypeTitle(String subtitle) {
        mWedgeTypeLayout.setSubtitle(subtitle);
    }

    @Override
    public void setCurrentSelectedMotionDetectionTitle(String subtitle) {
        mMotionDetectionLayout.setSubtitle(subtitle);
    }

    private boolean hasWriteOnViewChangeCameraSettings() {
        // A new checker is built on each call, so the permission is re-read every time. Several
        // methods call this once to choose the enabled state and again before attaching listeners.
        return hasSufficientPermissions(new ViewChangeVideoSettingsWritePermissionsChecker());
    }

    private void addViewAndDivider(View view) {
        // Each row is followed by a divider, so the list alternates row and divider;
        // removeAllViews clears both.
        doorbellSettingsViewBinding.settingsLinearLayout.addView(view);
        doorbellSettingsViewBinding.settingsLinearLayout.addView(createDivider());
    }

    @Override
    public void finishWithUpdateDoorbellListResult() {
        Bundle result = new Bundle();
        // The UPDATE_DOORBELL_LIST flag is set as the fragment result before finishing, so it is
        // in place when this screen closes.
        result.putBoolean("UPDATE_DOORBELL_LIST", true);
        setFragmentResults(result);
        finish();
    }

    @Override
    public void onConfigureButtonClick(int recordingTypeid) {
        boolean useTroubleshootingClient = false;
        // Schedule rows pass a numeric type that fromInt turns into a web view item. The mac field
        // identifies the device, and the troubleshooting client flag is cleared.
        EmberWebViewFragment webViewFragment = EmberWebViewFragment.newInstance(WebViewItemEnum.fromInt(recordingTypeid), mac, R.string.recording_schedules_configure, useTroubleshootingClient);
        startNewFragment(webViewFragment, true);
    }

    @Override
    public void launchNestSettings() {
        NestSettingsFragment nestSettingsFragment = new NestSettingsFragment();
        startNewFragment(nestSettingsFragment, true);
    }

    @Override
    public void initMenuOptions() {
        // Uses the menu saved by initOptionsMenu, so it must run after that. Tapping the check
        // glyph button triggers the presenter's save.
        initializeMenuGlyphButton(menu, 101, R.string.save, R.string.save, GlyphConstants.CHECK,
                view -> getPresenter().saveButtonClicked());
    }

    @Override
    public void showRecordingRulesWebView(String macOrNVRId) {
        boolean useTroubleshootingClient = true;
        // Takes its identifier from the presenter rather than from the mac field, and opens with
        // the troubleshooting client flag set.
        EmberWebViewFragment webViewFragment = EmberWebViewFragment.newInstance(WebViewItemEnum.VIDEO_RULES, macOrNVRId, R.string.video_rules, useTroubleshootingClient);
        startNewFragment(webViewFragment, true);
    }

    @Override
    public void showTroubleshootWebView(int themeResId) {
        // Opened with the device id stored from the arguments.
        TroubleshootWebViewFragment troubleshootWebViewFragment = TroubleshootWebViewFragment.newInstance(deviceId, themeResId, true);
        startNewFragment(troubleshootWebViewFragment, true, true);
    }

    @Override
    public boolean hasTitle() {
        // Fixed screen chrome: this screen shows a title and a back arrow but no history.
        return true;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }
}
