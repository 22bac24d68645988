/*
 * Adapts a LightPresentable to the seek-bar device view. Status and status text come straight from
 * the presentable. The dimmer bar is shown and coloured only when the presentable's LightItem
 * exists and has its dimmer-if-supported flag set. The bar's value is the item's light level, with
 * 99 reported as 100.
 */
package com.lorvirio.alarmmobile.android.feature.lights.adapters;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LightPresentable;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.LightSeekBarDeviceViewImpl;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.view.SeekBarDeviceStateAdapter;

public class LightStateAdapter extends SeekBarDeviceStateAdapter<LightSeekBarDeviceViewImpl, LightPresentable> {

    /**
     * Creates a new instance of the adapter for {@link com.lorvirio.alarmmobile.android.view.SeekBarDeviceView} to adapt a {@link LightPresentable} to
     * given {@link com.lorvirio.alarmmobile.android.view.SeekBarDeviceView} and {@link SeekBarDeviceStateAdapter.SeekBarChangeListener}.
     *
     */
    public LightStateAdapter(final LightSeekBarDeviceViewImpl seekBarDeviceView, final LightPresentable presentableDeviceItem,
                             final SeekBarChangeListener seekBarChangeListener) {
        super(seekBarDeviceView, presentableDeviceItem, seekBarChangeListener);
    }

    @Override
    public boolean isPolling() {
        // Light state is never polled through this adapter.
        return false;
    }

    @Override
    public Integer getDeviceStatus() {
        return mPresentable.getDeviceStatus();
    }

    @Override
    public String getDeviceStatusText() {
        return mPresentable.getDeviceStatusDescription();
    }

    @Override
    public boolean deviceHasSeekBar() {
        LightItem lightItem = getLightItem();
        // A missing LightItem means no seek bar rather than an error.
        return lightItem != null && lightItem.getShowDimmerIfSupported();
    }

    @Override
    public int getSeekBarValue() {
        LightItem lightItem = getLightItem();
        // A level of 99 is shown as 100 so the bar appears full; every other level, including 0,
        // passes through unchanged.
        if (lightItem.getLightLevel() == 99) {
            return 100;
        } else {
            return lightItem.getLightLevel();
        }
    }

    @Override
    public boolean hasColoredSeekbar() {
        // Colouring follows the same condition as showing the dimmer bar.
        return deviceHasSeekBar();
    }

    @Override
    public int getSeekBarColor() {
        return mPresentable.getSeekbarColor();
    }

    private LightItem getLightItem() {
        return mPresentable.getItem();
    }
}
