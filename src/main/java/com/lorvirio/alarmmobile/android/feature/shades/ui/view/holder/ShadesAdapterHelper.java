/*
 * Supplies shade resources for the two-button device controls. Each override returns a new
 * two-element array on every call.
 */
package com.lorvirio.alarmmobile.android.feature.shades.ui.view.holder;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.holder.ScenesEditDeviceAdapterHelper;

public class ShadesAdapterHelper extends ScenesEditDeviceAdapterHelper {
    @Override
    public int[] getButtonBackgroundOnResourceIds() {
        return new int[]{R.drawable.background_lights_off_button_pressed,
                R.drawable.background_shades_open_button_pressed};
    }

    @Override
    public int[] getButtonBackgroundOffResourceIds() {
        return new int[]{R.drawable.background_lights_off_button,
                R.drawable.background_lights_on_button};
    }

    @Override
    public int[] getButtonColors() {
        return new int[]{R.color.shade_closed, R.color.shade_open};
    }

    @Override
    public int[] getButtonDeviceStates() {
        // closed and open states
        return new int[]{2, 3};
    }
}
