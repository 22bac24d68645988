/*
 * Lets the user change one light's brightness, RGB color and white temperature, and sends each
 * change to the server as a light command. onCreate takes the light from the arguments, or queues
 * a lights-list request when none was passed, and then applies any saved state. onStart calls
 * init, which builds the tabs, the dimmer, the color picker, the recent-color rows and the white
 * presets from that light, then shows the color or white panel according to mWhiteMode. Dimmer,
 * picker and preset gestures all end in saveColorChanges or handleLightDimmerChanged, which edit
 * mLightItem in place and, when mCanSendCommand is set, queue a TurnLightsOnOffWithDimmingRequest.
 * On back, a changed RGB color is added to the preset history, and LightManager is reset with the
 * edited light before the fragment finishes.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.lights.util.LightManager;
import com.lorvirio.alarmmobile.android.feature.lights.util.LightsUtils;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.AddLightPresetItemsRequest;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightGroupCommand;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightPresetItem;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightsListRequest;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.SingleLightCommandWithDimming;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.TurnLightsOnOffWithDimmingRequest;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.view.BrandedTabLayout;
import com.lorvirio.alarmmobile.android.view.GradientView;
import com.lorvirio.alarmmobile.commonui.view.IndeterminateProgressBarView;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Color, white temperature and dimming options for a single light.
 */
public class LightColorOptionsFragment extends AlarmFragment {
    /**
     * Bundle keys. The first three are written both as newInstance arguments and in
     * onSaveInstanceState; the rest exist only in saved state.
     */
    private static final String EXTRA_CAN_SEND_COMMAND = "EXTRA_CAN_SEND_COMMAND";
    private static final String EXTRA_LOCATION = "EXTRA_LOCATION";
    private static final String EXTRA_LIGHT_ITEM = "EXTRA_LIGHT_ITEM";
    private static final String EXTRA_COLOR = "EXTRA_COLOR";
    private static final String EXTRA_MODE = "EXTRA_MODE";
    private static final String EXTRA_CHANGE_MADE = "EXTRA_CHANGE_MADE";
    private static final String EXTRA_IS_RECENT_COLOR_SELECTED = "EXTRA_IS_RECENT_COLOR_SELECTED";
    private static final String LIGHT_ITEM_DEVICE_ID = "LIGHT_ITEM_DEVICE_ID";

    /**
     * The light being edited. The save methods change it in place, and handleBack hands it to
     * LightManager. It stays null until the arguments or a lights-list response provide it, and
     * most methods skip their work while it is null.
     */
    private LightItem mLightItem;
    /**
     * Used by doHandleUpdate to find this light in a GetLightsListResponse; it is saved with the
     * instance state so a later lookup can still find it.
     */
    private int mLightItemDeviceId;
    private String mLocation;
    /**
     * When false, edits change only the local LightItem: no light command is sent and the preset
     * history is not updated on back.
     */
    private boolean mCanSendCommand;

    private BrandedTabLayout mColorWhiteTabLayout;
    private LinearLayout mLightDimmerLayout;
    private LinearLayout mColorLayout;
    private LinearLayout mWhiteLayout;

    private SeekBar mLightDimmer;
    private GradientView mColorPicker;
    private LinearLayout mBottomFiveRecent;
    private LinearLayout mTopFiveRecent;
    private SeekBar mWhiteDimmer;
    private LinearLayout mWhitePresets;

    /**
     * Kept so initControlLayout can remove the previous listener before rebuilding the tabs, since
     * init runs on every onStart and again after a lights-list response.
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener;

    /**
     * Chooses the visible panel. It also decides which preset rows unSelectAllPresets clears, and
     * whether a preset click sends format 3 or format 1.
     */
    private boolean mWhiteMode;
    /**
     * Set only by the RGB branch of saveColorChanges; handleBack reads it to decide whether to
     * record the color in the preset history.
     */
    private boolean mRGBColorChangeMade;
    /**
     * True while a recent-color preset is shown as selected, so the first picker touch clears that
     * selection only once.
     */
    private boolean mIsRecentColorSelected;
    /**
     * The current RGB color as an ARGB int; init sets it from the light's hex code, and the picker
     * listener updates it while dragging.
     */
    private int mColor;

