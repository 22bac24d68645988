package com.lorvirio.alarmmobile.android.feature.matter.ui.activity

import android.widget.TextView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.ui.fragment.MatterBaseLoadingFragment
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.MatterInstall
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Matter commissioning (in part): the Add Device wizard's Matter install (MatterInstall, as the web view's
 * native view message builds it) opens the commissioning wizard, which opens its session at the stand-in
 * (CommissioningSession) and asks whether the panel is ready (readiness), then waits for the panel's address.
 */
@RunWith(AppTestRunner::class)
class MatterCommissioningJobTest {

    @Test
    fun theWizardOpensASessionAndWaitsForThePanel() {
        val main = StandIn.logIn()
        MatterInstall(main).transition(main)
        val intent = StandIn.await { shadowOf(main).nextStartedActivity }
        val wizard = Robolectric.buildActivity(MatterCommissioningWizardActivity::class.java, intent).setup().get()

        val session = StandIn.await { CommissioningSessionDependencyProvider().provideCommissioningSessionRepository().getCommissioningSession() }
        assertEquals("52014-1", session.sessionId)
        StandIn.await { session.currentStep.takeIf { it == MatterCommissioningWizardStep.CheckMatterReadiness } }
        val loading = StandIn.await { wizard.supportFragmentManager.findFragmentById(R.id.fragment_container) as? MatterBaseLoadingFragment }
        val title = StandIn.await { loading.view?.findViewById<TextView>(R.id.matter_loading_title)?.text?.toString()?.takeIf { it.isNotEmpty() } }
        assertEquals("Please wait", title)
        val log = StandIn.log
        StandIn.await { log.readText().takeIf { "GET /api/v1/Unit/commissioning/readiness Action= -> 200" in it } }
    }
}
