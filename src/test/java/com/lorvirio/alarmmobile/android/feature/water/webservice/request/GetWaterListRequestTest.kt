/*
 * Parses a canned water-list XML reply through GetWaterListRequest, wraps each sensor and sump
 * pump in its presentable, and checks the statuses those presentables report. The two lists then
 * go to WaterStatusDeviceListBuilder: buildPresentables merges and orders them, and
 * buildAdapterItems turns that ordered list into rows whose primary-status flag is checked in the
 * same order.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.request

import android.app.Application
import com.lorvirio.alarmmobile.android.feature.water.businessobject.WaterStatusOrderEnum
import com.lorvirio.alarmmobile.android.feature.water.presentable.SumpPumpPresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterSensorPresentable
import com.lorvirio.alarmmobile.android.feature.water.util.WaterStatusDeviceListBuilder
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import org.junit.Assert.assertEquals
import com.lorvirio.alarmmobile.android.feature.initTokenRequestsForTests
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The water card: sensors and sump pumps from the server, their status and the order issues are listed in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetWaterListRequestTest {

    @Before
    fun initRequests() = initTokenRequestsForTests()

    @Test
    fun issuesThenMalfunctionsThenUnknownsLeadTheDeviceList() {
        val xml = """<wlr s="true" ts="0">
              <wsl>
                <wsi wid="1" cid="7" wn="Basement" ws="2"/>
                <wsi wid="2" cid="7" wn="Laundry" ws="3"/>
                <wsi wid="3" cid="7" wn="Attic" ws="2" malf="true"/>
              </wsl>
              <spl>
                <spi wid="4" wn="Sump" ws="2" spas="3" awsdid="1"/>
                <spi wid="5" wn="Well pump" ws="2"/>
              </spl>
            </wlr>"""
        // doExtractResponseDeprecated reads the XML from a stream, and the !! fails the test at
        // once if parsing yields null; the 7 given to the request matches every sensor's cid and
        // the first argument of each presentable below.
        val response = GetWaterListRequest(7).doExtractResponseDeprecated(xml.byteInputStream())!!
        val context = RuntimeEnvironment.getApplication()
        // Each presentable gets a PresentableParams with the real resources from ItemResourceUtils
        // for its kind, so status lookups go through the app's own resources under Robolectric.
        val sensors = response.waterSensorsList.map {
            WaterSensorPresentable(7, it, PresentableParams(true, ItemResourceUtils.getWaterSensorResources(context)))
        }
        val pumps = response.sumpPumpsList.map {
            SumpPumpPresentable(7, it, PresentableParams(true, ItemResourceUtils.getSumpPumpResources(context)))
        }
        // A sensor in malfunction reports status 13 whatever its last reading was.
        assertEquals(listOf(2, 3, 13), sensors.map { it.deviceStatus })
        // Only Attic carries malf="true", so only the third flag is true.
        assertEquals(listOf(false, false, true), sensors.map { it.isInMalfunction })
        // The two pumps differ in their attributes (Sump has spas and awsdid, Well pump has
        // neither), and the check is on the order bucket each one lands in rather than on the raw
        // values.
        assertEquals(
            listOf(WaterStatusOrderEnum.SUMP_PUMP_POSSIBLE_ISSUE, WaterStatusOrderEnum.SUMP_PUMP_UNKNOWN),
            pumps.map { it.statusOrder }
        )

        val ordered = WaterStatusDeviceListBuilder.buildPresentables(sensors, pumps)
        // Traced: Laundry (2) comes first, then the Sump pump with a possible issue (4), the
        // malfunctioning Attic (3), the Well pump in the unknown bucket (5), and Basement (1)
        // last.
        assertEquals(listOf(2, 4, 3, 5, 1), ordered.map { it.id })
        // The rows follow the ordered list one for one: the four leading devices have an important
        // primary status and Basement alone does not.
        assertEquals(listOf(true, true, true, true, false),
            WaterStatusDeviceListBuilder.buildAdapterItems(ordered).map { it.isPrimaryStatusImportant })
    }
}
