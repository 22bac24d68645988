/*
 * Presenter contract for the full tasks screen. It adds back-press handling and a start hook that
 * receives the mailbox delegate holding any task feature left in progress.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.presenter;

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum;
import com.lorvirio.alarmmobile.android.feature.tasks.client.TasksClient;
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.TasksFragmentView;
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate;

public interface TasksFragmentPresenter extends TasksPresenter<TasksFragmentView, TasksClient> {

    void onStartCalled(PresenterMailboxDelegate<FeatureEnum> mailboxDelegate);

    void onBackPressed();
}
