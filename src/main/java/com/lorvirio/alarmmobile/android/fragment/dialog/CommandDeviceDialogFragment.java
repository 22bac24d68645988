package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter;
import com.lorvirio.alarmmobile.android.adapter.CommandButtonActionHandler;
import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenter;
import com.lorvirio.alarmmobile.android.view.CommandDeviceView;
import com.lorvirio.alarmmobile.android.view.CommandDialogDeviceView;
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView;
import com.lorvirio.alarmmobile.commonui.view.adapter.DevicePresentableStateAdapter;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

/**
 * Common implementation for the dialogs now. Handles command button stuff
 */
public abstract class CommandDeviceDialogFragment<C extends AlarmClient, V extends CommandDeviceView<P>,
        P extends CommandDevicePresenter<V, C>, B extends ButtonsAdapter> extends
        BaseDeviceDialogFragment<C, V, P, DevicePresentableStateAdapter> implements CommandDialogDeviceView<P> {
    /**
     * Controls- command button stuff
     */
    protected LinearLayout mControlsLayout;
    protected B mButtonsAdapter;

    /** Handles command button clicks using the presenter. */
    protected CommandButtonActionHandler<P> mCommandButtonActionHandler;


    /**
     * Initialize the variables in the parent lifecycle methods
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate so the presenter is available to the handler.
        mCommandButtonActionHandler = new CommandButtonActionHandler<>(getPresenter());
    }

    @Override
    public View getCustomView(Bundle savedInstanceState) {
        // The base class adds the device status row first. The same layout must also contain the
        // controls container.
        View customView = super.getCustomView(savedInstanceState);

        //UI STUFF
        mButtonsAdapter = getButtonsAdapter();
        mControlsLayout = customView.findViewById(R.id.home_view_controls_layout);
        // getButtonsAdapter is called just above, so its view exists before it is added.
        mControlsLayout.addView(mButtonsAdapter.getView());
        return customView;
    }

    @Override
    public void updateDevicePresentable(DevicePresentable devicePresentable) {
        // Valid only after getCustomView has assigned the state adapter.
        mDeviceStateAdapter.setItemAndUpdate(devicePresentable);
    }

    @Override
    public void updateButtons(int state, boolean hasWriteAccess, boolean hideDisabled) {
        // Buttons are enabled by state and write access; disabled ones are hidden if hideDisabled.
        mButtonsAdapter.enableDisableButtons(state, hasWriteAccess, hideDisabled);
    }

    @Override
    public DevicePresentableStateAdapter getDeviceStateAdapter() {
        // A new adapter is created on every call, wrapping a plain device view with no second
        // argument.
        return new DevicePresentableStateAdapter<>(new SimpleDeviceView(getActivity()), null);
    }

    /**
     * Get the button adapter which abstracts all of the control buttons on the command fragment
     */
    protected abstract B getButtonsAdapter();

    @Override
    public void dismissDialog() {
        dismiss();
    }
}
