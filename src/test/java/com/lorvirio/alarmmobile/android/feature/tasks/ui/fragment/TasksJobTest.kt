package com.lorvirio.alarmmobile.android.feature.tasks.ui.fragment

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.awaitInRow
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The tasks card opens the system's tasks; a task's dialog marks it completed at the
 * stand-in (SetTaskCompleted), and the list read again (GetTasks) shows it done.
 */
@RunWith(AppTestRunner::class)
class TasksJobTest {

    @Test
    fun marksATaskCompleted() {
        val main = StandIn.logIn()
        openCard(main, CardTasksLayout::class.java)
        tap(main, "Set up a scene")
        tap(main, "Mark as complete")
        awaitInRow(main, "Set up a scene") { it == "Done" }
    }
}