    private IndeterminateProgressBarView progressBar;

    private ImageView mBrightnessHighImage;
    private ImageView mBrightnessLowImage;
    private ImageView mWhitenessHighImage;
    private ImageView mWhitenessLowImage;

    /**
     * canSendCommand is unboxed by putBoolean, so it must not be null.
     */
    public static LightColorOptionsFragment newInstance(final Boolean canSendCommand,
                                                        final String location,
                                                        final LightItem lightItem) {
        final Bundle args = new Bundle();

        args.putBoolean(EXTRA_CAN_SEND_COMMAND, canSendCommand);
        args.putString(EXTRA_LOCATION, location);
        args.putParcelable(EXTRA_LIGHT_ITEM, lightItem);

        final LightColorOptionsFragment fragment = new LightColorOptionsFragment();
        fragment.setArguments(args);

        return fragment;
    }



    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mCanSendCommand = arguments.getBoolean(EXTRA_CAN_SEND_COMMAND);
            mLocation = arguments.getString(EXTRA_LOCATION);
            mLightItem = arguments.getParcelable(EXTRA_LIGHT_ITEM);
        }

        // The device id is copied so the light can be found again in a refreshed list.
        if (mLightItem != null) {
            mLightItemDeviceId = mLightItem.getItemId();

            // Color format 1 is RGB, 3 is white temperature
            switch (mLightItem.getLightColorFormat()) {
                case 1:
                    mWhiteMode = false;
                    break;
                case 3:
                    mWhiteMode = true;
                    break;
                // Any other format falls back to the light's capability, so a light that supports
                // white control opens on the white panel.
                default:
                    mWhiteMode = mLightItem.getSupportsWhiteLightColorControl();
                    break;
            }
        } else {
            // With no light passed, the whole list is fetched; doHandleUpdate later picks this
            // light by mLightItemDeviceId. No request is queued when getSelectedCustomerId returns
            // -1.
            int customerId = getSelectedCustomerId();
            if (customerId != -1) {
                LightsListRequest request = new LightsListRequest(customerId);
                request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
                new RequestProcessor().queueRequest(request);
            }
        }

        // Saved state is applied after the arguments so it overrides them; the restored mLightItem
        // keeps the edits made before the fragment was recreated.
        if (savedInstanceState != null) {
            mLightItem = savedInstanceState.getParcelable(EXTRA_LIGHT_ITEM);
            mCanSendCommand = savedInstanceState.getBoolean(EXTRA_CAN_SEND_COMMAND);
            mLocation = savedInstanceState.getString(EXTRA_LOCATION);
            mColor = savedInstanceState.getInt(EXTRA_COLOR);
            mWhiteMode = savedInstanceState.getBoolean(EXTRA_MODE);
            mRGBColorChangeMade = savedInstanceState.getBoolean(EXTRA_CHANGE_MADE);
            mIsRecentColorSelected = savedInstanceState.getBoolean(EXTRA_IS_RECENT_COLOR_SELECTED);
            mLightItemDeviceId = savedInstanceState.getInt(LIGHT_ITEM_DEVICE_ID);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.light_color_options_layout, container, false);

        mColorWhiteTabLayout = view.findViewById(R.id.sliding_tab_layout);

        mLightDimmerLayout = view.findViewById(R.id.light_dimmer_layout);
        mLightDimmer = mLightDimmerLayout.findViewById(R.id.light_dimmer);
        mBrightnessLowImage = mLightDimmerLayout.findViewById(R.id.min_image);
        mBrightnessHighImage = mLightDimmerLayout.findViewById(R.id.max_image);

        mColorLayout = view.findViewById(R.id.light_color_layout);
        mColorPicker = view.findViewById(R.id.color_picker);
        mTopFiveRecent = view.findViewById(R.id.light_color_top_five_recent);
        mBottomFiveRecent = view.findViewById(R.id.light_color_bottom_five_recent);

        mWhiteLayout = view.findViewById(R.id.light_white_layout);
        // The brightness and white controls use the same child ids (light_dimmer, min_image,
        // max_image), so each lookup is scoped to its own container.
        LinearLayout whiteDimmerLayout = view.findViewById(R.id.light_white_control_layout);
        mWhiteDimmer =  whiteDimmerLayout.findViewById(R.id.light_dimmer);
        mWhitenessLowImage = whiteDimmerLayout.findViewById(R.id.min_image);
        mWhitenessHighImage = whiteDimmerLayout.findViewById(R.id.max_image);
        mWhitePresets = view.findViewById(R.id.light_white_presets);

        progressBar = view.findViewById(R.id.fragment_progress_bar);

        return view;
    }
    @Override
    public void onStart() {
        super.onStart();
        // The UI is rebuilt from mLightItem every time the fragment starts; doHandleUpdate calls
        // init again once the light arrives.
        init();
    }

    @Override
    public boolean hasActionBarShadow() {
        return false;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(EXTRA_LIGHT_ITEM, mLightItem);
        outState.putBoolean(EXTRA_CAN_SEND_COMMAND, mCanSendCommand);
        outState.putString(EXTRA_LOCATION, mLocation);
        outState.putInt(EXTRA_COLOR, mColor);
        outState.putBoolean(EXTRA_MODE, mWhiteMode);
        outState.putBoolean(EXTRA_CHANGE_MADE, mRGBColorChangeMade);
        outState.putBoolean(EXTRA_IS_RECENT_COLOR_SELECTED, mIsRecentColorSelected);
        outState.putInt(LIGHT_ITEM_DEVICE_ID, mLightItemDeviceId);
    }

    @Override
    public boolean handleBackArrow() {
       return handleBack();
    }

    @Override
    public boolean handleBackButton() {
        return handleBack();
    }

    /**
     * Shared by the back arrow and the system back button, and returns true to consume the event.
     * The history update runs first because it changes the light's preset list before LightManager
     * is re-initialized with that light.
     */
    private boolean handleBack() {
        if (mRGBColorChangeMade && mCanSendCommand) {
            updatePresetHistory();
        }

        //Clear the singleton instance
        LightManager.clear();

        //Initialize LightManager singleton instance with the edited light
        LightManager.getInstance().init(mLightItem);

        finishFragment();
        return true;
    }

    @Override
    public boolean isUpdateRelevant(String requestId) {
        // Request ids are compared with canonical class names, so only responses to these two
        // request types reach doHandleUpdate.
        return TurnLightsOnOffWithDimmingRequest.class.getCanonicalName().equals(requestId)
            || LightsListRequest.class.getCanonicalName().equals(requestId);
    }

    @Override
    public void showProgressIndicator(boolean disableTouches) {
        if (isActiveFragment()) {
            progressBar.startAnimation(disableTouches);
        }
    }

    @Override
    protected void hideProgressIndicator() {
        if (isActiveFragment()) {
            progressBar.stopAnimation();
        }
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle requestExtras) {
        if (response instanceof GetLightsListResponse) {
            // If no light with that id is in the list, mLightItem becomes null and init leaves the
            // screen unchanged.
            mLightItem = ((GetLightsListResponse)response).getLightItemFromId(mLightItemDeviceId);
            init();
        }
    }

    private void init() {
        if (mLightItem != null) {
            setActionBarText(mLightItem.getLightName());
            // Replaces mColor on each init; for example, "#FF0000" parses to 0xFFFF0000, with full
            // alpha.
            mColor = Color.parseColor(mLightItem.getHexStringColorCode());

            // All four sections are built before the panel switch, so toggleViews finds the tabs
            // already in place; preset matching in initColorLayout uses the mColor set just above.
            initControlLayout();
            initLightDimmerLayout();
            initColorLayout();
            initWhiteLayout();

            if (mWhiteMode) {
                switchToWhiteView();
            } else {
                switchToColorView();
            }
        }
    }

    /**
     * Tabs appear only when the light supports both RGB and white control. Otherwise the bar is
     * hidden and the mode chosen in onCreate stays fixed.
     */
    private void initControlLayout() {
        if (mTabSelectedListener != null) {
            mColorWhiteTabLayout.removeOnTabSelectedListener(mTabSelectedListener);
        }
        mColorWhiteTabLayout.removeAllTabs();

        if (mLightItem != null) {
            if (mLightItem.getSupportsRGBColorControl() && mLightItem.getSupportsWhiteLightColorControl()) {
                mColorWhiteTabLayout.addTab(mColorWhiteTabLayout.newTab().setText(getString(R.string.lights_color)));
                mColorWhiteTabLayout.addTab(mColorWhiteTabLayout.newTab().setText(getString(R.string.lights_white)));

                mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Position 0 is the color tab and position 1 the white tab, matching the
                        // order they were added and the index used by updateToggleButtons.
                        if (tab.getPosition() == 0) {
                            switchToColorView();
                        } else {
                            switchToWhiteView();
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                };
                mColorWhiteTabLayout.addOnTabSelectedListener(mTabSelectedListener);
            } else {
                mColorWhiteTabLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The dimmer shows the light's level and is tinted by its on state. A command is sent only
     * from onStopTrackingTouch, so each drag sends one command when the finger lifts rather than
     * one per progress step.
     */
    private void initLightDimmerLayout() {
        if (mLightItem != null) {
            if (mLightItem.getSupportsDimming()) {
                LightsUtils.setSeekBarColorOnOff(getAlarmActivity(), mLightDimmer, mLightItem.getLightOnState());
                mLightDimmer.setProgress(mLightItem.getLightLevel());

                mLightDimmer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        handleLightDimmerChanged(seekBar.getProgress());
                    }
                });

                mBrightnessLowImage.setImageResource(GlyphConstants.BRIGHTNESS_MIN);
                mBrightnessHighImage.setImageResource(GlyphConstants.BRIGHTNESS_MAX);
            } else {
                mLightDimmerLayout.setVisibility(View.GONE);
            }
        }
    }

    private void initColorLayout() {
        if (mLightItem != null) {
            if (mLightItem.getSupportsColorControl()) {

                mColorPicker.setColor(mColor);
                // On ACTION_UP the color already tracked in mColor is committed; any other event
                // while a recent preset is selected clears that selection. Returning false lets
                // the picker handle the touch itself.
                mColorPicker.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        handleColorChange(mColor);
                    } else if (mIsRecentColorSelected) {
                        unSelectAllPresets();
                        mIsRecentColorSelected = false;
                    }
                    return false;
                });

                mColorPicker.setOnColorChangedListener((view, value) -> mColor = value);

                // Recent colors are shown only when the history holds exactly 10 entries: indices
                // 0 to 4 go to the top row and 5 to 9 to the bottom row. With 7 entries, both rows
                // are hidden.
                int size = mLightItem.getRgbPresetHistoryColors().size();
                if (size == 10) {
                    List<Integer> topColors = mLightItem.getRgbPresetHistoryColors().subList(0, 5);
                    List<Integer> bottomColors = mLightItem.getRgbPresetHistoryColors().subList(5, size);

                    initPresetLayoutWithColors(mTopFiveRecent, topColors);
                    initPresetLayoutWithColors(mBottomFiveRecent, bottomColors);
                } else {
                    mTopFiveRecent.setVisibility(View.GONE);
                    mBottomFiveRecent.setVisibility(View.GONE);
                }
            } else {
                mColorLayout.setVisibility(View.GONE);
            }
        }
    }

    private void initWhiteLayout() {
        if (mLightItem != null) {
            if (mLightItem.getSupportsWhiteLightColorControl()) {
                // The white slider shows the light's kelvin percentage and is drawn with a
                // warm-to-cool gradient.
                mWhiteDimmer.setProgress(mLightItem.getKelvinPercentage());
                LightsUtils.setSeekBarColor(getAlarmActivity(), mWhiteDimmer,
                    R.drawable.warm_to_cool_progress);
                LightsUtils.setSeekBarThumbColor(getAlarmActivity(), mWhiteDimmer, com.lorvirio.alarmmobile.commonui.R.color.button_gray);

                mWhiteDimmer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        handleWhiteDimmerChanged(seekBar.getProgress());
                    }
                });

                mWhitenessLowImage.setImageResource(GlyphConstants.LIGHT_SINGLE);
                mWhitenessHighImage.setImageResource(GlyphConstants.LIGHT_SINGLE);

                // The two end icons are tinted warmest and coolest white to label the ends of the
                // slider.
                BaseBrandingUtils.setImageViewTint(mWhitenessLowImage, getColor(R.color.lights_warmest_white));
                BaseBrandingUtils.setImageViewTint(mWhitenessHighImage, getColor(R.color.lights_coolest_white));

                // White presets are built from a copy of LightItem.WHITE_PRESETS only when it has
                // exactly 5 entries; otherwise the row is hidden.
                if (LightItem.WHITE_PRESETS.size() == 5) {
                    List<Integer> presets = new ArrayList<>();
                    for (Integer preset: LightItem.WHITE_PRESETS) {
                        preset.intValue();
                        presets.add(preset);
                    }

                    initPresetLayoutWithColors(mWhitePresets, presets);
                } else {
                    mWhitePresets.setVisibility(View.GONE);
                }
            } else {
                mWhiteLayout.setVisibility(View.GONE);
            }
        }
    }

    private void switchToColorView() {
        mWhiteMode = false;
        toggleViews();
    }

    private void switchToWhiteView() {
        mWhiteMode = true;
        toggleViews();
    }

    /**
     * If the chosen tab is not already current, selectTab fires onTabSelected, which calls
     * switchTo... again. The nested selectTab then hits the tab that is already current, whose
     * reselect callback does nothing, so the recursion stops after one round.
     */
    private void toggleViews() {
        updateToggleButtons();
        mWhiteLayout.setVisibility(mWhiteMode ? View.VISIBLE : View.GONE);
        mColorLayout.setVisibility(mWhiteMode ? View.GONE :View.VISIBLE);
    }

    private void updateToggleButtons() {
        mColorWhiteTabLayout.selectTab(mColorWhiteTabLayout.getTabAt(mWhiteMode ? 1 : 0));
    }


    /**
     * Set the on click listener for the given preset based on the color model
     * @param presetLayout top five recent, bottom five recent or white presets layout
     */
    private void initPresetLayoutWithColors(LinearLayout presetLayout, List<Integer> colors) {
        // The white row is recognized by identity with mWhitePresets; every other layout is
        // treated as an RGB history row.
        boolean whiteTemperature = presetLayout == mWhitePresets;

        //Compare colors without their alpha value
        int color = mColor & 0xFFFFFF;

        // Iterates over the layout's children and reads colors by the same index, so colors must
        // be at least as long as the child count.
        int numPresets = presetLayout.getChildCount();
        for (int i = 0; i < numPresets; i++) {
            RelativeLayout singlePreset = (RelativeLayout) presetLayout.getChildAt(i);

            int presetValue = colors.get(i);
            int presetColor = presetValue & 0xFFFFFF;

            //The middle white preset is drawn half transparent, all others opaque
            int alpha = whiteTemperature && i == (numPresets - 1) / 2 ? 0x80000000 : 0xFF000000;

            // The preset's fill color with the chosen alpha, then white and the border color. With
            // five white presets, (5 - 1) / 2 = 2, so index 2 gets alpha 0x80.
            int[] colorInts = new int[]{presetColor | alpha,
                    getColor(android.R.color.white),
                    getColor(com.lorvirio.alarmmobile.android.R.color.lights_color_circle_border_color)};

            LightsUtils.initPresetLayout(singlePreset, whiteTemperature, colorInts);

            if (whiteTemperature && mLightItem != null) {
                int kelvinPercentage = mLightItem.getKelvinPercentage();
                // White preset i stands for kelvin percentage i * 25, giving 0, 25, 50, 75 and 100
                // for five presets; a preset is marked selected only on an exact match.
                int newPercentage = i * 25;

                if (kelvinPercentage == newPercentage) {
                    changeSelectionForPreset(singlePreset, true);
                }
            } else if (color == presetColor) {
                changeSelectionForPreset(singlePreset, true);
                mIsRecentColorSelected = true;
            }

            // Copied into finals so the click listener can capture them.
            final int position = i;
            final int presetColorValue = presetColor;

            singlePreset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unSelectAllPresets();
                    changeSelectionForPreset(singlePreset, true);

                    int effectiveValue;
                    int newColorFormat;

                    // The branch follows mWhiteMode at click time, not the row clicked. In white
                    // mode the third preset moves the slider to 2 * 25 = 50; in color mode the
                    // preset color goes to the picker and to mColor before it is saved.
                    if (mWhiteMode) {
                        effectiveValue = position * 25;
                        mWhiteDimmer.setProgress(effectiveValue);

                        newColorFormat = 3;
                    } else {
                        effectiveValue = presetColorValue;
                        mColorPicker.setColor(presetColorValue);
                        mIsRecentColorSelected = true;

                        mColor = presetColorValue;

                        newColorFormat = 1;
                    }

                    saveColorChanges(effectiveValue, newColorFormat);
                }
            });
        }
    }

    /**
     * A level of 0 means off. For example, dragging to 0 tints the bar as off, stores level 0 and
     * on state false, and sends with usePresetLevel false.
     */
    private void handleLightDimmerChanged(int level) {
        boolean isOn = level != 0;
        LightsUtils.setSeekBarColorOnOff(getAlarmActivity(), mLightDimmer, isOn);

        if (mLightItem != null) {
            mLightItem.setLightLevel(level);
            mLightItem.setLightOnState(isOn);
        }

        if (mCanSendCommand) {
            sendLightCommand(false);
        }
    }

    /**
     * All white presets are cleared, and one is reselected only if LightsUtils maps the progress
     * to a preset position (a non-negative index). The value is then saved as format 3.
     */
    private void handleWhiteDimmerChanged(int progress) {
        unSelectAllPresets();

        int presetPos = LightsUtils.isWhiteDimmerProgressWhitePreset(progress);
        if (presetPos >= 0) {
            RelativeLayout presetLayout = (RelativeLayout) mWhitePresets.getChildAt(presetPos);
            changeSelectionForPreset(presetLayout, true);
        }

        saveColorChanges(progress, 3);
    }

    private void handleColorChange(int colorValue) {
        saveColorChanges(colorValue, 1);
    }

    /**
     * Stores the value for the given format (3 as kelvin percentage, 1 as a hex color string),
     * forces the light on and records the format. If the level was 0 it is raised to 100 on both
     * the item and the slider, so a color change never leaves the light dark. The command is then
     * sent with usePresetLevel true.
     */
    private void saveColorChanges(int colorValue, int lightColorFormat) {
        if (mLightItem != null) {
            switch (lightColorFormat) {
                case 3:
                    mLightItem.setKelvinPercentage(colorValue);
                    break;
                case 1:
                    // Whether the value is already in the preset history changes how the hex
                    // string is formed.
                    boolean isPreset = LightsUtils
                        .isPreset(colorValue, Utils.collectionToIntArray(mLightItem.getRgbPresetHistoryColors()));
                   mLightItem.setHexStringColorCode(LightsUtils.hexColorStringFromHexColorCode(colorValue,
                       isPreset));
                   mRGBColorChangeMade = true;
                   break;
            }

            mLightItem.setLightOnState(true);
            mLightItem.setLightColorFormat(lightColorFormat);

            if (mLightItem.getLightLevel() == 0) {
                mLightItem.setLightLevel(100);
                mLightDimmer.setProgress(100);
            }
        }

        LightsUtils.setSeekBarColorOnOff(getAlarmActivity(), mLightDimmer, true);

        if (mCanSendCommand) {
            sendLightCommand(true);
        }
    }

    /**
     * Only the rows of the current mode are cleared: the two recent rows in color mode, the white
     * row otherwise.
     */
    private void unSelectAllPresets() {
        if (!mWhiteMode) {
            unSelectAllViewsInLayout(mTopFiveRecent);
            unSelectAllViewsInLayout(mBottomFiveRecent);
        } else {
            unSelectAllViewsInLayout(mWhitePresets);
        }
    }

    private void unSelectAllViewsInLayout(LinearLayout linearLayout) {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            changeSelectionForPreset((RelativeLayout)linearLayout.getChildAt(i), false);
        }
    }

    private void changeSelectionForPreset(RelativeLayout presetLayout, boolean selectPreset) {
        LightsUtils.changeSelectionForPreset(presetLayout, selectPreset);
    }

    /**
     * Builds a command list with this single light and an empty group list, queues it under the
     * selected customer, announces it when accessibility is on, and shows progress without
     * blocking touches. When mLightItem is null the request goes out with an empty light list.
     */
    private void sendLightCommand(boolean usePresetLevel) {
        ArrayList<SingleLightCommandWithDimming> singlePluginCommands = new ArrayList<>();
        ArrayList<LightGroupCommand> groupPluginCommands = new ArrayList<>();

        if (mLightItem != null) {
            singlePluginCommands.add(LightsUtils.buildLightCommand(mLightItem, mLightItem.getLightLevel(),
                usePresetLevel));
        }

        int customerId = getSelectedCustomerId();
        TurnLightsOnOffWithDimmingRequest request = new TurnLightsOnOffWithDimmingRequest(customerId, singlePluginCommands, groupPluginCommands);

        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
        new RequestProcessor().queueRequest(request);

        if (isAccessibilityEnabled()) {
            speak(getString(R.string.lights_command_sent));
        }
        
        showProgressIndicator(false);
    }

    /**
     * Moves the current color to the front of the history, edits the list returned by
     * getRgbPresetHistoryColors in place (so that list must be modifiable), and sends only that
     * one preset to the server. A match at index 3 is removed and reinserted at index 0 with its
     * stored value; a new color is inserted at index 0 as mColor.
     */
    private void updatePresetHistory() {
        if (mLightItem != null) {
            //Compare colors without their alpha value
            int newPresetColorValue = mColor & 0xFFFFFF;

            List<Integer> colors = mLightItem.getRgbPresetHistoryColors();

            int existingPresetIndex = -1;
            for (int i = 0; i < colors.size(); i++) {
                int presetColor = colors.get(i);

                if ((presetColor & 0xFFFFFF) == newPresetColorValue) {
                    existingPresetIndex = i;
                    break;
                }
            }

            Integer addColor = mColor;
            if (existingPresetIndex >= 0) {
                addColor = colors.remove(existingPresetIndex);
            }

            colors.add(0, addColor);
            // Trims from the end until at most 10 remain; for example, a full list of 10 grows to
            // 11 after the insert, and one pass removes index 10.
            for(int i = colors.size(); i > 10; i = colors.size()) {
                colors.remove(i - 1);
            }

            int customerId = getSelectedCustomerId();
            String colorHexCode = LightsUtils
                .hexColorStringFromHexColorCode(addColor, existingPresetIndex >= 0);
            LightPresetItem newPresetItem = new LightPresetItem(mLightItem.getLightId(), colorHexCode, 1);

            AddLightPresetItemsRequest request = new AddLightPresetItemsRequest(customerId, newPresetItem);
            request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
            new RequestProcessor().queueRequest(request);
        }
    }
}
