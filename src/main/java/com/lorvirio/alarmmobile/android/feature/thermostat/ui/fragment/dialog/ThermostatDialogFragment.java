/*
 * Shows one thermostat's controls in a dashboard dialog and passes user actions from the state
 * adapter to a presenter. The presenter calls back through the ThermostatView methods here to
 * refresh the adapter or to swap the dialog content. The opt-out confirmation view is inflated on
 * first use and then swapped into mDeviceContentContainer in place of the device layout. Results
 * leave the dialog by merging keys into the "extra_args" bundle inside the fragment's own
 * arguments before sendResultAndDismiss or handleHeaderPress runs.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.dialog;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.GenericButtonsAdapter;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable;
import com.lorvirio.alarmmobile.android.feature.thermostat.adapter.ThermostatStateAdapterV1;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyCommand;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClient;
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatPresenter;
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatDeviceViewV1Impl;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatView;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest;
import com.lorvirio.alarmmobile.android.fragment.dialog.BaseDeviceDialogFragment;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.BaseDialogFragment;
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem;

import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * Acts as the view the presenter drives, as the listener for thermostat state changes, and as the
 * listener for the opt-out confirmation's command buttons.
 */
public class ThermostatDialogFragment extends BaseDeviceDialogFragment<ThermostatClient, ThermostatView, ThermostatPresenter, ThermostatStateAdapterV1>
        implements ThermostatView, ThermostatStateAdapterV1.ThermostatStateChangeListener, CommandControlActionListener<CommandButton>
{
    /**
     * Inflated once by buildOptOutConfirmationView and reused after that; the two text views below
     * are looked up from it at the same time.
     */
    private ViewGroup mOptOutConfirmationView;
    private TextView mOptOutConfirmationTitle;
    private TextView mOptOutConfirmationDesc;

    public static ThermostatDialogFragment newInstance(int deviceId, String title, int positiveButtonResId, String neutralButtonAnalyticsTag)
    {
        ThermostatDialogFragment f = new ThermostatDialogFragment();
        // The device id and title go into the shared base arguments, which later methods read back
        // through getArguments().
        Bundle args = BaseDialogFragment.buildBasicHomeViewDialogArguments(deviceId, title, positiveButtonResId, neutralButtonAnalyticsTag);
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getTitleStringResId()
    {
        return R.string.dialog_thermostats;
    }

    @Override
    public ThermostatPresenter createPresenter()
    {
        // The presenter is bound to the device id from the arguments, so the arguments must be
        // set, as newInstance does, before it is created.
        return new ThermostatPresenterImpl(getAlarmApplication(), getDeviceIdFromArguments(), "Dashboard");
    }

    @Override
    public String getPresenterKey()
    {
        // Appends the device id to the base key, so the key depends on which thermostat the dialog
        // shows.
        return super.getPresenterKey() + getArguments().get("EXTRA_DEVICE_ID");
    }

    @Override
    protected ThermostatStateAdapterV1 getDeviceStateAdapter()
    {
        // The adapter starts from the presenter's current presentable, so the presenter must exist
        // before this runs; passing this makes the dialog receive the adapter's state-change
        // callbacks.
        return new ThermostatStateAdapterV1(new ThermostatDeviceViewV1Impl(getContext(), this),
                getPresenter().getCurrentThermostatPresentable(),
                getAlarmApplication(),
                new MultiSystemAccessManager(),
                false,
                this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // A temperature command still pending at pause is sent at once; the flag is cleared first,
        // so a later pause does not send the same command again.
        if (mDeviceStateAdapter.isSendingTempCommand())
        {
            mDeviceStateAdapter.setSendingTempCommand(false);
            onTempCommandFired(mDeviceStateAdapter.getTempCommandRequestAndState());
        }
    }

    @Override
    public void onTempCommandFired(ImmutablePair<SetThermostatModeRequest, ThermostatStateItem> tempCommandInfo)
    {
        getPresenter().onTempCommandFired(tempCommandInfo);
    }

    @Override
    public void onEventTransparencyDetailsClicked(ThermostatEventTransparencyItem eventTransparencyItem)
    {
        getPresenter().onEventTransparencyBannerClicked(eventTransparencyItem);
    }

    @Override
    public void onEventTransparencyOptOutCommandClicked(ThermostatEventTransparencyCommand command)
    {
        getPresenter().onEventTransparencyOptOutCommandClicked(command);
    }

    @Override
    public void updateThermostatView(ThermostatPresentable presentable)
    {
        mDeviceStateAdapter.setThermostat(presentable);
    }

    @Override
    public void showThermostatView()
    {
        getDeviceLayout().setVisibility(View.VISIBLE);
        // Takes out the confirmation view that showSetpointOptOutConfirmationView added, so only
        // the device layout is shown again.
        mDeviceContentContainer.removeView(mOptOutConfirmationView);
    }

    @Override
    public void showSetpointOptOutConfirmationView(ThermostatEventTransparencyCommand optOutCommand)
    {
        ThermostatEventTransparencyItem item = optOutCommand.getThermostatEventTransparencyItem();
        buildOptOutConfirmationView(item);
        // Adds the confirmation view and hides the device layout, so the two are shown one at a
        // time in the same container.
        mDeviceContentContainer.addView(mOptOutConfirmationView);
        getDeviceLayout().setVisibility(View.GONE);
    }

    private void buildOptOutConfirmationView(ThermostatEventTransparencyItem item)
    {
        // Inflation and button setup run only on the first call; every call still refreshes the
        // two texts for the given item.
        if (mOptOutConfirmationView == null)
        {
            mOptOutConfirmationView = (ViewGroup) LayoutInflater.from(getActivity())
                    .inflate(R.layout.thermostat_dialog_event_transparency_layout, null);
            mOptOutConfirmationTitle = mOptOutConfirmationView.findViewById(R.id.thermostat_dialog_event_transparency_title);
            mOptOutConfirmationDesc = mOptOutConfirmationView.findViewById(R.id.thermostat_dialog_event_transparency_desc);
            GenericButtonsAdapter buttonsAdapter = new GenericButtonsAdapter(getContext(),
                    (CommandButtonsView) mOptOutConfirmationView.findViewById(R.id.thermostat_dialog_event_transparency_buttons),
                    this,
                    true);
            buttonsAdapter.enableDisableButtons(0, false);
            SparseBooleanArray controlsWithStateSelected = new SparseBooleanArray();
            // Positions 0 and 1 are the two controls that onCommandControlInteraction maps to
            // cancel and confirm.
            controlsWithStateSelected.put(0, true);
            controlsWithStateSelected.put(1, true);
            buttonsAdapter.showHideControls(controlsWithStateSelected);
        }

        // Set on every call so that a reused view shows the current item rather than the previous
        // one.
        mOptOutConfirmationTitle.setText(item.getShortEventDescriptionText());
        mOptOutConfirmationDesc.setText(item.getOptOutConfirmationText());
    }

    @Override
    public void onOptOutCommandConfirmed(ThermostatEventTransparencyCommand optOutCommand)
    {
        mDeviceStateAdapter.optOutCommandConfirmed(optOutCommand);
    }

    @Override
    public void launchEventTransparencyDetailsFragment(ThermostatEventTransparencyItem eventTransparencyItem)
    {
        ADCAnalyticsUtils.feature("Thermostats", "Dashboard", "Banner_Pressed");
        Bundle args = buildExtraArgs();
        // The item travels in the merged extra_args bundle together with the device id, and the
        // dialog then closes with result code 4.
        args.putParcelable("EXTRA_EVENT_TRANSPARENCY_ITEM", eventTransparencyItem);
        getArguments().putBundle("extra_args", args);
        sendResultAndDismiss(4);
    }

    @Override
    public void glyphIconPressed()
    {
        handleHeaderPress();
    }

    @Override
    public void setupButtonPressed()
    {
        Bundle args = buildExtraArgs();
        // The action code is merged with the device id into extra_args before the header press is
        // handled, so the result carries both.
        args.putInt("EXTRA_DEVICE_ACTION", 1000);
        getArguments().putBundle("extra_args", args);
        handleHeaderPress();
    }

    @Override
    public void launchEmberHvacDashboard()
    {
        //Intentionally left blank
    }


    /**
     * Reuses the existing extra_args bundle when there is one, so keys stored earlier are kept,
     * and always writes the device id into it.
     */
    private Bundle buildExtraArgs()
    {
        Bundle args = getArguments().getBundle("extra_args");
        if (args == null)
        {
            args = new Bundle();
        }
        args.putInt("EXTRA_DEVICE_ID", getArguments().getInt("EXTRA_DEVICE_ID"));
        return args;
    }

    @Override
    public void onCommandControlInteraction(CommandButton button)
    {
        int controlPosition = button.getControlPosition();
        // Position 0 cancels and position 1 confirms; any other position is ignored.
        switch (controlPosition)
        {
            case 0:
                getPresenter().onOptOutCancelButtonPressed();
                break;
            case 1:
                getPresenter().onOptOutConfirmButtonPressed();
                break;
        }
    }

    @Override
    public void onTargetTempButtonClicked(String targetTemperatureString)
    {
        //Intentionally left blank
    }
}
