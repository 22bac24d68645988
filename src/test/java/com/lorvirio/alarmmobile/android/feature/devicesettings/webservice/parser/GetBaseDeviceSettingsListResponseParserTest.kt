/*
 * Parses a small settings-list XML response and checks the parsed result: a single dropdown
 * setting whose two rows differ in whether they carry a confirmation dialog, a single slider and a
 * single toggle. Where the XML gives a value, the test checks it; where it leaves one out, the
 * test checks the default. The pull parser must be on the root start tag before parse is called,
 * and afterwards it must stand on that root's end tag.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser

import android.app.Application
import android.util.Xml
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetBaseDeviceSettingsListResponseParserTest {

    @Test
    fun readsNestedDropdownRowsSlidersAndToggles() {
        val xml = """
            <gbdslr s="true">
              <dsl>
                <ds uid="d1" sid="5" st="Chime" csk="2" ms="true" srwp="2">
                  <ddsr k="1" dit="Off"/>
                  <ddsr k="2" dit="Loud" ssdws="true" dtswrs="Very loud">
                    <dsiv t="Sure?" d="It is loud" bt="OK"/>
                  </ddsr>
                </ds>
              </dsl>
              <ssl><ss uid="s1" min="10" minimg="9999" maximg="2"/></ssl>
              <tgsl><tgs uid="t1" isa="false" w="7"/></tgsl>
            </gbdslr>
        """.trimIndent()
        val parser = Xml.newPullParser()
        parser.setInput(StringReader(xml))
        // nextTag moves past the document start to the gbdslr start tag, where parse expects to
        // begin.
        parser.nextTag()
        val response = GetBaseDeviceSettingsListResponseParser().parse(parser)

        // This shows that parse reads through the whole root element and stops on its closing tag,
        // not past it.
        assertEquals(XmlPullParser.END_TAG, parser.eventType)
        assertEquals("gbdslr", parser.name)
        assertTrue(response.isSuccess)

        val dropdown = response.getDropdownSettings().single()
        assertEquals("d1", dropdown.uniqueSettingId)
        assertEquals(5, dropdown.settingId)
        assertEquals("Chime", dropdown.settingTitle)
        // csk is kept as the string "2", while srwp is read as the int 2.
        assertEquals("2", dropdown.currentValue)
        assertEquals(2, dropdown.permissionValueInt)
        assertTrue(dropdown.isMultiSelect)
        // Defaults of a bare setting: stand-alone, weight 2.
        assertTrue(dropdown.isStandAlone)
        assertEquals(2, dropdown.weight)

        val rows = dropdown.dropdownSettingItems
        assertEquals(listOf("1", "2"), rows.map { it.key })
        assertEquals(listOf("Off", "Loud"), rows.map { it.dropdownItemText })
        // A row with no dialog attributes and no dsiv child still has dialog info, with an empty
        // title rather than null.
        assertFalse(rows[0].shouldShowDialogWhenSelected)
        assertEquals("", rows[0].dropdownSettingDialogInfo.title)
        assertTrue(rows[1].shouldShowDialogWhenSelected)
        assertEquals("Very loud", rows[1].descriptionToShowWhenRowSelected)
        val dialog = rows[1].dropdownSettingDialogInfo
        assertEquals(listOf("Sure?", "It is loud", "OK"), listOf(dialog.title, dialog.description, dialog.buttonText))

        // Slider: absent bounds default to 100 and step 1; an unknown image code is NOT_SET.
        val slider = response.getSliderSettings().single()
        assertEquals(listOf(10, 100, 1), listOf(slider.minValue, slider.maxValue, slider.step))
        assertEquals(BackendImagesEnum.NOT_SET, slider.minLeftImage)
        assertEquals(BackendImagesEnum.VOLUME_MAX, slider.maxRightImage)

        val toggle = response.getToggleSettings().single()
        assertEquals("t1", toggle.uniqueSettingId)
        // isa="false" and w="7" override the defaults that the dropdown above kept: stand-alone
        // and weight 2.
        assertFalse(toggle.isStandAlone)
        assertEquals(7, toggle.weight)
    }
}
