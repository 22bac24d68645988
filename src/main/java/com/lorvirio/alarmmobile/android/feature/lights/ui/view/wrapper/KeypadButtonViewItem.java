/*
 * Presents a keypad button as a single-button light row where the whole row is tappable. init
 * attaches a click listener to the row root when commands can be sent and otherwise disables the
 * row. A click runs singleButtonClicked, then sends the built request together with the light's
 * resulting on state. Push buttons defer to the parent's single-button handling, while other
 * buttons flip the item's on state and may retint the state glyph. The on and off handlers, the
 * glyph setup and the content description setup do nothing here.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightRequestSender;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

public class KeypadButtonViewItem extends LightViewItem {
    public KeypadButtonViewItem(LightRequestSender requestSender, Context context, LightItem lightItem, int position, boolean immediateResponse) {
        this(requestSender, context, null, lightItem, position, immediateResponse);
    }

    public KeypadButtonViewItem(LightRequestSender requestSender, Context context, ViewGroup parent, LightItem lightItem, int position, boolean immediateResponse) {
        super(requestSender, context, parent, lightItem, position, immediateResponse);
    }

    @Override
    protected void init() {
        // The parent's init is not called, so the row-wide click is the only interaction wired
        // here.
        if (canSendCommand) {
            mLightsRowBinding.getRoot().setOnClickListener(view -> {
                // The handler runs before the request is built, so buildRequest and the isLightOn
                // argument reflect any state change it made.
                singleButtonClicked();
                sendRequest(buildRequest(), false, isLightOn());
            });
        } else {
            disableButtons();
        }
    }

    @Override
    protected void disableButtons() {
        super.disableButtons();

        mLightsRowBinding.getRoot().setEnabled(false);
        // The row itself acts as the button, so both its click handling and its background are
        // switched to the disabled look.
        mLightsRowBinding.getRoot().setBackgroundResource(R.drawable.background_button_single_disabled);
    }

    @Override
    protected void initRow() {
        // Keypad buttons always use the single-button row layout.
        initUiForSingleButtonRow();
    }

    @Override
    protected void setGlyphs() {
    }

    @Override
    protected void setContentDescriptions() {
    }

    @Override
    protected int getDeviceGlyph() {
        return GlyphConstants.NONE_GLYPH;
    }

    @Override
    protected int getOffButtonGlyph() {
        return GlyphConstants.NONE_GLYPH;
    }

    @Override
    protected int getOnButtonGlyph() {
        return GlyphConstants.NONE_GLYPH;
    }

    @Override
    protected void singleButtonClicked() {
        if (mLightItem.isPushButton()) {
            ADCAnalyticsUtils.feature("Lights", "Feature Screen", "Turn On");
            super.singleButtonClicked();
        } else {
            // A non-push button toggles its stored state on every tap, and analytics logs the new
            // state as a true/false string.
            mLightItem.setLightOnState(!mLightItem.getLightOnState());
            ADCAnalyticsUtils.feature("Lights", "Feature Screen", ADCAnalyticsUtilsActions.trueFalseString(mLightItem.getLightOnState()));

            // The tint changes only when a last command is recorded, meaning a value of zero or
            // more; otherwise the glyph keeps its current color.
            if (mLightItem.getLastCommand() >= 0) {
                int glyphColor = mLightItem.getLightOnState() ?
                        ContextCompat.getColor(mContext, R.color.lights_on) :
                        ContextCompat.getColor(mContext, com.lorvirio.alarmmobile.commonui.R.color.dark_gray);
                BaseBrandingUtils.setImageViewTint(mLightsRowBinding.lightRowLightSingleButtonStateGlyph, glyphColor);
            }
        }
    }

    @Override
    protected void offButtonClicked() {
        return;
    }

    @Override
    protected void onButtonClicked() {
        return;
    }
}
