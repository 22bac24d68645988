package com.lorvirio.alarmmobile.android.feature.lights.util;

import android.content.Context;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightRequestSender;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper.BaseLightGroupViewItem;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper.CardLightGroupViewItem;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper.LightViewItem;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper.LightViewItemWrapper;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.commonui.util.ViewUtils;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for building Lights List
 */
public class BasicLightRowBuilder {

    /**
     * Executes the adding and linking of rows to the Lights List.
     *
     * @param parent               The parent layout
     * @param lightsId             The light group id
     * @param getLightsListResponse The lights list response
     * @return The number of rows
     */
    public int buildLightsList(final LinearLayout parent, final int lightsId,
                        final GetLightsListResponse getLightsListResponse,
                        final LightRequestSender fragment,
                        final Context context,
                        final int fabLightPanelDimenId,
                        final boolean isDimenSectionVisible) {

        // The list starts empty, so both early exits report zero rows.
        final ArrayList<LightViewItemWrapper> lightViewItemWrapperList = new ArrayList<>();

        // With a null parent or response, 0 is returned and the layout is left untouched, so any
        // existing rows stay on screen.
        if (parent == null || getLightsListResponse == null) {
            return lightViewItemWrapperList.size();
        }

        final LightGroupItem curLightGroupItem = getLightsListResponse.getLightGroupItemFromId(lightsId);
        // A missing group, or one with neither light ids nor group ids, also returns 0 without
        // clearing the parent's old rows.
        if (curLightGroupItem != null
                && (!CollectionUtilsKt.isNullOrEmpty(curLightGroupItem.getLightIds())
                || !CollectionUtilsKt.isNullOrEmpty(curLightGroupItem.getLightGroupIds()))) {

            List<LightItem> curLightList = getLightsListResponse.getLightsFromIds(curLightGroupItem.getLightIds());

            // Group rows are added before single light rows, so groups always appear above lights
            // in the layout.
            final List<LightGroupItem> curLightGroupItemList = getLightsListResponse.getLightGroupsFromIds(curLightGroupItem.getLightGroupIds());
            for (final LightGroupItem lightGroupItem: curLightGroupItemList) {
                final BaseLightGroupViewItem lightViewItemWrapper = buildLightGroupViewItem(parent, fragment, context,
                        lightGroupItem, fabLightPanelDimenId, isDimenSectionVisible);
                lightViewItemWrapperList.add(lightViewItemWrapper);
            }

            for (final LightItem lightItem: curLightList) {
                final LightViewItem lightViewItemWrapper = buildLightViewItem(parent, fragment, context, lightItem,
                        fabLightPanelDimenId, isDimenSectionVisible);
                lightViewItemWrapperList.add(lightViewItemWrapper);
            }

            // updateUI is an override point; CardLightRowBuilder also clears LightManager there.
            updateUI(parent, lightViewItemWrapperList, context);
        }

        // This counts rows, not child views; updateUI adds a divider after each row, so the parent
        // holds twice this many children.
        return lightViewItemWrapperList.size();
    }

    /**
     * Creates a new single light view
     *
     * @param parent The parent layout
     * @param fragment The parent fragment
     * @param context The fragment context
     * @param lightItem The light item wrapper
     * @return The built single light view
     */
    protected LightViewItem buildLightViewItem(final LinearLayout parent,
                                               final LightRequestSender fragment,
                                               final Context context,
                                               final LightItem lightItem,
                                               final int fabLightPanelDimenId,
                                               final boolean isDimenSectionVisible) {
        // This base version passes the parent to LightViewItem; the card subclass uses a
        // constructor without it.
        final LightViewItem lightViewItem =
                new LightViewItem(fragment, context, parent, lightItem, fabLightPanelDimenId, isDimenSectionVisible);

        return lightViewItem;
    }

    /**
     * Create a new group view
     *
     * @param parent The parent layout
     * @param fragment The parent fragment
     * @param context The fragment context
     * @param lightGroupItem The light item wrapper
     * @return The built view
     */
    protected BaseLightGroupViewItem buildLightGroupViewItem(final LinearLayout parent,
                                                   final LightRequestSender fragment,
                                                   final Context context,
                                                   final LightGroupItem lightGroupItem,
                                                   final int fabLightPanelDimenId,
                                                   final boolean isDimenSectionVisible) {

        final BaseLightGroupViewItem lightViewItem =
                new CardLightGroupViewItem(fragment, context, parent, lightGroupItem, fabLightPanelDimenId, isDimenSectionVisible);

        return lightViewItem;
    }

    /**
     * Updates the Parent layout using the detail wrapper object
     *
     * @param parent                The parent layout
     * @param lightViewItemWrapperList The lights wrapper
     */
    public void updateUI(final LinearLayout parent,
                  final ArrayList<LightViewItemWrapper> lightViewItemWrapperList,
                  final Context context) {
        // Removing every view first makes a rebuild replace the old rows instead of appending to
        // them.
        parent.removeAllViews();
        for (LightViewItemWrapper lightViewItemWrapper : lightViewItemWrapperList) {
            parent.addView(lightViewItemWrapper.getRow());
            // A divider follows every row, including the last one.
            parent.addView(ViewUtils.createDivider(context));
        }
    }
}
