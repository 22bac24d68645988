/*
 * Turns one thermostat element of an XML web-service response into a ThermostatItem. doParse walks
 * the element's subtree with nextTag. The start tag named by the constructor argument creates the
 * item and fills its scalar fields from that tag's attributes through parseAttributes. Every other
 * start tag met inside is passed to parseLists, which sends known tag names to their own list
 * parsers and attaches the results to the item. The walk ends and returns the item at the end tag
 * whose depth matches the starting depth.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.PeakProtectSubscriptionStatusEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.parser.TroubleItemParser
import com.lorvirio.alarmmobile.android.webservice.parser.FanModeItemListParser
import com.lorvirio.alarmmobile.android.webservice.parser.SetpointPresetItemListParser
import com.lorvirio.alarmmobile.android.webservice.response.RtsPresetItemListParser
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/**
 * mListItemName is the tag name of the thermostat element itself; any other start tag inside it is
 * treated as a nested list or child element.
 */
class ThermostatItemParser(private val mListItemName: String) :
    BaseParser<ThermostatItem>() {
    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser): ThermostatItem {
        // A start tag and its matching end tag share one depth, so this value picks out the
        // closing tag of the element the parser starts on, while deeper end tags fall through and
        // the loop keeps advancing.
        val myDepth = parser.depth
        // Set only when the item tag is reached, so the parser must start on that tag; meeting a
        // child tag or the closing tag first would read an unset lateinit value and throw.
        lateinit var response: ThermostatItem
        while (true) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    val tagName = parser.name
                    if (tagName == mListItemName) {
                        // A missing did or cid attribute gives -1 for that id.
                        val deviceId = getInteger(parser, "did", -1)
                        val deviceCloudId = getInteger(parser, "cid", -1)
                        response = ThermostatItem(deviceId, deviceCloudId)
                        // Attributes must be read now, while the parser still sits on the item's
                        // start tag, before nextTag moves past it.
                        parseAttributes(response, parser)
                    } else {
                        // Children are attached to the item created above; a tag name that
                        // parseLists does not know leaves the item unchanged.
                        parseLists(response, parser, tagName)
                    }
                }

                XmlPullParser.END_TAG -> if (parser.depth == myDepth) {
                    return response
                }
            }

            // nextTag skips whitespace-only text and stops on the next start or end tag, throwing
            // XmlPullParserException if it meets other content.
            parser.nextTag()
        }
    }

    /*
     * Used for parsing a list of thermostats
     * `response` : is a thermostat
     */
    @Throws(IOException::class, XmlPullParserException::class)
    protected fun parseAttributes(
        response: ThermostatItem,
        parser: XmlPullParser
    ) {
        // thermostat info
        response.thermostatName = getString(parser, "tn", "")
        // Each attribute falls back to its default when absent, so a sparse element still yields a
        // filled item; for example, a missing asb leaves acSetBack at 0.0.
        response.acSetBack = getDouble(parser, "asb", 0.0).toDouble()
        response.heaterSetBack = getDouble(parser, "hsb", 0.0).toDouble()
        response.currentTemperature = getDouble(parser, "ct", 0.0).toDouble()
        response.tempUnits = getInteger(parser, "tu", 0).toInt()
        response.currentTemperatureDate = getString(parser, "ctd", "")
        response.temperatureMode = getInteger(parser, "tm", 0).toInt()

        // Programming data
        response.programmingMode = getInteger(parser, "pm", 0).toInt()
        response.updateCommandWasSent = getBoolean(parser, "ucws", false)
        response.setHasPendingChange(getBoolean(parser, "hpc", false))

        // Supported modes/config
        response.setSupportsAutoMode(getBoolean(parser, "sam", false))
        response.setSupportsCoolMode(getBoolean(parser, "scm", false))
        response.setSupportsHeatMode(getBoolean(parser, "shm", false))
        response.minValidCoolTemp = getInteger(parser, "minvct", 0).toInt()
        response.maxValidCoolTemp = getInteger(parser, "maxvct", 0).toInt()
        response.minValidHeatTemp = getInteger(parser, "minvht", 0).toInt()
        response.maxValidHeatTemp = getInteger(parser, "maxvht", 0).toInt()

        response.supportsFanMode = getBoolean(parser, "sfm", false)
        response.setSupportedFanModes(getString(parser, "sfmi", "")) // list of supported fan modes
        response.currentFanMode = getInteger(parser, "cfm", 0).toInt()
        response.setSupportedFanDurations(getString(parser, "sfdi", "")) // supported fan durations

        response.setSelectedRemoteTemperatureSensorIds(getString(parser, "rtsid", ""))
        response.setEligibleRemoteTemperatureSensorIds(getString(parser, "esid", ""))

        response.supportsSchedules = getBoolean(parser, "ss", false)
        response.isInMalfunction = getBoolean(parser, "mal", false)
        response.needsSetup = getBoolean(parser, "ns", false)
        response.supportsAdvancedConfiguration = getBoolean(parser, "sac", false)
        response.supportsRemoteTempSensorPairing = getBoolean(parser, "srts", false)

        response.forwardingAmbientTemperature = getDouble(parser, "fat", 0.0).toDouble()
        response.remoteTemperatureEnableStatus = getInteger(parser, "rtes", 0).toInt()
        response.supportsCustomSetpointInSchedules = getBoolean(parser, "scsis", false)
        // Unlike the other string fields, a missing sm gives "0" rather than an empty string, and
        // the two step values below default to 1.0 rather than 0.
        response.supportedModes = getString(parser, "sm", "0")
        response.setpointStepValue = getDouble(parser, "sstep", 1.0).toDouble()
        response.temperatureStepValue = getDouble(parser, "tstep", 1.0).toDouble()
        response.humidityDisplayValueSupported = getBoolean(parser, "hdvs", false)
        // The default when hdv is absent is -1 rather than 0.
        response.humidityDisplayValue = getInteger(parser, "hdv", -1).toInt()
        response.supportsHvacAnalytics = getBoolean(parser, "sha", false)
        response.supportsThirdPartySettings = getBoolean(parser, "stps", false)
        response.thirdPartySettingsUrlDesc = getString(parser, "tpsud", "")
        response.thirdPartySettingsUrl = getString(parser, "tpsu", "")
        // The raw integer goes through fromInt; when ppss is absent, Unavailable's own value is
        // what gets passed in.
        response.peakProtectSubscriptionStatusEnum =
            PeakProtectSubscriptionStatusEnum.fromInt(getInteger(parser, "ppss", PeakProtectSubscriptionStatusEnum.Unavailable.value).toInt())
        response.autoSetpointBuffer = getDouble(parser, "aspb", 0.0).toDouble()
    }

    @Throws(IOException::class, XmlPullParserException::class)
    private fun parseLists(
        item: ThermostatItem,
        parser: XmlPullParser,
        tagName: String
    ) {
        // Heat and cool presets use the same parser type, as do the two RTS preset lists, and each
        // tag gets a fresh parser; a tag matching no branch is ignored.
        when (tagName) {
            "hmpl" -> item.setHeatPresetSetpointMap(SetpointPresetItemListParser().parse(parser))
            "cmpl" -> item.setCoolPresetSetpointMap(SetpointPresetItemListParser().parse(parser))
            "sfml" -> item.supportedFanModeAndDurationList = FanModeItemListParser().parse(parser)
            "etl" -> item.eventTransparencyList = ThermostatEventTransparencyItemListParser().parse(parser)
            "sstl" -> item.setSmartScheduleTriggerList(SmartScheduleTriggerListParser().parse(parser))
            "ttti" -> item.troubleItem = TroubleItemParser().parse(parser)
            "crtspl" -> item.setCoolPresetRtsMap(RtsPresetItemListParser().parse(parser))
            "hrtspl" -> item.setHeatPresetRtsMap(RtsPresetItemListParser().parse(parser))
        }
    }

}
