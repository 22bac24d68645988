package com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper;

import android.content.Context;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightRequestSender;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;

/**
 * Group row built by BasicLightRowBuilder into a parent layout. It keeps the base group row, with
 * its on/off buttons, unlike FeatureScreenLightGroupViewItem.
 */
public class CardLightGroupViewItem extends BaseLightGroupViewItem {

    public CardLightGroupViewItem(LightRequestSender requestSender, Context context, ViewGroup parent, LightGroupItem lightGroupItem, int position, boolean immediateResponse) {
        super(requestSender, context, parent, lightGroupItem, position, immediateResponse);
    }
}
