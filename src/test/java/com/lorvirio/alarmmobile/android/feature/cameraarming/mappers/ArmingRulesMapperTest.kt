/*
 * Checks the camera-arming mapping without a device: a JSON reply is parsed with the app's Moshi
 * adapter into rules, then split by status and turned into section UI models. The fixture feeds
 * both tests, so its status codes fix which rule lands in which section. The second test builds
 * selections by copying rules with isSelected set, so the mapped list itself stays unselected.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.mappers

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RuleArmingStatus
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RvmRule
import com.lorvirio.alarmmobile.android.feature.cameraarming.util.allowResumingDisarmedRule
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.model.RvmRuleState
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.model.toUiModel
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetRulesArmingStateResponse
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.sectionitem.CameraRvmSectionItems
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The camera-arming screen: the GetRulesArmingState reply (read with the app's Moshi) is cut into
 * the armed, disarmed and disabled sections, and the selection decides what the section offers.
 */
class ArmingRulesMapperTest {

    /**
     * Builds one rule's JSON with id-derived names, so each rule can be told apart by its id
     * alone.
     */
    private fun rule(id: String, status: Int) =
        """{"RuleName":"Rule $id","RuleId":"$id","CameraName":"Cam $id","ArmingStatus":$status}"""

    private fun rules(): List<RvmRule> {
        // Status 1 becomes armed; 4, 5, 99 and 7 become disarmed; 2, 3 and 8 become disabled, as
        // the assertions below require. Only rule n carries a NextEvent.
        val json = """{"Success":"true","TokenStatus":0,"Extra":1,"RulesList":[
            ${rule("a", 1)},${rule("p", 4)},${rule("s", 5)},${rule("d", 99)},
            ${rule("off", 2)},${rule("q", 3)},${rule("x", 8)},
            {"RuleName":"Rule n","RuleId":"n","CameraName":"Cam n","ArmingStatus":7,
             "NextEvent":{"Time":"2026-03-01T10:00:00","StatusChange":1,"Cameras":[]}}]}"""
        val response = JSONParser.moshi.adapter(GetRulesArmingStateResponse::class.java).fromJson(json)!!
        // Asserting success here keeps a parse fault from showing up later as a wrong section
        // count.
        assertTrue(response.isSuccess)
        return response.toRvmRules()
    }

    @Test
    fun replyIsSortedIntoSectionsByArmingStatus() {
        val all = rules()
        // Mapping keeps the reply's order, and the section lists below keep that order too.
        assertEquals(listOf("a", "p", "s", "d", "off", "q", "x", "n"), all.map { it.ruleId })
        assertTrue(all.none { it.isSelected })
        assertEquals("2026-03-01T10:00:00", all.last().nextEvent!!.eventTime)
        // A rule without NextEvent maps to null rather than to an empty event.
        assertNull(all.first().nextEvent)

        assertEquals(listOf("a"), all.toArmedRules().map { it.ruleId })
        // Disarmed takes four different codes, 99 among them, in reply order.
        assertEquals(listOf("p", "s", "d", "n"), all.toDisArmedRules().map { it.ruleId })
        // Over-quota rules sit with the disabled ones; an unknown code (8) reads as disabled.
        assertEquals(listOf("off", "q", "x"), all.toDisableRules().map { it.ruleId })
        assertEquals(RuleArmingStatus.Disabled.None, all.first { it.ruleId == "x" }.status)
    }

    @Test
    fun selectionDecidesResumeOfferSelectAllTextAndButton() {
        val disarmed = rules().toDisArmedRules()
        // Selects by id membership, so the order of the ids passed in does not matter.
        fun select(vararg ids: String) = disarmed.map { it.copy(isSelected = it.ruleId in ids) }

        // Resuming is offered only when a selected rule is paused or plainly disarmed.
        assertFalse(disarmed.allowResumingDisarmedRule())
        // s and n selected together offer no resume, while adding p instead of n does; d alone is
        // enough.
        assertFalse(select("s", "n").allowResumingDisarmedRule())
        assertTrue(select("s", "p").allowResumingDisarmedRule())
        assertTrue(select("d").allowResumingDisarmedRule())
        // Ids come back in list order (s before d), not in the order they were selected.
        assertEquals(listOf("s", "d"), select("d", "s").toSelectedRulesId())

        // The section's button is live only with a selection and enabled interaction; with all
        // rules selected the select-all row turns into deselect-all.
        fun button(rules: List<RvmRule>, enabled: Boolean) =
            rules.toUiModel(RvmRuleState.DISARMED, enabled)!!.toRulesSectionItems({}, { _, _ -> }, {})
                .filterIsInstance<CameraRvmSectionItems.RvmButton>().single().isEnabled
        // With nothing selected the button stays off even though interaction is enabled.
        assertFalse(button(disarmed, true))
        assertTrue(button(select("s"), true))
        // The enabled flag overrides a selection: one selected rule with interaction off leaves
        // the button off.
        assertFalse(button(select("s"), false))
        assertEquals(R.string.camera_arming_select_all, select("s").toUiModel(RvmRuleState.DISARMED, true)!!.selectionText)
        // All four disarmed rules selected flips the text to deselect-all; a single one keeps
        // select-all.
        assertEquals(
            R.string.camera_arming_deselect_all,
            select("p", "s", "d", "n").toUiModel(RvmRuleState.DISARMED, true)!!.selectionText
        )
        // An empty list yields no model at all, so an empty section is left out rather than shown
        // bare.
        assertNull(emptyList<RvmRule>().toUiModel(RvmRuleState.ARMED, true))
    }
}
