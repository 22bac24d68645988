/*
 * Presents a light group as one row of the lights list and sends on/off commands for the whole
 * group. The constructor stores the analytics location, then refresh keeps the group item, runs
 * completeInit and writes the group name into the centered name view. If commands cannot be sent
 * or the group has no light ids, the buttons are disabled. The on and off handlers record the new
 * group state on the item. isLightOn compares the item status with ALL_ON, and that result drives
 * both the content description and the level in the group command.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.lights.businessobject.LightGroupState;
import com.lorvirio.alarmmobile.android.feature.lights.businessobject.LightGroupTypeEnum;
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightRequestSender;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightGroupCommand;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.SingleLightCommandWithDimming;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.TurnLightsOnOffWithDimmingRequest;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;

import java.util.ArrayList;

public class BaseLightGroupViewItem extends LightViewItemWrapper {
    /**
     * Not final because refresh assigns it; most overrides read it, so it must be set before they
     * run.
     */
    private LightGroupItem mLightGroupItem;
    private final String mLocation;

    public BaseLightGroupViewItem(LightRequestSender requestSender, Context context, LightGroupItem lightGroupItem, int position, boolean immediateResponse) {
        this(requestSender, context, null, lightGroupItem, position, immediateResponse);
    }

    public BaseLightGroupViewItem(LightRequestSender requestSender, Context context, ViewGroup parent, LightGroupItem lightGroupItem, int position, boolean immediateResponse) {
        super(requestSender, context, parent, position, immediateResponse);
        mLocation = requestSender.getLocationForAnalytics();
        refresh(lightGroupItem);

        // This reads mLightGroupItem, which refresh has just set; a group with an empty light id
        // list gets disabled buttons even when commands are allowed.
        if (!canSendCommand || mLightGroupItem.getLightIds().size() == 0) {
            disableButtons();
        }
    }

    private void refresh(LightGroupItem lightGroupItem) {
        mLightGroupItem = lightGroupItem;
        completeInit();

        // Group rows show their name in the centered view, which init makes visible while it hides
        // the regular name view.
        mLightsRowBinding.lightRowLightNameCenter.setText(getName());
    }

    @Override
    protected void init() {
        super.init();

        mLightsRowBinding.lightRowLightNameCenter.setVisibility(VISIBLE);
        mLightsRowBinding.lightRowLightName.setVisibility(INVISIBLE);
    }

    @Override
    protected String getRowContentDescription() {
        // There are three cases: with no state the description is only the name; otherwise the
        // name is formatted into the on or the off string, depending on isLightOn.
        if (mLightGroupItem.getItemStatus() == LightGroupState.NO_STATE.getValue()) {
            return getName();
        } else if (isLightOn()) {
            return  String.format(mContext.getString(R.string.accessibility_light_group_row_on), getName());
        } else {
            return  String.format(mContext.getString(R.string.accessibility_light_group_row_off), getName());
        }
    }

    @Override
    protected String getName() {
        return mLightGroupItem.getGroupName();
    }

    @Override
    protected int getDeviceGlyph() {
        // Logical groups pick a glyph by group id, and an id other than 1, 3, 4 or 5 falls through
        // to the light group glyph. Other group types give FAVORITE and one further type their own
        // glyphs, and everything else gets the light group glyph.
        if (mLightGroupItem.getGroupType() == LightGroupTypeEnum.LOGICAL) {
            int groupId = mLightGroupItem.getGroupId();
            switch (groupId) {
                case 3:
                    return GlyphConstants.FAVORITE;
                case 4:
                    return GlyphConstants.KEYPAD_DEVICE;
                case 5:
                    return GlyphConstants.SHADES_DOWN;
                case 1:
                    return GlyphConstants.PICO_DEVICE;
            }
        } else {
            switch (mLightGroupItem.getGroupType()) {
                case FAVORITE:
                    return GlyphConstants.FAVORITE;
                case LUTRON:
                    return GlyphConstants.LUTRON;
                default:
                    break;
            }
        }

        return GlyphConstants.LIGHT_GROUP;
    }

    @Override
    protected int getOffButtonGlyph() {
        return GlyphConstants.LIGHT_SINGLE_OFF;
    }

    @Override
    protected int getOnButtonGlyph() {
        return GlyphConstants.LIGHT_SINGLE_ON;
    }

    @Override
    protected void singleButtonClicked() {

    }

    @Override
    protected void offButtonClicked() {
        // The state is set before the content descriptions are refreshed so that the descriptions
        // can reflect the off choice.
        mLightGroupItem.setLightGroupState(LightGroupState.ALL_OFF);
        setContentDescriptions();
        ADCAnalyticsUtils.feature("Lights", mLocation, "Turn_Off_Group");
    }

    @Override
    protected void onButtonClicked() {
        mLightGroupItem.setLightGroupState(LightGroupState.ALL_ON);
        setContentDescriptions();
        ADCAnalyticsUtils.feature("Lights", mLocation, "Turn_On_Group");
    }

    @Override
    protected TurnLightsOnOffWithDimmingRequest buildRequest() {
        // The single-light command list stays empty; the whole group is switched through one group
        // command.
        ArrayList<SingleLightCommandWithDimming> lightCommands = new ArrayList<>();

        ArrayList<LightGroupCommand> groupCommands = new ArrayList<>();
        // The group command carries 255 when isLightOn is true and 0 otherwise.
        groupCommands.add(new LightGroupCommand(mLightGroupItem.getGroupId(), isLightOn() ? 255 : 0));

        return new TurnLightsOnOffWithDimmingRequest(mCustomerId, lightCommands, groupCommands);
    }

    @Override
    protected boolean isLightOn() {
        // Only ALL_ON counts as on; every other status, including NO_STATE, reads as off.
        return mLightGroupItem.getItemStatus() == LightGroupState.ALL_ON.getValue();
    }
}
