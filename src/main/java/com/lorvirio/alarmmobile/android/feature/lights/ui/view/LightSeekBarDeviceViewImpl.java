/*
 * Extends the simple device tile with a seek bar row that the device adapter drives. getView
 * inflates the seek bar layout into this view, and init looks up the layout, bar and label inside
 * it. update then pulls the row's visibility, the progress, the label text and an optional bar
 * color from the adapter, which it casts to SeekBarDeviceStateAdapter. setSeekBarChangeListener
 * forwards each progress change and the end of each drag to the given listener.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LightPresentable;
import com.lorvirio.alarmmobile.android.view.SeekBarDeviceStateAdapter;
import com.lorvirio.alarmmobile.android.view.SeekBarDeviceView;
import com.lorvirio.alarmmobile.commonui.view.BrandedSeekBar;
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView;

public class LightSeekBarDeviceViewImpl extends SimpleDeviceView implements SeekBarDeviceView<LightPresentable> {
    private BrandedSeekBar mSeekBar;
    private TextView mSeekBarLabel;
    private LinearLayout mSeekBarLayout;


    public LightSeekBarDeviceViewImpl(Context context, ViewStyle gridRectSmall) {
        super(context, gridRectSmall);
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // The bar and the label are searched within seek_bar_layout rather than the whole view, so
        // both ids must sit inside that layout.
        mSeekBarLayout = view.findViewById(R.id.seek_bar_layout);
        mSeekBar = mSeekBarLayout.findViewById(R.id.seek_bar);
        mSeekBarLabel = mSeekBarLayout.findViewById(R.id.seek_bar_label);
    }

    @Override
    protected View getView(Context context) {
        return inflate(context, R.layout.seekbar_device_view, this);
    }

    @Override
    public void update() {
        super.update();
        // The cast assumes the adapter set on this tile is a SeekBarDeviceStateAdapter; any other
        // adapter type throws ClassCastException here.
        SeekBarDeviceStateAdapter deviceAdapter = (SeekBarDeviceStateAdapter) mDeviceAdapter;

        mSeekBarLayout.setVisibility(deviceAdapter.deviceHasSeekBar() ? VISIBLE : GONE);
        this.mSeekBar.setProgress(deviceAdapter.getSeekBarValue());
        // The label reads the progress back from the bar after setting it, so it shows the value
        // as the bar clamped it to its range rather than the raw adapter value.
        this.mSeekBarLabel.setText(String.format(getResources().getString(R.string.seekbar_label), this.mSeekBar.getProgress()));
        // Without a colored seek bar no color is set, so the bar keeps whatever color it already
        // had.
        if (deviceAdapter.hasColoredSeekbar()) {
            mSeekBar.setColor(deviceAdapter.getSeekBarColor());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the bar is dimmed, to half opacity when disabled and full opacity when enabled.
        mSeekBar.setAlpha(enabled ? 1 : 0.5f);
    }

    public SeekBar getSeekBar() {
        return mSeekBar;
    }

    @Override
    public void setSeekBarChangeListener(final SeekBarDeviceStateAdapter.SeekBarChangeListener listener) {
        getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // This also fires for programmatic changes such as setProgress in update, because
            // fromUser is not checked; the listener always gets null as its first argument.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.seekBarChanged(null, seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(null, seekBar.getProgress());
            }
        });
    }
}
