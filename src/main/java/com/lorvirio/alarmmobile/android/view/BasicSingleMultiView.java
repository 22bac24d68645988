/*
 * Shows either a single-device view or a multi-device list in one placeholder, chosen by the size
 * of the device list: one device gets a SimpleDeviceView driven by DevicePresentableStateAdapter,
 * and more than one gets a MultiDeviceView driven by CheckBoxItemRecyclerViewAdapter. updateView
 * is the entry point. It picks the mode on the first non-empty call, rebuilds only when the count
 * crosses between one and many, and then pushes the data. Until that first build, mSingleViewMode
 * is null and every query returns a neutral default. After it, each query is passed to the adapter
 * of the current mode.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.adapter.CheckBoxItemRecyclerViewAdapter;
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView;
import com.lorvirio.alarmmobile.commonui.view.adapter.DevicePresentableStateAdapter;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;

import java.util.ArrayList;
import java.util.Collections;

public class BasicSingleMultiView<P extends DevicePresentable> extends LinearLayout {

    /**
     * Three states: null means nothing is built yet, true means single mode, and false means multi
     * mode. It is only unboxed after viewNotUpdated has ruled out null.
     */
    private Boolean mSingleViewMode;
    private FrameLayout mViewPlaceholder;
    private SimpleDeviceView mSimpleDeviceView;
    private MultiDeviceView mMultiDeviceView;
    private CheckBoxItemRecyclerViewAdapter mMultiDeviceStateAdapter;
    /**
     * Each adapter is replaced whenever its mode is rebuilt, and the placeholder's old child view
     * is removed at the same time.
     */
    private DevicePresentableStateAdapter<SimpleDeviceView, DevicePresentable<Integer>, Integer> mSingleDeviceStateAdapter;
    /**
     * Once cleared it stays cleared. It is reapplied on every updateView because a switch to
     * single mode creates a new SimpleDeviceView.
     */
    private Boolean readTalkbackDescription = true;

    public BasicSingleMultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void disableTalkbackDescription() {
        this.readTalkbackDescription = false;
    }

    private void init(Context context) {
        View mBaseLayout = inflate(context, R.layout.basic_single_multi_view, this);
        mViewPlaceholder = mBaseLayout.findViewById(R.id.view_placeholder);
        mSingleViewMode = null;
    }

    public void updateView(final ArrayList<P> devices,
                           CheckBoxItemRecyclerViewAdapter.BasicSingleMultiViewClickListener mBasicSingleMultiViewClickListener) {
        // A null or empty list changes nothing, so the previous mode and data stay on screen.
        if (CollectionUtilsKt.isNullOrEmpty(devices)) {
            return;
        }

        // Initialize the view based on if we should show the single device or multi-device view
        if (mSingleViewMode == null) {
            if (devices.size() == 1) {
                initSingleDeviceView(devices);
            } else {
                initMultiDeviceView(devices, mBasicSingleMultiViewClickListener);
            }
        }
        // Update the view previously shown with new device list.
        else {
            // Example: a single view that receives three devices is rebuilt as a multi view, while
            // a multi view going from three devices to four is not rebuilt and only gets new data.
            if (devices.size() == 1 && !mSingleViewMode) {
                initSingleDeviceView(devices);
            } else if (devices.size() > 1 && mSingleViewMode) {
                initMultiDeviceView(devices, mBasicSingleMultiViewClickListener);
            }
        }

        if (!readTalkbackDescription && mSimpleDeviceView != null) {
            mSimpleDeviceView.disableTalkbackDescription();
        }

        // Also runs right after a build, so in single mode the first device is set on the new
        // adapter a second time.
        updateViewWithData(devices);
    }

    private void initSingleDeviceView(ArrayList<P> devices) {
        mSingleViewMode = true;
        mSimpleDeviceView = new SimpleDeviceView(getContext(), SimpleDeviceView.ViewStyle.FEATURE_SCREEN);

        mViewPlaceholder.removeAllViews();
        mViewPlaceholder.addView(mSimpleDeviceView);
        // Only the first device is bound; the caller's list holds exactly one device here.
        mSingleDeviceStateAdapter = new DevicePresentableStateAdapter<>(mSimpleDeviceView, devices.get(0));
    }

    private void initMultiDeviceView(ArrayList<P> devices, CheckBoxItemRecyclerViewAdapter.BasicSingleMultiViewClickListener mBasicSingleMultiViewClickListener) {
        mSingleViewMode = false;
        mMultiDeviceView = new MultiDeviceView(getContext());
        mViewPlaceholder.removeAllViews();
        mViewPlaceholder.addView(mMultiDeviceView);
        // The click listener is used only when the multi view is built, so listeners passed to
        // later updateView calls are ignored until the next rebuild.
        mMultiDeviceStateAdapter = new CheckBoxItemRecyclerViewAdapter(mMultiDeviceView, devices, mBasicSingleMultiViewClickListener);
    }

    /**
     * Public, so it can be called directly: it does nothing before the first build, and in single
     * mode it reads only the first element, so the list must be non-empty.
     */
    public void updateViewWithData(ArrayList<P> devices) {
        if (viewNotUpdated()) {
            return;
        }

        if (mSingleViewMode) {
            mSingleDeviceStateAdapter.setItemAndUpdate(devices.get(0));
        } else {
            mMultiDeviceStateAdapter.setDevicesList(devices);
            mMultiDeviceStateAdapter.updateView();
        }
    }

    /**
     * Returns true before the first non-empty update. In single mode the shown device's id is compared
     * with deviceId.
     */
    public boolean validateShortcutAction(int deviceId) {
        if (viewNotUpdated()) {
            return true;
        }

        if (mSingleViewMode) {
            return mSingleDeviceStateAdapter.getDeviceId() == deviceId;
        } else {
            // In multi mode the check is left entirely to the adapter.
            return mMultiDeviceStateAdapter.validateShortcut(deviceId);
        }
    }

    public ArrayList<Integer> getSelectedDevicesIds() {
        if (viewNotUpdated()) {
            return new ArrayList<>();
        }

        if (mSingleViewMode) {
            // Single mode always reports the one shown device, wrapped in a new mutable list,
            // whatever its check state.
            return new ArrayList<>(Collections.singletonList(mSingleDeviceStateAdapter.getDeviceId()));

        } else {
            return mMultiDeviceStateAdapter.getSelectedDevicesIds();
        }
    }

    public void uncheckAllDevices() {
        if (viewNotUpdated()) {
            return;
        }

        // Single mode has no checkboxes, so only multi mode is cleared.
        if (!mSingleViewMode) {
            mMultiDeviceStateAdapter.uncheckAllDevices();
        }
    }

    public int getSelectedDeviceState() {
        if (viewNotUpdated()) {
            // 0 is returned before the first build.
            return 0;
        }

        if (mSingleViewMode) {
            return mSingleDeviceStateAdapter.getState();
        } else {
            return mMultiDeviceStateAdapter.getState();
        }
    }

    public boolean isSelectedDeviceStateAllOpenOrClosed() {
        if (viewNotUpdated()) {
            return false;
        }

        if (mSingleViewMode) {
            int state = mSingleDeviceStateAdapter.getState();
            // Single mode compares the state itself against the two values 3 and 2, while multi
            // mode leaves the decision to the adapter.
            return (state == 3 || state == 2);
        } else {
            return mMultiDeviceStateAdapter.getSelectedDeviceStateAllOpenOrClosed();
        }
    }

    private boolean viewNotUpdated() {
        return mSingleViewMode == null;
    }

    public boolean shouldHideDisabledButtons() {
        // Always false in this class.
        return false;
    }
}
