/*
 * Parses a canned security-system list XML through the request's own extractor and checks the
 * fields read from it. It then checks the arming choices that SecurityUtils derives from those
 * fields. The partitions' valid and invalid option lists feed getArmingStateChoices,
 * getArmingOptionChoices and getInvalidArmingStateChoices, so the XML's content fixes every
 * expected list below.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.request

import android.app.Application
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.lorvirio.alarmmobile.android.feature.initTokenRequestsForTests
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The security card's list of partitions: what the server's XML gives and the arming choices built on it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SecuritySystemListRequestTest {

    /**
     * Runs before each test, so the token request setup is in place before parse builds a request.
     */
    @Before
    fun initRequests() = initTokenRequestsForTests()

    /**
     * Feeds the string through the request's extractor with no network call; the !! turns a null
     * result into an immediate test failure.
     */
    private fun parse(xml: String): GetSecuritySystemListResponse =
        SecuritySystemListRequest(7, false).doExtractResponseDeprecated(xml.byteInputStream())!!

    @Test
    fun readsPartitionsAndTheArmingChoicesTheyOffer() {
        val response = parse(
            """<sslr s="true" ts="0" pt="2">
                 <asl>
                   <asi p="1" cid="7" did="101" pn="Home" as="1" ccs="0" hfb="true">
                     <aswvol>
                       <aswvo as="2"><aowsl><aows ao="1" is="true"/><aows ao="2"/><aows ao="3"/></aowsl></aswvo>
                       <aswvo as="3"><aowsl><aows ao="2"/><aows ao="1"/></aowsl></aswvo>
                     </aswvol>
                     <aswiol><aswio as="3"><iol><io v="1;2"/></iol></aswio></aswiol>
                   </asi>
                   <asi p="2" cid="7" did="102" pn="Garage" as="3" ccs="0"/>
                 </asl>
               </sslr>"""
        )
        assertTrue(response.isSuccess)
        assertEquals(0, response.tokenStatus)
        assertEquals(2, response.panelType)
        // Destructuring needs at least two partitions; a shorter list throws before any field is
        // checked.
        val (home, garage) = response.armingStateItems
        assertEquals(101, home.deviceId)
        assertEquals("Home", home.getPartitionName())
        assertEquals(ArmingStateEnum.DISARM, home.armingState)
        assertEquals(ArmingStateEnum.ARM_AWAY, garage.armingState)
        assertEquals(102, garage.deviceId)

        // Disarmed: every listed arming state is offered, with its options; armed: only disarm.
        val valid = home.armingStatesWithValidOptions
        // Home is disarmed, so its choices are the states that its valid-option list names:
        // ARM_STAY, then ARM_AWAY.
        val choices = SecurityUtils.getArmingStateChoices(valid, home.armingState)
        assertEquals(listOf(ArmingStateEnum.ARM_STAY, ArmingStateEnum.ARM_AWAY), choices)
        // The same valid list with garage's armed state gives only DISARM, so the choices follow
        // the current state and not the partition the list came from.
        assertEquals(listOf(ArmingStateEnum.DISARM), SecurityUtils.getArmingStateChoices(valid, garage.armingState))
        assertEquals(
            mapOf(ArmingOptionEnum.NO_ENTRY_DELAY to true, ArmingOptionEnum.NIGHT_ARMING to false, ArmingOptionEnum.SILENT_ARMING to false),
            SecurityUtils.getArmingOptionChoices(valid, choices)
        )

        // Options a state does not list, or a combination the server marks invalid, rule that state out.
        val invalid = home.armingStatesWithInvalidOptions
        // The server's invalid combination is written as one semicolon-separated value and comes
        // back as a single set of two options.
        assertEquals(setOf(ArmingOptionEnum.NO_ENTRY_DELAY, ArmingOptionEnum.SILENT_ARMING),
            invalid.single().invalidOptions.single().invalidOption)
        // Selecting exactly that combination rules out ARM_AWAY, the state it is listed under, and
        // leaves ARM_STAY.
        assertEquals(listOf(ArmingStateEnum.ARM_AWAY), SecurityUtils.getInvalidArmingStateChoices(valid, invalid,
            setOf(ArmingOptionEnum.NO_ENTRY_DELAY, ArmingOptionEnum.SILENT_ARMING)))
        // Night arming alone also rules out only ARM_AWAY, so ARM_STAY stays selectable with it.
        assertEquals(listOf(ArmingStateEnum.ARM_AWAY), SecurityUtils.getInvalidArmingStateChoices(valid, invalid,
            setOf(ArmingOptionEnum.NIGHT_ARMING)))
        // One member of the invalid pair, on its own, rules out no state.
        assertEquals(emptyList<ArmingStateEnum>(), SecurityUtils.getInvalidArmingStateChoices(valid, invalid,
            setOf(ArmingOptionEnum.NO_ENTRY_DELAY)))
    }

}
