/*
 * Supplies the lights feature's resources to the shared scenes-edit helper as parallel two-element
 * arrays. Index 0 belongs to the off button and index 1 to the on button, across the pressed
 * backgrounds, the unpressed backgrounds, the colors and the device states.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui.view.holder;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.holder.ScenesEditDeviceAdapterHelper;

public class LightsAdapterHelper extends ScenesEditDeviceAdapterHelper {
    @Override
    public int[] getButtonBackgroundOnResourceIds() {
        // These are the pressed backgrounds, in the same off-then-on order that every other array
        // here uses.
        int[] colorResourceIds = new int[2];
        colorResourceIds[0] = R.drawable.background_lights_off_button_pressed;
        colorResourceIds[1] = R.drawable.background_lights_on_button_pressed;
        return colorResourceIds;
    }

    @Override
    public int[] getButtonBackgroundOffResourceIds() {
        int[] colorResourceIds = new int[2];
        colorResourceIds[0] = R.drawable.background_lights_off_button;
        colorResourceIds[1] = R.drawable.background_lights_on_button;
        return colorResourceIds;
    }

    @Override
    public int[] getButtonColors() {
        int[] colorResourceIds = new int[2];
        colorResourceIds[0] = R.color.lights_off;
        colorResourceIds[1] = R.color.lights_on;
        return colorResourceIds;
    }

    @Override
    public int[] getButtonDeviceStates() {
        // device states for the off and on buttons
        return new int[]{
                2,
                3
        };
    }
}
