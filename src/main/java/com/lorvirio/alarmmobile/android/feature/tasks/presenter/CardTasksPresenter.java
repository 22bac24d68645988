/*
 * Presenter contract for the tasks card. It adds header clicks, a refresh that receives a mailbox
 * delegate for the in-progress feature, and a check on whether the card should refresh.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.presenter;

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum;
import com.lorvirio.alarmmobile.android.feature.tasks.client.TasksClient;
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.CardTasksView;
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate;

public interface CardTasksPresenter extends TasksPresenter<CardTasksView, TasksClient> {

    void onHeaderClicked();

    void doRefreshCalled(PresenterMailboxDelegate<FeatureEnum> featureDelegate);

    boolean shouldRefreshCard();
}
