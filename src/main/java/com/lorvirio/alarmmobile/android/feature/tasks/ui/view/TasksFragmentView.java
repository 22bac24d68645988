/*
 * Contract for the full task list screen. It adds pull-to-refresh state, completed and incomplete
 * section counts, closing the fragment and going back to the dashboard with a mailbox delegate to
 * the shared task view.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.ui.view;

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum;
import com.lorvirio.alarmmobile.android.feature.tasks.presenter.TasksFragmentPresenter;
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate;

public interface TasksFragmentView extends TasksView<TasksFragmentPresenter> {
    void setRefreshing(boolean refreshing);
    void finishFragment();
    void setTaskItemSections(int completed, int incomplete);
    void returnToDashboard(PresenterMailboxDelegate<FeatureEnum> mailboxDelegate);
}
