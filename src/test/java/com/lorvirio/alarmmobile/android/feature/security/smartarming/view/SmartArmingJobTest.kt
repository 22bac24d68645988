package com.lorvirio.alarmmobile.android.feature.security.smartarming.view

import android.view.View
import android.widget.CompoundButton
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.awaitText
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.openCard
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.tap
import com.lorvirio.alarmmobile.android.feature.security.view.CardSecurityLayout
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The security screen's smart arming row opens the system's smart arming rules from the
 * stand-in; turning the only rule that is on off (UpdateSmartArmingRuleState) turns smart arming
 * off, as the security screen then shows.
 */
@RunWith(AppTestRunner::class)
class SmartArmingJobTest {

    @Test
    fun listsTheRulesAndTurnsOneOff() {
        val main = StandIn.logIn()
        main.openCard(CardSecurityLayout::class.java)
        main.awaitText(R.id.smart_arming_status, main.getString(R.string.on))
        main.tap(R.id.smart_arming_row)

        val goodnight = StandIn.await { main.findViewById<View>(R.id.goodnight_rule)?.takeIf { it.isShown } }
        main.awaitText(R.id.rule_description, "Arms stay at 10:30 PM every day")
        val toggle = goodnight.findViewById<CompoundButton>(R.id.switch_button)!!
        StandIn.await { toggle.takeIf { it.isChecked && it.isEnabled } }
        StandIn.tap(toggle)

        main.onBackPressedDispatcher.onBackPressed()
        main.awaitText(R.id.smart_arming_status, main.getString(R.string.off))
    }
}
