package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.presenter.BaseDevicePresenter;
import com.lorvirio.alarmmobile.commonui.view.adapter.DevicePresentableStateAdapter;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmMVPDialogFragment;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

/**
 * Base for all the common dialogs now. Handles responsibilities of adding the status row to the content container
 */
public abstract class BaseDeviceDialogFragment<C extends AlarmClient, V extends AlarmView<P>,
        P extends BaseDevicePresenter<V, C>, A extends DevicePresentableStateAdapter>
        extends AlarmMVPDialogFragment<C, V, P> implements AlarmView<P> {
    /**
     * Status row stuff
     */
    protected FrameLayout mDeviceContentContainer;
    protected A mDeviceStateAdapter;

    @Override
    public View getCustomView(Bundle savedInstanceState) {
        View customView = super.getCustomView(savedInstanceState);

        //UI STUFF
        mDeviceStateAdapter = getDeviceStateAdapter();
        mDeviceContentContainer = customView.findViewById(R.id.home_view_device_parent_layout);
        // getDeviceLayout reads mDeviceStateAdapter, so the adapter has to be assigned before this
        // call. The layout must contain the device parent container, or addView fails on a null
        // view.
        mDeviceContentContainer.addView(getDeviceLayout());
        return customView;
    }

    @Override
    protected View getContentLayout(ViewGroup parent) {
        // The view is not attached to the parent here; the parent only supplies layout params, and
        // the caller adds the view.
        return getLayoutInflater().inflate(R.layout.dialog_fragment_content_layout, parent, false);
    }

    protected int getDeviceIdFromArguments() {
        // Returns 0 when the device id key is absent. The arguments bundle itself must be set.
        return getArguments().getInt("EXTRA_DEVICE_ID");
    };

    /**
     * Get the abstracted device state display
     */
    protected abstract A getDeviceStateAdapter();

    /**
     * Get the view representing the abtraction of the device state
     */
    protected View getDeviceLayout() {
        return mDeviceStateAdapter.getView().getView();
    }
}
