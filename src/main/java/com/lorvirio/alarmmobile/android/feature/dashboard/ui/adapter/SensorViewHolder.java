/*
 * Renders one sensor row in a single color taken from the item: the name, the tinted glyph and the
 * primary status, which is bold only for one device status. A secondary line shows bypass progress
 * or the bypassed text. With a listener, tapping the row toggles the check box, and each check
 * change writes into the item and notifies the listener. One constructor binds at once, and the
 * others leave binding to the adapter.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.SensorStatusPresentable;
import com.lorvirio.alarmmobile.android.util.MasterButtonClickListener;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

public class SensorViewHolder extends BaseRecyclableItemViewHolder<SensorStatusPresentable, OnRecyclerViewClickListener<SensorStatusPresentable>> implements MasterButtonClickListener {

    private final ImageView mSensorIcon;
    private final CheckBox mCheckBox;
    private final AlarmTextView mSensorNameText;
    private final AlarmTextView mSensorStatusTextPrimary;
    private final AlarmTextView mSensorStatusTextSecondary;

    public SensorViewHolder(View itemView) {
        super(itemView);
        mSensorNameText = itemView.findViewById(R.id.sensor_name);
        mSensorStatusTextPrimary = itemView.findViewById(R.id.sensor_status_primary);
        mSensorStatusTextSecondary = itemView.findViewById(R.id.sensor_status_secondary);
        mSensorIcon = itemView.findViewById(R.id.sensor_glyph);
        mCheckBox = itemView.findViewById(R.id.sensor_check_box);
    }

    /**
     * Hides the check box whatever the item's state; primary status visibility follows the flag.
     */
    public SensorViewHolder(View itemView, final boolean isPrimaryStatusVisible) {
        this(itemView);
        mCheckBox.setVisibility(View.GONE);
        mSensorStatusTextPrimary.setVisibility(isPrimaryStatusVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets visibility before binding so the first bind already has its final layout.
     */
    public SensorViewHolder(View itemView, final SensorStatusPresentable sensor, final boolean isCheckBoxVisible,
                            final boolean isPrimaryStatusVisible, final OnRecyclerViewClickListener<SensorStatusPresentable> listener) {
        this(itemView);
        mCheckBox.setVisibility(isCheckBoxVisible ? View.VISIBLE : View.GONE);
        mSensorStatusTextPrimary.setVisibility(isPrimaryStatusVisible ? View.VISIBLE : View.GONE);
        onBind(sensor, listener);

    }

    @Override
    public void onBind(final SensorStatusPresentable item, final OnRecyclerViewClickListener<SensorStatusPresentable> listener) {

        itemView.setContentDescription(item.getContentDescription());
        mSensorNameText.setText(item.getPrimaryText());
        mSensorNameText.setTextColor(ContextCompat.getColor(itemView.getContext(), item.getColor()));

        mSensorIcon.setImageResource(item.getGlyphResId());
        BaseBrandingUtils.setImageViewTint(mSensorIcon,
                ContextCompat.getColor(itemView.getContext(), item.getColor()));

        mSensorStatusTextPrimary.setText(item.getPrimaryDeviceStatusText());
        mSensorStatusTextPrimary.setTextColor(ContextCompat.getColor(itemView.getContext(), item.getColor()));
        // Only status 3 gets a bold, enabled primary status; other values reset to a normal
        // typeface built from the current one and disable the text.
        if(item.getDeviceStatus() == 3){
            mSensorStatusTextPrimary.setEnabled(true);
            mSensorStatusTextPrimary.setTypeface(mSensorStatusTextPrimary.getTypeface(), Typeface.BOLD);
        } else {
            mSensorStatusTextPrimary.setTypeface(Typeface.create(mSensorStatusTextPrimary.getTypeface(), Typeface.NORMAL));
            mSensorStatusTextPrimary.setEnabled(false);
        }
        
        // Detached before setChecked so that restoring the item's state on a recycled row does not
        // fire the previous item's listener and report a click.
        mCheckBox.setOnCheckedChangeListener(null);
        mCheckBox.setChecked(item.isChecked());
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling goes through the check box, so a row tap and a box tap both reach
                    // the change listener below.
                    mCheckBox.setChecked(!mCheckBox.isChecked());
                }
            });
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setChecked(mCheckBox.isChecked());
                    listener.onItemClicked(item);
                }
            });
        }

        mSensorStatusTextSecondary.setTextColor(ContextCompat.getColor(itemView.getContext(), item.getColor()));
        // Bypass polling wins over unbypass polling, and either one overrides the bypassed text;
        // clearPolling decides from the item only when neither is polling.
        if (item.isPollingForBypass()) {
            startPollingForBypass();
        } else if (item.isPollingForUnbypass()) {
            startPollingForUnbypass();
        } else {
            clearPolling(item.isSensorBypassed(), item.getSecondaryDeviceStatusText());
        }
    }

    private void startPollingForBypass() {
        mSensorStatusTextSecondary.setVisibility(View.VISIBLE);
        mSensorStatusTextSecondary.setText(R.string.bypassing_text);
    }

    /**
     * While unbypassing, the secondary line is hidden rather than showing progress text.
     */
    private void startPollingForUnbypass() {
        mSensorStatusTextSecondary.setVisibility(View.GONE);
    }

    /**
     * Public so the secondary line can be reset without a full bind: when bypassed it shows the
     * given text, otherwise the line is hidden.
     */
    public void clearPolling(boolean isSensorBypassed, String secondaryDeviceStatusText) {
        if(isSensorBypassed){
            mSensorStatusTextSecondary.setVisibility(View.VISIBLE);
            mSensorStatusTextSecondary.setText(secondaryDeviceStatusText);
        } else mSensorStatusTextSecondary.setVisibility(View.GONE);
    }

    /**
     * Runs the same change listener as a tap when one is attached.
     */
    @Override
    public void itemClickedListener(boolean b) {
        mCheckBox.setChecked(b);
    }
}
