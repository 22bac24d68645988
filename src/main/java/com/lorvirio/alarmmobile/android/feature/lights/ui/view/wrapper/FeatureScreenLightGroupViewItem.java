/*
 * Shows a light group row on the feature screen as a link rather than a switch. It shows the
 * arrow, hides both the on and the off buttons, and sets only the device glyph, keeping the base
 * group row's naming and state logic.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;

import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightRequestSender;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;

public class FeatureScreenLightGroupViewItem extends BaseLightGroupViewItem {

    public FeatureScreenLightGroupViewItem(LightRequestSender requestSender, Context context, LightGroupItem lightGroupItem, int position, boolean immediateResponse) {
        super(requestSender, context, lightGroupItem, position, immediateResponse);
    }

    @Override
    protected void init() {
        super.init();
        // This runs after the base setup, so the arrow and button visibility are applied on top of
        // the centered-name layout.
        mLightsRowBinding.lightGroupArrow.setVisibility(VISIBLE);
        mLightsRowBinding.lightRowLightOffButton.setVisibility(GONE);
        mLightsRowBinding.lightRowLightOnButton.setVisibility(GONE);
    }

    @Override
    protected void setGlyphs() {
        // Only the device glyph is set, because the on and off buttons are hidden and need none.
        mLightsRowBinding.lightRowLightGlyph.setImageResource(getDeviceGlyph());
    }
}
