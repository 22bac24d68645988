/*
 * Builds the confirmation dialog shown for a single task from that task's header, description and
 * button label. The task's feature value is packed into the dialog's extra arguments under a
 * string key. A mark-complete button is added only for tasks that are not yet completed.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.ui.util

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

internal object TasksUtils {

    fun buildTaskItemDialog(listener: DialogListener, task: TaskItem): AlarmDialogFragmentNew {
        val extraArgs = Bundle()
        // The feature value travels with the dialog under this key, so whoever handles the button
        // result can read back which feature the task belongs to.
        extraArgs.putInt("EXTRA_FEATURE_ENUM", task.feature.value)

        val builder = AlarmDialogFragmentNew.Builder(listener, 10018).apply {
            title(task.messageHeader)
                .message(task.messageDescription)
                .positiveButton(task.buttonLabel)
                .neutralButton(R.string.generic_dialog_cancel_button_negative)
                .cancelable(true)
                .extraArgs(extraArgs)
                .stackButtons(true)

            // Completed tasks get no negative button, so the dialog then offers only the positive
            // and neutral buttons.
            if (!task.isCompleted)
                negativeButton(R.string.task_dialog_mark_complete)
        }
        // The builder's result is cast back to the concrete dialog type this method promises to
        // return.
        return builder.build() as AlarmDialogFragmentNew
    }
}
