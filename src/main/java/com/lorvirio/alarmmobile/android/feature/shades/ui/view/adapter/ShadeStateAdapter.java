/*
 * Exposes a shade presentable's state to one shades list row: the seek bar presence and value, the
 * open check, and the open and close button styling. Every getter reads the inherited mPresentable
 * at call time and caches nothing. The adapter therefore holds no state of its own and always
 * reflects what the presentable reports now.
 */
package com.lorvirio.alarmmobile.android.feature.shades.ui.view.adapter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ShadePresentable;
import com.lorvirio.alarmmobile.android.view.SeekBarDeviceStateAdapter;

public class ShadeStateAdapter extends SeekBarDeviceStateAdapter<ShadesRecyclerViewAdapter.ViewHolder, ShadePresentable> {
    public ShadeStateAdapter(ShadesRecyclerViewAdapter.ViewHolder holder, ShadePresentable presentable,
            SeekBarChangeListener seekBarChangeListener) {
        super(holder, presentable, seekBarChangeListener);
    }

    /**
     * Any status other than exactly 3 reads as not open, including the closed status 2 that
     * ShadesAdapterHelper pairs with its first button.
     */
    public boolean isOpen() {
        // 3 is the open state
        return mPresentable.getDeviceStatus() == 3;
    }

    /**
     * Both seek bar hooks defer to the presentable, so whether the slider shows and where it sits
     * come from the shade data, not from the row.
     */
    @Override
    public boolean deviceHasSeekBar() {
        return mPresentable.hasSeekBar();
    }

    @Override
    public int getSeekBarValue() {
        return mPresentable.getSeekBarValue();
    }

    /**
     * The positive and negative button getters pass the presentable's background resource, glyph
     * color and accessibility description through unchanged. Styling is therefore decided where
     * the presentable is built.
     */
    public int getPositiveButtonBackgroundResource() {
        return mPresentable.getPositiveButtonBackgroundResource();
    }

    public int getPositiveButtonGlyphColor() {
        return mPresentable.getPositiveButtonGlyphColor();
    }

    public String getPositiveButtonContentDescription() {
        return mPresentable.getPositiveButtonContentDescription();
    }

    public int getNegativeButtonBackgroundResource() {
        return mPresentable.getNegativeButtonBackgroundResource();
    }

    public int getNegativeButtonGlyphColor() {
        return mPresentable.getNegativeButtonGlyphColor();
    }

    public String getNegativeButtonContentDescription() {
        return mPresentable.getNegativeButtonContentDescription();
    }
}
