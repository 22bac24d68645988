package com.lorvirio.alarmmobile.commonui.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.commonui.R;
import com.lorvirio.alarmmobile.commonui.polling.PollingIdProvider;
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.commonui.view.PollingView;
import com.lorvirio.alarmmobile.commonui.view.listener.CardClickListener;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.HashSet;
import java.util.Set;

/**
 * The base adapter that goes between {@link
 * com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable} data model classes and device card
 * views.
 *
 * @param <V> the device card view type corresponding to the device state type held by the adapter
 * @param <H> the device presentable type corresponding to the device state type held by the adapter
 * @param <S> the proprietary alarm.com Device State type held by the adapter.
 */
public class DevicePresentableStateAdapter<V extends AdapterView & PollingView, H extends DevicePresentable<S>, S> implements PollingIdProvider, StateAdapter<V, S> {

    protected V mDeviceView;
    protected H mPresentable;
    private final int mMalfunctionColor;

    /**
     * Registers itself as the view's adapter. The view must be non-null and must already return a
     * view from getView(), whose context resolves the malfunction color.
     */
    public DevicePresentableStateAdapter(V view, H item) {
        mDeviceView = view;
        mPresentable = item;
        view.setAdapter(this);
        // Resolved once here, so later theme or configuration changes do not alter the stored
        // color.
        mMalfunctionColor = ContextCompat.getColor(mDeviceView.getView().getContext(), R.color.alert_orange);
    }

    @Override
    public Set<Integer> getPollingIds() {
        // Always a fresh one-element set holding the current device id.
        Set<Integer> pollingIds = new HashSet<>();
        pollingIds.add(getDeviceId());
        return pollingIds;
    }

    @Override
    public boolean isPolling() {
        return mPresentable.isDevicePolling();
    }

    @Override
    public boolean isPollingForId(int presentableId) {
        // The id is ignored: this adapter covers one device, so any id reports that device's
        // polling state.
        return isPolling();
    }

    public V getView() {
        return mDeviceView;
    }

    /**
     * Refreshes the view from the current presentable and starts or clears polling accordingly.
     * Called by {@link #setItemAndUpdate} after it sets the item.
     */
    public void updateView() {
        // Does nothing when either field is null, so polling is neither started nor cleared.
        if(mPresentable != null && mDeviceView != null) {
            // The view redraws from the current presentable before polling is started or cleared.
            mDeviceView.update();
            if (isPolling()) {
                mDeviceView.startPolling();
            } else {
                mDeviceView.clearPolling();
            }
        }
    }

    public S getState() {
        return getDeviceStatus();
    }

    /**
     * Sets the presentable and refreshes the view. A null item is logged and ignored.
     */
    public void setItemAndUpdate(H state) {
        String logMessage = "Null item unexpectedly passed to DeviceStateAdapter's setItemAndUpdate() method. This shouldn't have happened. ";
        // A null item leaves the previous presentable and the view untouched. Only the previous
        // id, if there is one, is added to the log.
        if (state != null) {
            mPresentable = state;
            updateView();
        } else {
            if (mPresentable != null) {
                logMessage += " presentableId = " + mPresentable.getId();
            }
            BaseLogger.e(logMessage);
        }
    }

    public int getDeviceId() {
        return mPresentable.getId();
    }

    public int getDeviceStatusColor() {
        return mPresentable.getDeviceStatusColorHd();
    }

    public int getDeviceStatusTextColor() {
        return mPresentable.getDeviceStatusDescriptionColor();
    }

    public CharSequence getDeviceName() {
        return mPresentable.getDeviceDescription();
    }

    public CharSequence getDeviceStatusText() {
        return mPresentable.getDeviceStatusDescription();
    }

    public CharSequence getContentDescription() {
        return mPresentable.getContentDescription();
    }

    public CharSequence getAccessibilityInstruction(Context context) {
        // Resources.getString throws if the presentable's resource id is not found in this
        // context.
        return context.getResources().getString(mPresentable.getAccessibilityInstructionRes());
    }

    public int getDeviceStatusGlyph() {
        return mPresentable.getIconHd();
    }

    public String getDeviceImageUrl() {
        return mPresentable.getIconUrl();
    }

    public int getMalfunctionColor(){
        return mMalfunctionColor;
    }

    public boolean isEnabled() {
        return mPresentable.isEnabled();
    }

    public void setCardClickListener(CardClickListener<S> listener) {
        // No listener is attached when there is no view. Calling again replaces any earlier click
        // listener.
        if(mDeviceView != null && mDeviceView.getView() != null) {
            mDeviceView.getView().setOnClickListener(view -> {
                // Checked at click time against the current presentable, so a later
                // setItemAndUpdate can enable or block clicks.
                if (mPresentable.supportsRemoteControl()) {
                    listener.cardClicked(getDeviceStatus());
                }
            });
        }
    }

    public S getDeviceStatus() {
        return mPresentable.getDeviceStatus();
    }

    /**
     * Get Boolean check for whether a device is in Malfunction
     *
     * @return Whether a device is in Malfunction
     */
    public boolean isDeviceInMalfunction() {
        return mPresentable.isInMalfunction();
    }

    public boolean isDeviceSecurelyEnrolled() {
        return mPresentable.isSecurelyEnrolled();
    }

    public boolean hasDeviceErrorText() {
        return mPresentable.hasDeviceErrorText();
    }

    public int getDeviceMalfunctionText() {
        return mPresentable.getDeviceErrorStringResId();
    }
}
