/*
 * Lists the calls a presenter makes to update the arming dialog: check-box visibility, checked and
 * enabled states given as SparseBooleanArray maps, the bypass label text, and button enablement
 * for a partition.
 */
package com.lorvirio.alarmmobile.android.feature.security.ui.view;

import android.util.SparseBooleanArray;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.presenter.ArmingPresenter;
import com.lorvirio.alarmmobile.android.view.CommandDeviceView;

import java.util.Set;

/**
 * Defines the capabilities of a View representing Arming.
 */
public interface ArmingView<P extends ArmingPresenter> extends CommandDeviceView<P>
{
    void showHideCheckBoxes(SparseBooleanArray showHideBoxes);

    void checkUnCheckCheckBoxes(SparseBooleanArray checkArray);

    void enableDisableCheckboxes(SparseBooleanArray boxesArray);

    void updateForceBypassText(String text);

    /**
     * The implementation in ArmingDialogFragment hands all five values to its buttons adapter
     * unchanged.
     */
    void enableDisableButtons(int state, boolean enabled, Set<ArmingOptionEnum> optionEnums, PartitionPresentable partitionPresentable, boolean hideDisabled);
}
