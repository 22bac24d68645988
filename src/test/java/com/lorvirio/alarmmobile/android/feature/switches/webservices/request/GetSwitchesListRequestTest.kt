/*
 * Parses a canned switches list XML through the provider's list request, maps it to sectioned rows
 * for the switches screen, and serializes an on/off command. SectionedSwitchesMapper takes the
 * parsed items and combines SwitchItemMapper, which gives each row's state and buttons, with
 * SwitchTypeNameMapper, which gives the section titles.
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.request

import android.app.Application
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchType
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SectionedSwitchesMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchItemMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchOnOffButtonsGroup
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchTypeNameMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import com.lorvirio.alarmmobile.android.feature.initTokenRequestsForTests
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The switches screen: the list the server sends, its rows and sections, and the on/off command. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetSwitchesListRequestTest {

    @Before
    fun initRequests() = initTokenRequestsForTests()

    /**
     * An empty object body compiles only because every member of SwitchesRequestProvider has a
     * default implementation, which these tests use unchanged.
     */
    private val requests = object : SwitchesRequestProvider {}

    @Test
    fun listBecomesSectionedRowsWithPgmNeedingItsOwnPermission() {
        val xml = """<slr s="true" ts="0">
              <sil>
                <si id="11" cid="7" name="Porch" ss="3" st="225" gdid="4"/>
                <si id="12" cid="7" name="Fountain" ss="2" st="225"/>
                <si id="13" cid="7" name="Gate relay" ss="3" st="198"/>
                <si id="14" cid="7" name="Siren" ss="1" st="257"/>
              </sil>
            </slr>"""
        // The !! makes a null parse fail the test at once.
        val items = requests.getGetSwitchesListRequest(7, false, true).doExtractResponseDeprecated(xml.byteInputStream())!!.switchesList
        assertEquals(listOf(11, 12, 13, 14), items.map { it.id })
        assertEquals(listOf(SwitchType.GENERIC, SwitchType.GENERIC, SwitchType.PGM, SwitchType.SIRENS), items.map { it.type })
        assertEquals(listOf(3, 2, 3, 1), items.map { it.state })

        val context = RuntimeEnvironment.getApplication()
        val sectioned = SectionedSwitchesMapper(SwitchItemMapper(true, false), SwitchTypeNameMapper(context))(items)
        val rows = sectioned.switchItems
        assertEquals(listOf("Porch", "Fountain", "Gate relay", "Siren"), rows.map { it.switchName })
        // Only the PGM row comes out disabled under SwitchItemMapper(true, false).
        assertEquals(listOf(true, true, false, true), rows.map { it.enabled })
        // Each row's state picks its buttons: state 3 gives OnSelected, 2 gives OffSelected and 1
        // gives NoneSelected, while the disabled PGM row at state 3 gets Disabled.OnSelected.
        assertEquals(
            listOf(SwitchOnOffButtonsGroup.OnSelected, SwitchOnOffButtonsGroup.OffSelected,
                SwitchOnOffButtonsGroup.Disabled.OnSelected, SwitchOnOffButtonsGroup.NoneSelected),
            rows.map { it.buttonsGroup }
        )
        // One header per type, at the first row of that type; generic and PGM share one title, sirens have their own.
        assertEquals(listOf(0, 2, 3), sectioned.switchSections.map { it.firstPosition })
        // Titles are compared as strings, so only their text counts.
        val titles = sectioned.switchSections.map { it.title.toString() }
        assertEquals(titles[0], titles[1])
        assertNotEquals(titles[0], titles[2])
    }

    @Test
    fun onOffCommandPostsAllDevicesAndTheStatus() {
        val post = requests.getOnOffSwitchesRequest(7, listOf(11, 13), 2).serialize()!!
        // The device ids are joined with semicolons in the order given, so [11, 13] becomes 11;13.
        assertEquals("11;13", post.getString("DeviceIdsList"))
        assertEquals("2", post.getString("DesiredStatus"))
        // AddToPendingCommands is set to true, though no argument asks for it.
        assertEquals("true", post.getString("AddToPendingCommands"))
        // The first argument, 7, is sent as the customer id.
        assertEquals("7", post.getString("CustomerId"))
    }
}
