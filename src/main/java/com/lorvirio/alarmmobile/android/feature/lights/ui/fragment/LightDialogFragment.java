package com.lorvirio.alarmmobile.android.feature.lights.ui.fragment;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter;
import com.lorvirio.alarmmobile.android.feature.lights.adapters.LightButtonsAdapter;
import com.lorvirio.alarmmobile.android.feature.lights.adapters.LightStateAdapter;
import com.lorvirio.alarmmobile.android.feature.lights.client.LightClient;
import com.lorvirio.alarmmobile.android.feature.lights.presenter.LightPresenter;
import com.lorvirio.alarmmobile.android.feature.lights.presenter.LightPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.CommandLightView;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.LightSeekBarDeviceViewImpl;
import com.lorvirio.alarmmobile.android.fragment.dialog.CommandDeviceDialogFragment;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;
import com.lorvirio.alarmmobile.android.view.SeekBarDeviceStateAdapter;
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView;
import com.lorvirio.alarmmobile.commonui.view.adapter.DevicePresentableStateAdapter;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.BaseDialogFragment;

/**
 * Fragment used to show a dialog to the user to allow them to control a light
 * device.
 */
public class LightDialogFragment
    extends CommandDeviceDialogFragment<LightClient, CommandLightView, LightPresenter, ButtonsAdapter>
    implements CommandLightView, SeekBarDeviceStateAdapter.SeekBarChangeListener
{

    @Override
    public LightPresenterImpl createPresenter()
    {
        // The device id comes from the arguments, so instances should be created through
        // newInstance, which puts it there.
        return new LightPresenterImpl(getAlarmApplication(), getDeviceIdFromArguments());
    }

    @Override
    protected int getTitleStringResId()
    {
        return R.string.dialog_lights;
    }

    @Override
    public DevicePresentableStateAdapter getDeviceStateAdapter()
    {
        // This fragment is the seek bar listener, so slider movement reaches seekBarChanged and
        // onStopTrackingTouch. The second argument is passed as null.
        return new LightStateAdapter(
            new LightSeekBarDeviceViewImpl(getActivity(), SimpleDeviceView.ViewStyle.DIALOG), null,
                                                 this);
    }

    @Override
    public ButtonsAdapter getButtonsAdapter()
    {
        // Button presses go to the inherited mCommandButtonActionHandler, not to
        // onPositiveButtonClicked or onNegativeButtonClicked.
        return new LightButtonsAdapter(getActivity(), new CommandButtonsView(getContext()),
                mCommandButtonActionHandler);
    }

    /**
     * Creates a new instance of the {@link LightDialogFragment}
     *
     * @param deviceId           id of the device to be interacted with.
     * @param tag                tag that can be used later to retrieve this fragment
     * @param requestCode        request code that can be used to identify the calling fragment
     * @param viewMetricLocation the location that this fragment was called from for analytics
     * @return {@link LightDialogFragment} with the arguments and device id set.
     */
    public static LightDialogFragment newInstance(int deviceId, String tag, int requestCode,
                                                  String viewMetricLocation)
    {
        LightDialogFragment lightDialogFragment = new LightDialogFragment();
        // The shared helper writes the device id into the arguments, where createPresenter reads
        // it back.
        Bundle args = BaseDialogFragment.buildBasicHomeViewDialogArguments(deviceId, tag, requestCode,
                viewMetricLocation);
        lightDialogFragment.setArguments(args);
        return lightDialogFragment;
    }


    /**
     * Fires on every slider step while dragging. The presenter gets each intermediate level.
     */
    @Override
    public void seekBarChanged(final DevicePresentable deviceView, final int sliderValue)
    {
        // Update displays
        getPresenter().onDimmerChange(sliderValue);
    }

    /**
     * Fires once when the drag ends, so the presenter can tell the final level apart from
     * in-progress values.
     */
    @Override
    public void onStopTrackingTouch(DevicePresentable deviceView, int sliderValue) {
        getPresenter().onStopTrackingDimmerChange(sliderValue);
    }

    /**
     * Dialog button clicks have no effect here.
     */
    @Override
    public void onPositiveButtonClicked(DevicePresentable device, int which) {
        // no-op
    }

    @Override
    public void onNegativeButtonClicked(DevicePresentable device, int which) {
        // no-op
    }

}
