/*
 * Base class for a light row: it inflates the row layout, wires the on, off and single-button
 * taps, and paints the pressed, unpressed and disabled button states. Subclasses supply glyphs,
 * names, the on state and the request through abstract methods. Each tap updates the UI and calls
 * the subclass hook before building and sending the request, so the request sees the new state.
 * completeInit must run after the subclass has its data, because it reads glyphs and descriptions
 * through those hooks.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.LightsRowBinding;
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightRequestSender;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.TurnLightsOnOffWithDimmingRequest;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

public abstract class LightViewItemWrapper {

    protected LightRequestSender mLightRequestSender;
    protected Context mContext;
    protected int mCustomerId;
    /**
     * Chooses whether the unselected button in a pair gets its normal background or the disabled
     * one.
     */
    protected boolean canSendCommand;
    protected LightsRowBinding mLightsRowBinding;

    /**
     * Light id that marks the aggregate "all lights and switches" row.
     */
    protected final int ALL_LIGHTS_AND_SWITCHES_LIGHT_ITEM_ID = -1;

    public LightViewItemWrapper(LightRequestSender LightRequestSender,
                                Context context,
                                ViewGroup group,
                                int customerId,
                                boolean canSendCommand) {
        mLightRequestSender = LightRequestSender;
        mContext = context;
        mCustomerId = customerId;
        this.canSendCommand = canSendCommand;

        // The binding must exist before init() runs, because init() attaches listeners to its
        // views.
        mLightsRowBinding = LightsRowBinding.inflate(LayoutInflater.from(context));

        // This call goes to any subclass override while the subclass's own fields are still
        // unassigned.
        init();
    }

    protected void init() {
        mLightsRowBinding.lightRowLightOffButton.setOnClickListener(
                v -> {
                    updateUiForLightOff();
                    offButtonClicked();
                    // The hook runs before buildRequest so that the request reflects the off
                    // state. The flags mark this as a button tap that turns the light off.
                    sendRequest(buildRequest(), false, false);
                });

        mLightsRowBinding.lightRowLightOnButton.setOnClickListener(
                v -> {
                    updateUiForLightOn();
                    onButtonClicked();
                    sendRequest(buildRequest(), false, true);
                });

        mLightsRowBinding.lightRowLightSingleButton.setOnClickListener(
                v -> {
                    singleButtonClicked();
                    // The on flag is read after singleButtonClicked, so it reflects any state
                    // change that method made.
                    sendRequest(buildRequest(), false, isLightOn());
                });
    }

    public LightsRowBinding getLayout() {
        return mLightsRowBinding;
    }

    protected void updateUiForLightOff() {
        mLightsRowBinding.lightRowLightOffButton.setBackgroundResource(R.drawable.background_lights_off_button_pressed);
        BaseBrandingUtils.setImageViewTint(mLightsRowBinding.lightRowLightOffButtonGlyph, ContextCompat.getColor(mContext, com.lorvirio.alarmmobile.commonui.R.color.gray_0));

        // The selected button shows a pressed background with a gray glyph, and the other button
        // shows its normal background, or the disabled one when commands are not allowed.
        mLightsRowBinding.lightRowLightOnButton.setBackgroundResource(canSendCommand ? R.drawable.background_lights_on_button : R.drawable.background_button_single_disabled);
        BaseBrandingUtils.setImageViewTint(mLightsRowBinding.lightRowLightOnButtonGlyph, ContextCompat.getColor(mContext, com.lorvirio.alarmmobile.android.R.color.lights_on));
    }

    protected void updateUiForLightOn() {
        mLightsRowBinding.lightRowLightOnButton.setBackgroundResource(R.drawable.background_lights_on_button_pressed);
        BaseBrandingUtils.setImageViewTint(mLightsRowBinding.lightRowLightOnButtonGlyph, ContextCompat.getColor(mContext, com.lorvirio.alarmmobile.commonui.R.color.gray_0));

        mLightsRowBinding.lightRowLightOffButton.setBackgroundResource(canSendCommand ? R.drawable.background_lights_off_button : R.drawable.background_button_single_disabled);
        BaseBrandingUtils.setImageViewTint(mLightsRowBinding.lightRowLightOffButtonGlyph, ContextCompat.getColor(mContext, com.lorvirio.alarmmobile.android.R.color.lights_off));
    }

    /**
     * Shows neither button as selected; used on the aggregate row after a single light is
     * commanded.
     */
    protected void unselectAllButtons() {
        mLightsRowBinding.lightRowLightOnButton.setBackgroundResource(R.drawable.background_lights_on_button);
        BaseBrandingUtils.setImageViewTint(mLightsRowBinding.lightRowLightOnButtonGlyph, ContextCompat.getColor(mContext, com.lorvirio.alarmmobile.android.R.color.lights_on));

        mLightsRowBinding.lightRowLightOffButton.setBackgroundResource(R.drawable.background_lights_off_button);
        BaseBrandingUtils.setImageViewTint(mLightsRowBinding.lightRowLightOffButtonGlyph, ContextCompat.getColor(mContext, com.lorvirio.alarmmobile.android.R.color.lights_off));
    }

    protected void disableButtons() {
        disableButton(mLightsRowBinding.lightRowLightOffButton);
        disableButton(mLightsRowBinding.lightRowLightOnButton);
        disableButton(mLightsRowBinding.lightRowLightSingleButton);
    }

    private void disableButton(View button) {
        button.setEnabled(false);
        // A disabled button gets the single disabled background as well as being disabled, so the
        // lack of input is visible.
        button.setBackgroundResource(R.drawable.background_button_single_disabled);
    }

    protected void setGlyphs() {
        mLightsRowBinding.lightRowLightGlyph.setImageResource(getDeviceGlyph());
        mLightsRowBinding.lightRowLightOffButtonGlyph.setImageResource(getOffButtonGlyph());
        mLightsRowBinding.lightRowLightOnButtonGlyph.setImageResource(getOnButtonGlyph());
    }

    protected void setContentDescriptions() {
        String rowContentDescription = getRowContentDescription();
        getRow().setContentDescription(rowContentDescription);
        // The single button reuses the on-button description, because pressing it always means
        // switching on.
        mLightsRowBinding.lightRowLightOffButton.setContentDescription(String.format(mContext.getString(R.string.accessibility_light_switch_off_button), getName()));
        mLightsRowBinding.lightRowLightOnButton.setContentDescription(String.format(mContext.getString(R.string.accessibility_light_switch_on_button), getName()));
        mLightsRowBinding.lightRowLightSingleButton.setContentDescription(String.format(mContext.getString(R.string.accessibility_light_switch_on_button), getName()));
    }

    protected abstract int getDeviceGlyph();

    protected abstract int getOffButtonGlyph();

    protected abstract int getOnButtonGlyph();

    protected abstract void offButtonClicked();

    protected abstract void onButtonClicked();

    protected abstract void singleButtonClicked();

    protected abstract String getName();

    protected abstract TurnLightsOnOffWithDimmingRequest buildRequest();

    protected abstract boolean isLightOn();

    protected abstract String getRowContentDescription();

    /**
     * Glyphs and descriptions depend on subclass data, so this must be called after that data is
     * set, and again whenever it changes.
     */
    protected void completeInit() {
        setGlyphs();
        setContentDescriptions();
    }

    public View getRow() {
        return mLightsRowBinding.getRoot();
    }

    public void sendRequest(TurnLightsOnOffWithDimmingRequest request, boolean isSwitchingSingleLight, boolean isLightBeingEnabled) {
        // The two flags are passed through unchanged; the sender decides what to do with them.
        mLightRequestSender.sendRequest(request, isSwitchingSingleLight, isLightBeingEnabled);
    }
}
