/*
 * Shows the arming dialog for one security device: the command dialog base supplies the buttons
 * and device state, and this subclass adds a column of arming option check boxes at the top of the
 * controls layout. The presenter is built from the device id in the arguments. During onCreate it
 * is wrapped in a check-box action handler, which getCustomView hands to the check-box adapter.
 * The presenter then drives the dialog through the ArmingView methods, each of which forwards to
 * the check-box adapter or the buttons adapter.
 */
package com.lorvirio.alarmmobile.android.feature.security.ui.fragment;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.adapter.CommandCheckBoxActionHandler;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable;
import com.lorvirio.alarmmobile.android.feature.security.adapter.ArmingButtonsAdapter;
import com.lorvirio.alarmmobile.android.feature.security.adapter.ArmingCheckBoxesAdapter;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClient;
import com.lorvirio.alarmmobile.android.feature.security.presenter.ArmingPresenter;
import com.lorvirio.alarmmobile.android.feature.security.presenter.ArmingPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.security.ui.view.ArmingView;
import com.lorvirio.alarmmobile.android.fragment.dialog.CommandDeviceDialogFragment;
import com.lorvirio.alarmmobile.android.presenter.CommandCheckBoxPresenter;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;
import com.lorvirio.alarmmobile.android.view.CommandCheckBoxesView;
import com.lorvirio.alarmmobile.android.view.PartitionPresentableStateAdapter;
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.BaseDialogFragment;

import java.util.Set;

public class ArmingDialogFragment<V extends ArmingView<P>, P extends ArmingPresenter<V>> extends CommandDeviceDialogFragment<ArmingClient, V, P, ArmingButtonsAdapter> implements ArmingView<P>
{
    private ArmingCheckBoxesAdapter mArmingCheckBoxesAdapter;
    private CommandCheckBoxActionHandler<ArmingPresenter> mCommandCheckBoxActionHandler;

    /**
     * Packs the device id, name, system number and serial number into the arguments bundle;
     * createPresenter later reads the device id back from these arguments.
     */
    public static ArmingDialogFragment newInstance(int deviceId, String deviceName, int systemNumber, String serialNumber)
    {
        ArmingDialogFragment fragment = new ArmingDialogFragment();
        Bundle args = BaseDialogFragment.buildBasicHomeViewDialogArguments(deviceId, deviceName, systemNumber, serialNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The handler must exist before getCheckBoxesAdapter runs, because the adapter receives it
        // at construction. The cast requires the presenter to implement CommandCheckBoxPresenter,
        // or a ClassCastException is thrown here.
        mCommandCheckBoxActionHandler = new CommandCheckBoxActionHandler<>((CommandCheckBoxPresenter) getPresenter());
    }

    @Override
    public View getCustomView(Bundle savedInstanceState)
    {
        View view = super.getCustomView(savedInstanceState);
        mArmingCheckBoxesAdapter = getCheckBoxesAdapter();
        // Index 0 puts the check boxes ahead of every view the base class already added to the
        // controls layout. The adapter is also stored for the ArmingView methods below, which
        // throw a NullPointerException if they are called before this runs.
        mControlsLayout.addView(mArmingCheckBoxesAdapter.getView(), 0);

        return view;
    }

    @Override
    public P createPresenter()
    {
        return (P) new ArmingPresenterImpl(getAlarmApplication(), getDeviceIdFromArguments());
    }

    @Override
    protected int getTitleStringResId()
    {
        return R.string.dialog_security;
    }

    @Override
    public PartitionPresentableStateAdapter getDeviceStateAdapter()
    {
        // Uses the dialog style of the simple device view; the second adapter argument is left
        // null.
        return new PartitionPresentableStateAdapter(new SimpleDeviceView(getActivity(), SimpleDeviceView.ViewStyle.DIALOG), null);
    }

    @Override
    public ArmingButtonsAdapter getButtonsAdapter()
    {
        // Button presses go to the command button handler inherited from the base class, while the
        // check boxes use the handler built in onCreate.
        return new ArmingButtonsAdapter(getActivity(), new CommandButtonsView(getActivity()), mCommandButtonActionHandler);
    }

    /**
     * Creates the adapter for the arming option check boxes. Subclasses may override this
     * to use more specific view types.
     *
     * @return a new ArmingCheckBoxesAdapter
     */
    public ArmingCheckBoxesAdapter getCheckBoxesAdapter()
    {
        return new ArmingCheckBoxesAdapter(getContext(), new CommandCheckBoxesView(getContext()), mCommandCheckBoxActionHandler);
    }

    @Override
    public void showHideCheckBoxes(SparseBooleanArray showHideBoxes)
    {
        mArmingCheckBoxesAdapter.showHideControls(showHideBoxes);
    }

    @Override
    public void checkUnCheckCheckBoxes(SparseBooleanArray checkArray)
    {
        mArmingCheckBoxesAdapter.setBoxesChecked(checkArray);
    }

    @Override
    public void enableDisableCheckboxes(SparseBooleanArray boxesArray)
    {
        mArmingCheckBoxesAdapter.enableDisableControls(boxesArray, false);
    }

    @Override
    public void updateForceBypassText(String text)
    {
        // The text replaces the label of the BYPASS option check box.
        mArmingCheckBoxesAdapter.setSpecificArmingOptionText(ArmingOptionEnum.BYPASS, text);
    }

    /**
     * Casts the buttons field to ArmingButtonsAdapter, the type this fragment's getButtonsAdapter
     * creates, and forwards all five arguments to it unchanged.
     */
    @Override
    public void enableDisableButtons(int state, boolean enabled, Set<ArmingOptionEnum> optionEnums, PartitionPresentable partitionPresentable, boolean hideDisabled)
    {
        ((ArmingButtonsAdapter)mButtonsAdapter).enableDisableButtons(state, enabled, optionEnums, partitionPresentable, hideDisabled);
    }
}
