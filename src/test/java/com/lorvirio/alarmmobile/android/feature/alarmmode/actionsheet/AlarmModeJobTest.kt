package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.awaitText
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.find
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.shown
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.tap
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/**
 * With a fire alarm at the stand-in, Alarm Mode shows the alarm above the dashboard and
 * the assessment card the verbal verification code; disarming to clear it (ClearAlarmsForPartitions)
 * ends Alarm Mode with the system disarmed, and the dashboard then shows the alarm's recap from
 * the stand-in (GetAlarmRecapTriggerInfo, GetAlarmRecapInfo), which dismissing puts away
 * (DismissAlarmRecap).
 */
@RunWith(AppTestRunner::class)
class AlarmModeJobTest {

    @Test
    fun clearsTheAlarmAndShowsItsRecap() {
        val main = StandIn.logIn("morgan.blake", "Hawthorn-2288")
        StandIn.await { main.findViewById<TextView>(R.id.alarm_mode_alarm_text)?.takeIf { it.isShown && it.text.startsWith("Fire: Kitchen Smoke Detector at ") } }
        // The assessment card comes in at the top of the dashboard: the user scrolls up to it.
        val dashboard = main.findViewById<RecyclerView>(R.id.dashboard_recycler_view)!!
        StandIn.await { dashboard.scrollToPosition(0).let { find(dashboard) { it is TextView && it.text == "Maple" && it.isShown } } }

        main.tap(main.getString(R.string.alarm_mode_disarm_to_clear))
        StandIn.await { Unit.takeIf { main.alarmModeFragment == null } }
        main.awaitText(R.id.device_status, "Disarmed")
        // The cleared partition's disarm is confirmed, though no arming command ran.
        StandIn.await { Unit.takeIf { ShadowToast.showedToast("Your system is disarmed.") } }

        main.shown("Fire: Kitchen Smoke Detector")
        main.shown("Morgan cleared the alarm")
        main.tap(main.getString(R.string.alarm_recap_dismiss))
        StandIn.await { StandIn.log.readLines().firstOrNull { it.contains("Action=DismissAlarmRecap -> 200") } }
    }
}
