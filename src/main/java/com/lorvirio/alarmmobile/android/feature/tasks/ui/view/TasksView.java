/*
 * Base view contract for the task screens, typed by their presenter. It can replace the whole task
 * list, update one item at a given position, or open a dialog for one task.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.ui.view;

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskAdapterItem;
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem;
import com.lorvirio.alarmmobile.android.feature.tasks.presenter.TasksPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.ArrayList;

public interface TasksView<P extends TasksPresenter> extends AlarmView<P> {
    void updateTaskItemsList(ArrayList<TaskAdapterItem> taskItems);
    void updateTaskItem(TaskAdapterItem taskItem, Integer taskPosition);
    void showTaskItemDialog(TaskItem taskItem);
}
