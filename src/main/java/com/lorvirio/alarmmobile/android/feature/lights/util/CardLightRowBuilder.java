package com.lorvirio.alarmmobile.android.feature.lights.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightColorOptionsFragment;
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightRequestSender;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper.LightViewItem;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper.LightViewItemWrapper;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;

import java.util.ArrayList;

/**
 * This class handles building and updating the card light rows with LightViewItemWrapper objects
 */

public class CardLightRowBuilder extends BasicLightRowBuilder {


    /**
     * Method to create a single light view
     *
     * @param parent The parent layout
     * @param fragment The parent fragment
     * @param context The fragment context
     * @param lightItem The light item wrapper
     * @return The built single light view
     */
    @Override
    protected LightViewItem buildLightViewItem(final LinearLayout parent,
                                               final LightRequestSender fragment,
                                               final Context context,
                                               final LightItem lightItem,
                                               final int fabLightPanelDimenId,
                                               final boolean isDimenSectionVisible) {
        // No parent is passed here; the row is attached to the layout only later, in updateUI.
        final LightViewItem lightViewItem = new LightViewItem(fragment, context, lightItem, fabLightPanelDimenId, isDimenSectionVisible);

        // Only lights that support color control get a click handler on the glyph frame; other
        // rows keep the frame as laid out.
        if (lightItem.getSupportsColorControl()) {
            // The row layout must contain this frame, or the calls below throw a
            // NullPointerException.
            final View glyphFrame = lightViewItem.getRow().findViewById(R.id.light_row_light_glyph_frame);
            // A disabled view does not deliver clicks, so the listener below fires only while the
            // frame is enabled.
            glyphFrame.setEnabled(isDimenSectionVisible);
            glyphFrame.setOnClickListener(v -> executeColorButtonClick(lightItem, isDimenSectionVisible, fragment));
        }

        return lightViewItem;
    }

    /**
     * @param lightItem The selected light data
     * @param isDimenSectionVisible Whether the dimen section is visible
     * @param sender The sender that opens the color fragment
     */
    private void executeColorButtonClick(final LightItem lightItem,
                                         final boolean isDimenSectionVisible,
                                         final LightRequestSender sender) {
        sender.startNewColorFragment(LightColorOptionsFragment.newInstance(isDimenSectionVisible, "Dashboard", lightItem));
    }

    /**
     * Updates the Parent layout using the detail wrapper object
     *
     * @param parent                The parent layout
     * @param lightViewItemWrapperList The lights wrapper
     */
    @Override
    public void updateUI(final LinearLayout parent, final ArrayList<LightViewItemWrapper> lightViewItemWrapperList, Context context) {
        // Rows are built by the superclass first. Clearing then drops the singleton, so the next
        // LightManager.init can store a new item, since init keeps the first item it is given.
        super.updateUI(parent, lightViewItemWrapperList, context);

        // clearing manager once the list of lights is built
        LightManager.getInstance().clear();
    }

}
