package com.lorvirio.alarmmobile.android.feature.tasks.ui.view;

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum;
import com.lorvirio.alarmmobile.android.feature.tasks.presenter.CardTasksPresenter;
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate;

/**
 * Dashboard card variant of the task view. On top of the shared list calls, it can remove itself
 * and show a pending/total summary.
 */
public interface CardTasksView extends TasksView<CardTasksPresenter> {

    /**
     * Removes the card from the dashboard.
     */
    void removeCard();

    /**
     * This sets the number of incomplete tasks and total number of tasks as a pluralized string.
     * @param pendingTasksCount number of tasks that are not yet completed
     * @param totalTaskCount    total number of tasks for the card
     */
    void setNumberOfIncompleteTasksText(int pendingTasksCount, int totalTaskCount);

    void setTaskInProgressMailboxDelegate(PresenterMailboxDelegate<FeatureEnum> mailbox);
}
