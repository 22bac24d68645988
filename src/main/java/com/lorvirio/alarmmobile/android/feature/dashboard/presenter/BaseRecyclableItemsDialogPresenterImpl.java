/*
 * Base presenter for dialogs that list recyclable items. On start it asks the subclass for its
 * items and hands them to the view. Once the dialog's views are measured, it keeps the dialog
 * between percentage limits of the screen height by resizing only the list.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogParams;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogView;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

import java.util.ArrayList;

public abstract class BaseRecyclableItemsDialogPresenterImpl<V extends BaseRecyclableItemsDialogView, C extends AlarmClient, I> extends AlarmPresenterImpl<V, C> implements BaseRecyclableItemsDialogPresenter<V, C> {

    public BaseRecyclableItemsDialogPresenterImpl(AlarmApplication app, IMultiSystemAccessManager multiSystemAccessManager, IRequestProcessor requestProcessor) {
        super(app, multiSystemAccessManager, requestProcessor);
    }

    @Override
    public void onStart() {
        ArrayList<I> scenePresentables = getItemList();
        // update the list
        updateDialogItemList(scenePresentables);
    }

    /**
     * Skips the update when no view is attached, so the list is dropped rather than queued.
     */
    protected void updateDialogItemList(ArrayList<I> scenePresentables) {
        if (getView() != null) {
            getView().setItemList(scenePresentables);
        }
    }

    @Override
    public void onCustomViewCreate(BaseRecyclableItemsDialogParams baseScenesDialogParams) {

        int dialogHeight;
        int maxDialogHeight;
        int minDialogHeight;
        int recyclerHeight;

        // Multiplying before dividing by 100 keeps precision in integer math: a 2000 px screen
        // with 30 and 70 percent gives limits of 600 and 1400.
        minDialogHeight = baseScenesDialogParams.mScreenHeight * baseScenesDialogParams.mMinHeightPct / 100;
        maxDialogHeight = baseScenesDialogParams.mScreenHeight * baseScenesDialogParams.mMaxHeightPct / 100;
        dialogHeight = minDialogHeight;
        int dialogMeasuredHeight = baseScenesDialogParams.mFragmentHeight;
        int recyclerViewHeight = baseScenesDialogParams.mRecyclerViewHeight;
        // The target height is the minimum below it and the maximum above it; in between, the
        // list keeps its own height.
        if (dialogMeasuredHeight > maxDialogHeight) {
            dialogHeight = maxDialogHeight;
        } else if (dialogMeasuredHeight >= minDialogHeight) {
            return;
        }
        if (dialogHeight > 0) {
            // Everything in the dialog except the list keeps its height, so only the list absorbs
            // the change: a 1600 px dialog with a 1300 px list has 300 px of other content, and a
            // 1400 px target gives the list 1100 px.
            int heightDifference = dialogMeasuredHeight - recyclerViewHeight;
            int recyclerExtraHeight = dialogHeight - heightDifference;
            recyclerHeight = recyclerExtraHeight;

            getView().adjustRecyclerViewHeight(recyclerHeight);
        }
    }

    /**
     * Function passed down from child for updating the recyclerview
     *
     * @return the items to show in the dialog
     */
    protected abstract ArrayList<I> getItemList();

}
