/*
 * Presents the scenes dialog. getItemList turns the cached action sets response into one scene row
 * per action set, plus an add scene row when the user may edit actions. Two fields carry state
 * between view events. onActionSetPress records the pressed row and switches to single scene mode.
 * The command buttons either return to the full list or run the recorded scene through the client
 * and close the dialog. handleHeaderPress opens the action sets page or the recorded scene's page,
 * depending on the mode.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.android.businessobject.CommandControl;
import com.lorvirio.alarmmobile.android.feature.dashboard.client.ScenesClient;
import com.lorvirio.alarmmobile.android.feature.dashboard.client.ScenesClientImpl;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AddScenePresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.BaseSceneRecyclableListItemPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ScenePresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.ScenesDialogView;
import com.lorvirio.alarmmobile.android.feature.globalpresence.permissions.UseGlobalPresenceReadPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.EditActionsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;

import java.util.ArrayList;

public class ScenesDialogPresenterImpl extends BaseRecyclableItemsDialogPresenterImpl<ScenesDialogView, ScenesClient, BaseSceneRecyclableListItemPresentable> implements ScenesDialogPresenter
{
    /**
     * Holds the row last pressed. onActionSetPress sets it, command position 0 clears it, and it
     * is read when running a scene or opening that scene's page.
     */
    private BaseSceneRecyclableListItemPresentable mSelectedPresentable;
    /**
     * True while the full list is showing, which is the starting state; handleHeaderPress uses it
     * to decide where to navigate.
     */
    private boolean mShowingAllScenes = true;

    public ScenesDialogPresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager msa, IRequestProcessor processor)
    {
        super(alarmApplication, msa, processor);
    }

    @Override
    protected ScenesClient createClient()
    {
        return new ScenesClientImpl(mAlarmApplication, mRequestProcessor, this);
    }

    @Override
    public ArrayList<BaseSceneRecyclableListItemPresentable> getItemList()
    {
        ArrayList<BaseSceneRecyclableListItemPresentable> recyclableListItems = new ArrayList<>();

        // Returns an empty list when no view is attached, no action sets response is cached, or
        // getView gives null, because every row is built around the view.
        if (isViewAttached())
        {
            GetActionSetsResponse response = mAlarmApplication.getCachedResponse(GetActionSetsResponse.class);
            if (response == null || getView() == null)
            {
                return recyclableListItems;
            }

            for (ActionSet actionSet : response.getActionSets())
            {
                recyclableListItems.add(
                        new ScenePresentable(
                                actionSet,
                                new ScenePresentableBehavior(getView()),
                                mMsaManager.hasSufficientPermissions(new UseGlobalPresenceReadPermissionChecker())));
            }

            // The add row is appended after all scenes. With three action sets and edit
            // permission, the list has four rows and the add row sits at index 3.
            if (hasSufficientPermissions(new EditActionsWritePermissionChecker()))
            {
                recyclableListItems.add(
                        new AddScenePresentable(
                                getView().getViewContext(),
                                new AddScenePresentableBehavior(getView()),
                                mMsaManager.hasSufficientPermissions(new UseGlobalPresenceReadPermissionChecker())));
            }
        }

        return recyclableListItems;
    }

    @Override
    public void onCommandButtonPress(ScenesDialogView view, CommandControl commandControl)
    {
        // Position 0 goes back to the full list. Position 1 runs the selected scene, which expects
        // onActionSetPress to have set mSelectedPresentable first. Any other position does
        // nothing.
        switch (commandControl.getControlPosition())
        {
            case 0:
                mShowingAllScenes = true;
                mSelectedPresentable = null;
                view.showAllScenesView();
                return;
            case 1:
                mShowingAllScenes = false;
                getClient().executeActionSet(
                        mAlarmApplication.getSelectedCustomerId(),
                        mSelectedPresentable.getActionSet().getActionSetId(),
                        mSelectedPresentable.getActionSet().getActionSetType());
                view.dismissDialogPositiveButtonPressed();
                return;
            default:
        }
    }

    @Override
    public void onActionSetPress(ScenesDialogView view, BaseSceneRecyclableListItemPresentable itemPresentable)
    {
        mSelectedPresentable = itemPresentable;
        mShowingAllScenes = false;
        // State is updated before the row's behavior runs, so a header press made after the view
        // switches already goes to the selected scene's page.
        mSelectedPresentable.getOnClickBehavior().performBehavior(mSelectedPresentable);
    }

    @Override
    public void handleHeaderPress(ScenesDialogView view)
    {
        if (mShowingAllScenes)
        {
            view.goToActionSetsFeaturePage();
        }
        else
        {
            view.goToSingleActionSetFeaturePage(mSelectedPresentable);
        }
    }
}
