/*
 * Common presenter contract for task views, covering three user actions on a task: selecting it,
 * marking it completed and choosing its action. The action call also receives a navigation
 * listener, so the presenter can send the user to the task's feature.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.presenter;

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum;
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem;
import com.lorvirio.alarmmobile.android.feature.tasks.client.TasksClient;
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.TasksNavigationListener;
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.TasksView;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface TasksPresenter<V extends TasksView, C extends TasksClient> extends AlarmPresenter<V, C> {

    void onTaskItemSelected(TaskItem taskItem);

    void onTaskMarkedCompleted(FeatureEnum taskCompletedFeatureEnum);

    void onTaskActionSelected(TasksNavigationListener tasksNavigationListener, FeatureEnum featureEnum);
}
