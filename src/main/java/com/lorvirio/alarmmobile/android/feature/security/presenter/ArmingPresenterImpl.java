/*
 * Runs the arming dialog for one partition. It finds that partition in the cached security-system
 * list by mDeviceId, decides which arming-option checkboxes are visible, checked and enabled, and
 * sends disarm, arm or clear-alarm commands through the arming client. Checkbox state lives in a
 * sparse boolean map keyed by option value. The map is seeded from the partition's defaults at
 * construction, updated on each toggle, and cleared when a command button is pressed. updateUI and
 * each toggle recompute enabled options and buttons from the desired state and each state's
 * invalid options, and subclasses adjust this through getDesiredState and
 * shouldHideDisabledButtons.
 */
package com.lorvirio.alarmmobile.android.feature.security.presenter;

import android.util.SparseBooleanArray;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithInvalidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.InvalidArmingOption;
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClient;
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClientImpl;
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.ui.view.ArmingView;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenterImpl;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.android.view.CommandCheckBox;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.presentable.MultiStateItemPresentable;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ArmingPresenterImpl<V extends ArmingView> extends CommandDevicePresenterImpl<V, ArmingClient>
                                                  implements ArmingPresenter<V> {

    // Maintains selection/un-selection of checkboxes to sync UI to presenter
    private SparseBooleanArray mSelectedArmingOptions;

    public ArmingPresenterImpl(AlarmApplication alarmApplication, int deviceId) {
        super(alarmApplication, new MultiSystemAccessManager(),  deviceId);
        // Seeds checkbox state during construction, before any view is attached, from whatever the
        // cache holds then.
        initializeArmingOptions();
    }

    @Override
    protected ArmingClientImpl createClient() {
        return new ArmingClientImpl(mAlarmApplication, new RequestProcessor(), this);
    }

    @Override
    protected PartitionPresentable getDialogItem() {
        // Looks the partition up by id and builds a fresh presentable on every call, giving the
        // factory the partition count too. A null response, an empty list, or an id that isn't in
        // the list all reach the logged null return.
        GetSecuritySystemListResponse securityListResponse =
                (GetSecuritySystemListResponse) mAlarmApplication.getCachedResponse(GetSecuritySystemListResponse.class);

        if (securityListResponse != null && securityListResponse.getArmingStateItems().size() > 0) {
            for (ArmingStateItem armingStateItem : securityListResponse.getArmingStateItems()) {
                if (mDeviceId == armingStateItem.getId()) {
                    return PresentableFactoryUtils.getPartitionPresentableFactory(
                            mAlarmApplication,
                            hasWritePermission(),
                            securityListResponse.getArmingStateItems().size())
                            .newPresentable(armingStateItem);
                }
            }
        }

        BaseLogger.e("Arming - getDialogItem returned null either from a null response, or empty list of devices in the response.");
        return null;
    }

    @Override
    protected void updateUI() {
        ArmingView armingView = getView();

        if (armingView == null) {
            BaseLogger.e("UpdateUI - View was null, method failed silently");
            return;
        }
        PartitionPresentable  partitionPresentable = getDialogItem();
        // A missing partition closes the dialog instead of rendering stale controls.
        if (partitionPresentable == null) {
            armingView.dismissDialog();
            BaseLogger.e("UpdateUI - PartitionPresentable was null, method failed silently");
            return;
        }

        getView().updateDevicePresentable(partitionPresentable);

        // Order matters: visibility first, then checked state from mSelectedArmingOptions, then
        // enabling, which reads those same selections.
        showHideArmingOptions();

        getView().checkUnCheckCheckBoxes(mSelectedArmingOptions);

        enableDisableCheckBoxesAndButtons();
    }

    protected boolean isPollingForDevice() {
        // True only when the polling manager's partition ids contain this device id.
        return mAlarmApplication.getUberPollingManager().getPollingPartitionIds().contains(mDeviceId);
    }

    @Override
    protected PermissionsChecker getReadPermissionChecker() {
        return new ArmingReadPermissionChecker();
    }

    @Override
    protected PermissionsChecker getWritePermissionChecker() {
        return new ArmingWritePermissionChecker();
    }

    @Override
    public void onCommandButtonPress(int whichButton) {
        // With no client, no command is sent and the checkbox selections are left untouched.
        if (getClient() == null) {
            return;
        }

        // Selections are copied before the reset below, so the command still carries them.
        Set<ArmingOptionEnum> armingOptionEnums = getSelectedArmingOptionsSet();

        // reset checkboxes
        mSelectedArmingOptions.clear();
        // An empty map is passed so the view mirrors the cleared selections.
        getView().checkUnCheckCheckBoxes(new SparseBooleanArray());

        // send request with current options
        ArrayList<Integer> armingIds = new ArrayList<>();
        MultiStateItemPresentable multiStateItemPresentable = getDialogItem();

        // The checkboxes are already reset at this point, so a missing partition drops both the
        // selections and the command.
        if (multiStateItemPresentable == null) return;

        armingIds.add(multiStateItemPresentable.getId());

        // Button codes: 0 disarm, 1 arm stay, 2 and 4 arm away, 3 clear alarm; any other code
        // returns before the button refresh.
        switch (whichButton) {
            case 0:
                // Disarm always sends an empty option set, whatever the user had checked.
                armingOptionEnums.clear();
                getClient().sendArmingCommand(
                                mAlarmApplication.getSelectedCustomerId(),
                                ArmingStateEnum.DISARM,
                                armingOptionEnums,
                                armingIds,
                                "Feature Screen");
                break;
            case 1:
                getClient().sendArmingCommand(
                                mAlarmApplication.getSelectedCustomerId(),
                                ArmingStateEnum.ARM_STAY,
                                armingOptionEnums,
                                armingIds,
                                "Feature Screen");
                break;
            case 2:
                getClient().sendArmingCommand(
                                mAlarmApplication.getSelectedCustomerId(),
                                ArmingStateEnum.ARM_AWAY,
                                armingOptionEnums,
                                armingIds,
                                "Feature Screen");
                break;
            case 3://clear alarm
                getClient().sendClearAlarmCommand(
                        mAlarmApplication.getSelectedCustomerId(),
                        armingIds,
                        "Feature Screen");
                break;
            case 4:
            getClient().sendArmingCommand(
                        mAlarmApplication.getSelectedCustomerId(),
                        ArmingStateEnum.ARM_AWAY,
                        armingOptionEnums,
                        armingIds,
                        "Feature Screen");
                break;
            default:
                return;
        }
        // Update buttons states
        enableDisableCheckBoxesAndButtons();
    }

    /*********************** CommandCheckBoxPresenter Interface Methods **********************/

    @Override
    public void onCommandCheckBoxChecked(CommandCheckBox checkBox) {
        // Without a view, the toggle is not recorded.
        if (getView() == null) return;

        //Updated the state of the arming option whose checkbox has been checked.
        mSelectedArmingOptions.put(checkBox.getControlType(), checkBox.isChecked());

        //Update the state of the arming buttons and the arming option checkboxes.
        enableDisableCheckBoxesAndButtons();
    }

    /*********************** Private Methods **********************/

    /**
     * Initializes arming options and their state in mSelectedArmingOptions
     */
    private void initializeArmingOptions() {
        //Initialize arming option checkbox states
        mSelectedArmingOptions = new SparseBooleanArray();
        // Every option starts false, so each option value has an explicit entry.
        for (ArmingOptionEnum armingOption : ArmingOptionEnum.values()) {
            mSelectedArmingOptions.put(armingOption.getValue(), false);
        }

        // Defaults then overwrite the false entries; with no partition in cache, all options stay
        // unchecked.
        checkDefaultArmingOptions();
    }

    /**
     * Sets the state of the arming option checkboxes to whatever the default state is.
     */
    private void checkDefaultArmingOptions() {
        if (getDialogItem() != null) {
            // Each option in the partition's default map for the desired state is written with its
            // default checked value.
            getDialogItem().getValidArmOptionsWithStateForAllOtherStates(getDesiredState()).forEach((armingOptionEnum, isChecked) -> mSelectedArmingOptions.put(armingOptionEnum.getValue(), isChecked));
        }
    }

    /**
     * Gets the valid available arming options which should be used to determine checkbox visibility.
     *
     * @return available arming options which are used to determine checkbox visibility.
     */
    private Set<ArmingOptionEnum> getValidArmingOptions() {
        Set<ArmingOptionEnum> validArmingOptions = new HashSet<>();

        // Options are offered only with write permission and while the desired state equals
        // disarm; otherwise the empty set hides every checkbox.
        if (hasWritePermission() && getDesiredState() == ArmingStateEnum.DISARM.getValue()) {
            if (getDialogItem() != null) {
                validArmingOptions = getDialogItem().getValidArmingOptionsForAllOtherStates(getDesiredState());
            }
        }

        return validArmingOptions;
    }

    /**
     * Determines if the force bypassed text should be used based on the arming options.
     *
     * @param armingOptions the list of current arming options.
     * @return True if an alternate force bypass text exists and the options contain the bypass option.
     */
    private boolean shouldUpdateForceBypass(Set<ArmingOptionEnum> armingOptions) {
        // Needs non-empty alternate text and BYPASS among the valid options, so an empty valid set
        // always yields false.
        return getDialogItem().getAlternateForceBypassText() != null
               && !getDialogItem().getAlternateForceBypassText().isEmpty()
               && armingOptions.contains(ArmingOptionEnum.BYPASS);
    }

    /**
     * Determines if the checkboxes for arming options should be shown or not.
     */
    private void showHideArmingOptions() {
        // Only valid options get a true entry; the others are absent from the map.
        SparseBooleanArray arrayToPassToView = new SparseBooleanArray();
        Set<ArmingOptionEnum> validArmingOptions = getValidArmingOptions();

        if (!validArmingOptions.isEmpty()) {
            for (ArmingOptionEnum armingOption : validArmingOptions) {
                arrayToPassToView.put(armingOption.getValue(), true);
            }

        }

        getView().showHideCheckBoxes(arrayToPassToView);

        if (shouldUpdateForceBypass(validArmingOptions)) {
            getView().updateForceBypassText(getDialogItem().getAlternateForceBypassText());
        }
    }

    /**
     * Enables and disables checkboxes based on the arming options selected by the user.
     * Enables and disables buttons based on the arming options selected by the user.
     */
    private void enableDisableCheckBoxesAndButtons() {
        // Same missing-partition handling as updateUI, since this also runs after button presses
        // and checkbox toggles.
        if (getDialogItem() == null) {
            getView().dismissDialog();
            BaseLogger.e("enableDisableCheckBoxesAndButtons - PartitionPresentable was null, method failed silently");
            return;
        }

        SparseBooleanArray arrayToPassToView = new SparseBooleanArray();
        Set<ArmingOptionEnum> selectedArmingOptions = getSelectedArmingOptionsSet();
        Set<InvalidArmingOption> invalidArmingOptions;

        // Without write permission the map stays empty.
        if (hasWritePermission()) {
            // if no box is selected
            if (selectedArmingOptions.isEmpty()) {
                // With nothing checked, each option gets an explicit entry that is true only if it
                // is valid for the desired state.
                Set<ArmingOptionEnum> validArmingOptionsForCurrentState = getDialogItem().getValidArmingOptionsForAllOtherStates(getDesiredState());
                for (ArmingOptionEnum armingOption : ArmingOptionEnum.values()) {
                    arrayToPassToView.put(armingOption.getValue(), validArmingOptionsForCurrentState.contains(armingOption));
                }
            } else { // at least one box is selected
                invalidArmingOptions = new HashSet<>();

                int mDesiredState = getDesiredState();
                // Gathers invalid options from every arming state other than the desired one;
                // states with no entry add nothing. ArmingUtils.isValidOption then judges each
                // option against this set and the current selection.
                for (ArmingStateEnum armingState : ArmingStateEnum.values()) {
                    if (armingState.getValue() != mDesiredState) {
                        ArmingStateWithInvalidArmingOptions armingStateWithInvalidArmingOptions =
                                getDialogItem().getArmingStateWithInvalidOptions(armingState);

                        if (armingStateWithInvalidArmingOptions != null) {
                            invalidArmingOptions.addAll(armingStateWithInvalidArmingOptions.getInvalidOptions());
                        }
                    }
                }

                for (ArmingOptionEnum armingOption : ArmingOptionEnum.values()) {
                    boolean isValid = ArmingUtils.isValidOption(invalidArmingOptions, selectedArmingOptions, armingOption);
                    arrayToPassToView.put(armingOption.getValue(), isValid);
                }
            }
        }

        // Button state depends on the desired state, permission, current selections, and the
        // subclass hiding rule.
        if (isViewAttached()) {
            getView().enableDisableCheckboxes(arrayToPassToView);
                getView().enableDisableButtons(getDesiredState(), hasWritePermission(), selectedArmingOptions, getDialogItem(), shouldHideDisabledButtons());
        }
    }

    /**
     * Retrieves a set containing the currently selected arming options.
     *
     * @return the currently selected arming options.
     */
    private Set<ArmingOptionEnum> getSelectedArmingOptionsSet() {
        Set<ArmingOptionEnum> selectedOptions = new HashSet<>();

        //Iterate over all arming options and check the value of their checkbox.
        for (ArmingOptionEnum armingOption : ArmingOptionEnum.values()) {
            // An option value with no entry reads as false from a SparseBooleanArray.
            if (mSelectedArmingOptions.get(armingOption.getValue())) {
                selectedOptions.add(armingOption);
            }
        }

        // A new set is returned, so callers such as the disarm branch can clear it without
        // touching mSelectedArmingOptions.
        return selectedOptions;
    }
}
