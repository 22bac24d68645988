/*
 * Binds one light's data to a row in the lights list and turns taps and dimmer drags into dimming
 * requests. The superclass inflates the row and wires the buttons. refresh then stores the
 * LightItem and draws the glyphs, the descriptions and either a single push-button layout or an
 * on/off layout with a dimmer. Each user action first updates the shared LightItem and the
 * buttons; buildRequest then reads that item to form commands, which go out through the
 * LightRequestSender. A row with light id -1 acts for every row given to setLights, while an
 * individual row resets the buttons of the row given to setAllLight.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.basedevice.CustomIconAdapter;
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightRequestSender;
import com.lorvirio.alarmmobile.android.feature.lights.util.LightsUtils;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightGroupCommand;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.SingleLightCommandWithDimming;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.TurnLightsOnOffWithDimmingRequest;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum;

import java.util.ArrayList;
import java.util.HashMap;

public class LightViewItem extends LightViewItemWrapper {


    /**
     * Location string taken from the request sender and attached to every analytics event this row
     * logs.
     */
    private final String mLocation;

    /**
     * Rows the aggregate row drives. It is read only when this item's light id is -1, so setLights
     * must be called before that row sends a command.
     */
    private ArrayList<LightViewItem> mLights;
    /**
     * Aggregate row, if any, whose on/off buttons are unselected whenever this individual row
     * sends a command.
     */
    private LightViewItem mAllLight;
    /**
     * Current data model for the row. refresh replaces it, clicks and the dimmer change it, and
     * buildLightCommands reads it when forming the request.
     */
    protected LightItem mLightItem;

    public LightViewItem(LightRequestSender LightRequestSender,
                         Context context,
                         LightItem lightItem,
                         int customerId,
                         boolean canSendCommand) {
        this(LightRequestSender, context, null, lightItem, customerId, canSendCommand);
    }

    public LightViewItem(LightRequestSender LightRequestSender,
                         Context context,
                         ViewGroup group,
                         LightItem lightItem,
                         int customerId,
                         boolean canSendCommand) {
        // The superclass inflates the binding and calls init() here, before mLocation and
        // mLightItem are assigned, so the listeners set in init() must read those fields only when
        // they fire.
        super(LightRequestSender, context, group, customerId, canSendCommand);
        mLocation = LightRequestSender.getLocationForAnalytics();

        if (!canSendCommand) {
            disableButtons();
        }

        // refresh must run after the buttons are disabled; the later on/off painting then uses
        // canSendCommand to choose enabled or disabled backgrounds.
        refresh(lightItem);
    }

    /**
     * Replaces the row's data and redraws it. completeInit reads glyphs and descriptions from
     * mLightItem, so the item must be assigned first.
     */
    protected void refresh(LightItem lightItem) {
        mLightItem = lightItem;

        completeInit();
        initRow();
    }

    @Override
    protected void disableButtons() {
        super.disableButtons();
        mLightsRowBinding.lightRowLightDimmer.setEnabled(false);
    }

    @Override
    protected void init() {
        super.init();

        // A drag only sets the level when the finger lifts, which produces one request per
        // gesture. Progress changes during the drag update only the label.
        mLightsRowBinding.lightRowLightDimmer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mLightItem.setLightLevel(seekBar.getProgress());
                // A level of 0 counts as off. Dragging to 0 marks the item off, paints the off
                // state and sends a request flagged as turning the light off.
                mLightItem.setLightOnState(seekBar.getProgress() != 0);
                if (mLightItem.getLightOnState()) {
                    updateUiForLightOn();
                } else {
                    updateUiForLightOff();
                }

                LightsUtils.setSeekBarColorOnOff(mContext, seekBar, mLightItem.getLightOnState());

                // The second argument is true here but false for button taps in the superclass,
                // which marks the request as coming from the dimmer.
                sendRequest(buildRequest(), true, mLightItem.getLightOnState());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Don't care

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mLightsRowBinding.lightRowLightDimmerLabel.setText(String.format(mContext.getString(R.string.seekbar_label), progress));
            }
        });
    }

    protected void initRow() {
        // Push-button lights get one button showing the state of the last command; every other
        // light gets separate on and off buttons.
        if(mLightItem.isPushButton()) {
            initSingleButtonRow();
        } else {
            initMultiButtonRow();
        }
    }

    private void initSingleButtonRow() {

        mLightsRowBinding.lightRowLightOffButton.setVisibility(View.GONE);

        mLightsRowBinding.lightRowLightOnButton.setVisibility(View.GONE);

        // The left-aligned name is hidden with INVISIBLE rather than GONE, so it keeps its space
        // while the centred name is shown.
        mLightsRowBinding.lightRowLightName.setVisibility(View.INVISIBLE);

        mLightsRowBinding.lightRowLightSingleButton.setVisibility(View.VISIBLE);

        initUiForSingleButtonRow();
    }

    protected void initUiForSingleButtonRow() {
        mLightsRowBinding.lightRowLightNameCenter.setVisibility(View.VISIBLE);
        mLightsRowBinding.lightRowLightNameCenter.setText(getName());

        // A last command of 1 means on. For -1 the state glyph is hidden, for 0 it is tinted dark
        // gray, and for any other non-negative value it takes the lights-on colour.
        mLightItem.setLightOnState(mLightItem.getLastCommand() == 1);
        if (mLightItem.getLastCommand() < 0) {
            mLightsRowBinding.lightRowLightSingleButtonStateGlyph.setVisibility(View.GONE);
        } else {
            int tintColor = mLightItem.getLastCommand() == 0
                    ? ContextCompat.getColor(mContext, com.lorvirio.alarmmobile.commonui.R.color.dark_gray)
                    : ContextCompat.getColor(mContext, com.lorvirio.alarmmobile.android.R.color.lights_on);

            BaseBrandingUtils.setImageViewTint(mLightsRowBinding.lightRowLightSingleButtonStateGlyph, tintColor);
        }
    }

    private void initMultiButtonRow() {
        mLightsRowBinding.lightRowLightOffButton.setVisibility(View.VISIBLE);
        mLightsRowBinding.lightRowLightOnButton.setVisibility(View.VISIBLE);
        mLightsRowBinding.lightRowLightSingleButton.setVisibility(View.GONE);

        // If the item has neither a status nor a set state, the buttons are left unpainted and
        // neither appears selected.
        if (mLightItem.getHasStatus() || mLightItem.isLightStateSet()) {
            if (mLightItem.getLightOnState()) {
                updateUiForLightOn();
            } else {
                updateUiForLightOff();
            }
        }

        if (mLightItem.getSupportsColorControl()) {
            showColorChooserButton();
            // The argument is whether the light supports dimming, which chooses whether the dimmer
            // joins the accessibility traversal order.
            updateColorButtonForAccessibility(mLightItem.getSupportsDimming());
        }

        // If the dimmer is hidden, the centred name is used instead of the name placed beside it.
        if (mLightItem.getShowDimmerIfSupported()) {
            updateDimmer();
        } else {
            useCenteredLabel();
        }
    }

    private void useCenteredLabel() {
        mLightsRowBinding.lightRowLightDimmer.setVisibility(View.INVISIBLE);
        mLightsRowBinding.lightRowLightDimmerLabel.setVisibility(View.GONE);
        mLightsRowBinding.lightRowLightName.setVisibility(View.INVISIBLE);
        mLightsRowBinding.lightRowLightNameCenter.setVisibility(View.VISIBLE);
        mLightsRowBinding.lightRowLightNameCenter.setText(getName());
    }

    private void showColorChooserButton() {
        LightsUtils.setBadgeColor(mLightsRowBinding.lightRowLightColorBadge, mLightItem, mContext);
    }

    protected void updateDimmer() {
        mLightsRowBinding.lightRowLightDimmer.setVisibility(View.VISIBLE);
        mLightsRowBinding.lightRowLightDimmerLabel.setVisibility(View.VISIBLE);
        mLightsRowBinding.lightRowLightName.setText(getName());

        LightsUtils.setSeekBarColorOnOff(mContext, mLightsRowBinding.lightRowLightDimmer, mLightItem.getLightOnState());

        // A stored level of 99 is shown as 100; any other level is passed through unchanged.
        mLightsRowBinding.lightRowLightDimmer.setProgress(mLightItem.getLightLevel() == 99 ? 100 : mLightItem.getLightLevel());
        // The label reads the seek bar's progress after setProgress, so it shows what the bar
        // accepted. For example, level 99 makes the label show 100.
        mLightsRowBinding.lightRowLightDimmerLabel.setText(String.format(mContext.getString(R.string.seekbar_label), mLightsRowBinding.lightRowLightDimmer.getProgress()));
    }

    @Override
    protected String getName() {
        return mLightItem.getLightName();
    }

    @Override
    protected int getDeviceGlyph() {
        int glyph;
        // Sub type -1 selects the light-group glyph; every other sub type uses the glyph for the
        // item's custom icon.
        if (mLightItem.getLightSubType() == -1) {
            glyph = GlyphConstants.LIGHT_GROUP;
        } else {
            CustomIconAdapter customIconAdapter = new CustomIconAdapter();
            glyph = customIconAdapter.getDeviceImageFromCustomIcon(mLightItem.getCustomIcon());
        }
        return glyph;
    }

    @Override
    protected int getOffButtonGlyph() {
        int glyph;

        if (mLightItem.getLightSubType() == -1) {
            glyph = GlyphConstants.LIGHT_SINGLE_OFF;
        } else {
            CustomIconAdapter customIconAdapter = new CustomIconAdapter();

            glyph = customIconAdapter.getCustomIconOffButtonGlyph(mLightItem.getCustomIcon());
            // If the custom icon has no off-button glyph, the plain single-light off glyph is used
            // instead.
            if (glyph == GlyphConstants.NONE_GLYPH) {
                glyph = GlyphConstants.LIGHT_SINGLE_OFF;
            }
        }


        return glyph;
    }

    @Override
    protected int getOnButtonGlyph() {
        int glyph;
        if (mLightItem.getLightSubType() == -1) {
            glyph = GlyphConstants.LIGHT_SINGLE_ON;
        } else {
            CustomIconAdapter customIconAdapter = new CustomIconAdapter();

            glyph = customIconAdapter.getCustomIconOnButtonGlyph(mLightItem.getCustomIcon());
            // If the custom icon has no on-button glyph, the plain single-light on glyph is used
            // instead.
            if (glyph == GlyphConstants.NONE_GLYPH) {
                glyph = GlyphConstants.LIGHT_SINGLE_ON;
            }
        }
        return glyph;
    }

    @Override
    protected void offButtonClicked() {
        ADCAnalyticsUtils.feature("Lights", mLocation, "Turn Off");
        // The level is kept, so turning a dimmable light back on restores its previous level
        // unless that level is 0.
        mLightItem.setLightOnState(false);
        LightsUtils.setSeekBarColorOnOff(mContext, mLightsRowBinding.lightRowLightDimmer, false);
    }

    @Override
    protected void onButtonClicked() {
        ADCAnalyticsUtils.feature("Lights", mLocation, "Turn On");
        // A dimmable light switched on from level 0 is raised to full level, both on the item and
        // on the seek bar, so the request does not carry a level of 0.
        if (mLightItem.getSupportsDimming() && mLightItem.getLightLevel() == 0) {
            mLightItem.setLightLevel(100);
            mLightsRowBinding.lightRowLightDimmer.setProgress(100);
        }
        mLightItem.setLightOnState(true);
        LightsUtils.setSeekBarColorOnOff(mContext, mLightsRowBinding.lightRowLightDimmer, true);
    }

    @Override
    protected void singleButtonClicked() {
        // With no previous command the item is left unchanged. The superclass listener still
        // builds and sends a request afterwards, with the current isLightOn() value.
        if (mLightItem.getLastCommand() < 0) { // No state set
            return;
        }

        mLightItem.setLightOnState(true);
        // A push button always counts as switching on, so the last command becomes 1 and the state
        // glyph takes the lights-on tint.
        mLightItem.setLastCommand(1);

        BaseBrandingUtils.setImageViewTint(mLightsRowBinding.lightRowLightSingleButtonStateGlyph,
                ContextCompat.getColor(mContext, com.lorvirio.alarmmobile.android.R.color.lights_on));
    }

    public void setLights(ArrayList<LightViewItem> lights) {
        mLights = lights;
    }

    public void setAllLight(LightViewItem allLightsOn) {
        mAllLight = allLightsOn;
    }

    @Override
    protected TurnLightsOnOffWithDimmingRequest buildRequest() {
        ArrayList<SingleLightCommandWithDimming> lightCommands = buildLightCommands();
        // Commands address individual lights only, so the group command list is always empty.
        ArrayList<LightGroupCommand> groupCommands = new ArrayList<LightGroupCommand>();

        return new TurnLightsOnOffWithDimmingRequest(mCustomerId, lightCommands, groupCommands);
    }

    private ArrayList<SingleLightCommandWithDimming> buildLightCommands() {
        ArrayList<SingleLightCommandWithDimming> lightCommands = new ArrayList<SingleLightCommandWithDimming>();

        // Aggregate row: each other row copies this row's on state, is repainted, and runs its own
        // click hook, which logs its own Turn On or Turn Off event and may raise a level of 0 to
        // 100. One command is then added per row. For example, if mLights holds the aggregate row
        // and two lights, two commands are built.
        if (mLightItem.getLightId() == ALL_LIGHTS_AND_SWITCHES_LIGHT_ITEM_ID) {
            for (LightViewItem light : mLights) {
                if (light.mLightItem.getLightId() == ALL_LIGHTS_AND_SWITCHES_LIGHT_ITEM_ID) {
                    continue;
                }

                light.mLightItem.setLightOnState(mLightItem.getLightOnState());

                if (mLightItem.getLightOnState()) {
                    light.updateUiForLightOn();
                    light.onButtonClicked();
                } else {
                    light.updateUiForLightOff();
                    light.offButtonClicked();
                }

                int dimValue = LightsUtils.getDimmingValueFromLightItem(light.mLightItem);
                lightCommands.add(
                        LightsUtils.buildLightCommand(light.mLightItem, dimValue, false));
                logAnalytics(dimValue);
            }
        } else {
            // Commanding one light means the aggregate row's on/off selection no longer applies,
            // so its buttons are reset to unselected.
            if (mAllLight != null) {
                mAllLight.unselectAllButtons();
            }


            int dimValue = LightsUtils.getDimmingValueFromLightItem(mLightItem);
            lightCommands.add(
                    LightsUtils.buildLightCommand(mLightItem, dimValue, false));
            logAnalytics(dimValue);
        }

        return lightCommands;
    }

    private void logAnalytics(int dimValue) {
        HashMap<String, String> analyticsMap = new HashMap<>();
        // The value is logged as a percentage string; for example, a dim value of 75 is logged as
        // "75%".
        analyticsMap.put("Dim Percentage", dimValue + "%");
        ADCAnalyticsUtils.feature("Lights", mLocation, "Dim", analyticsMap);
    }

    @Override
    protected String getRowContentDescription() {
        // The plain name is the default and is kept when the item has no status.
        String contentDescription = getName();
        if (mLightItem.getHasStatus()) {
            if (mLightItem.getLightId() == -1) {
                if (isLightOn()) {
                    contentDescription = mContext.getString(R.string.accessibility_all_lights_and_switches_on);
                } else {
                    contentDescription = mContext.getString(R.string.accessibility_all_lights_and_switches_off);
                }
            } else {
                // A custom icon other than NOT_SET or LIGHT is described as a switch; otherwise
                // the row is described as a light.
                if (mLightItem.getCustomIcon() != BackendImagesEnum.NOT_SET
                        && mLightItem.getCustomIcon() != BackendImagesEnum.LIGHT) {

                    if (isLightOn()) {
                        contentDescription = String.format(mContext.getString(R.string.accessibility_switch_row_on), getName());
                    } else {
                        contentDescription = String.format(mContext.getString(R.string.accessibility_switch_row_off), getName());
                    }
                } else {
                    if (isLightOn()) {
                        contentDescription = String.format(mContext.getString(R.string.accessibility_light_row_on), getName());
                    } else {
                        contentDescription = String.format(mContext.getString(R.string.accessibility_light_row_off), getName());
                    }
                }
            }
        }

        return contentDescription;
    }

    @Override
    protected boolean isLightOn() {
        return mLightItem.getLightOnState();
    }

    private void updateColorButtonForAccessibility(boolean isDimmerVisible) {
        // The glyph frame becomes an accessibility element labelled as the colour chooser, since
        // it acts as the colour button when colour control is supported.
        mLightsRowBinding.lightRowLightGlyphFrame.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        Resources res = mContext.getResources();
        String description = res.getString(R.string.change_light_color);
        mLightsRowBinding.lightRowLightGlyphFrame.setContentDescription(description);

        // Each call names three consecutive views. With the dimmer the reading order is glyph
        // frame, dimmer, off button, on button; without it, the dimmer is skipped.
        if (isDimmerVisible) {
            ViewAccessibilityExtensionsKt.setTraversalOrder(
                    mLightsRowBinding.getRoot(),
                    mLightsRowBinding.lightRowLightGlyphFrame,
                    mLightsRowBinding.lightRowLightDimmer);
            ViewAccessibilityExtensionsKt.setTraversalOrder(
                    mLightsRowBinding.lightRowLightGlyphFrame,
                    mLightsRowBinding.lightRowLightDimmer,
                    mLightsRowBinding.lightRowLightOffButton);
            ViewAccessibilityExtensionsKt.setTraversalOrder(
                    mLightsRowBinding.lightRowLightDimmer,
                    mLightsRowBinding.lightRowLightOffButton,
                    mLightsRowBinding.lightRowLightOnButton);
        } else {
            ViewAccessibilityExtensionsKt.setTraversalOrder(
                    mLightsRowBinding.getRoot(),
                    mLightsRowBinding.lightRowLightGlyphFrame,
                    mLightsRowBinding.lightRowLightOffButton);
            ViewAccessibilityExtensionsKt.setTraversalOrder(
                    mLightsRowBinding.lightRowLightGlyphFrame,
                    mLightsRowBinding.lightRowLightOffButton,
                    mLightsRowBinding.lightRowLightOnButton);
        }
    }
}
