/*
 * Base adapter for devices with Integer state that may be shown with a seek bar. The constructor
 * hands the change listener to the view. The default getters report no seek bar: value -1, color
 * white and no coloring. Subclasses override these to show one.
 */
package com.lorvirio.alarmmobile.android.view;

import android.graphics.Color;

import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.commonui.view.adapter.DevicePresentableStateAdapter;

/**
 * Adapters displayed by views
 */
public abstract class SeekBarDeviceStateAdapter<V extends SeekBarDeviceView, D extends DevicePresentable<Integer>>
        extends DevicePresentableStateAdapter<V, D, Integer> {

    protected SeekBarDeviceStateAdapter(V view, D device, SeekBarChangeListener seekBarChangeListener) {
        super(view, device);

        view.setSeekBarChangeListener(seekBarChangeListener);
    }

    public boolean deviceHasSeekBar() {
        return false;
    }

    public int getSeekBarValue() {
        return -1;
    }

    public int getSeekBarColor() {
        return Color.WHITE;
    }

    public boolean hasColoredSeekbar() {
        return false;
    }


    /**
     * Every callback receives the device and the current integer value of the seek bar.
     */
    public interface SeekBarChangeListener<D extends DevicePresentable> {
        void onPositiveButtonClicked(D device, int value);
        void onNegativeButtonClicked(D device, int value);
        void seekBarChanged(D device, int value);
        void onStopTrackingTouch(D device, int value);
    }

}
