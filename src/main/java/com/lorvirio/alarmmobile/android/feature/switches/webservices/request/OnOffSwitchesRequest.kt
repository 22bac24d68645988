/*
 * Defines the token-authenticated request that sets a group of devices to a desired status under
 * the action "OnOffDeviceSwitches". The constructor writes all post data once, and doParseXml
 * reads the reply through OnOffSwitchesParser, whose response may carry the validated switch ids.
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.request

import com.lorvirio.alarmmobile.android.feature.switches.webservices.parser.OnOffSwitchesParser
import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.OnOffSwitchesResponse
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Only responseContext is passed to the base constructor, while GetSwitchesListRequest also passes
 * resend and foreground flags.
 */
class OnOffSwitchesRequest(responseContext: Int,
                           deviceIds: List<Int>,
                           desiredStatus: Int) : BaseTokenRequest<OnOffSwitchesResponse>(responseContext) {
    init {
        val deviceIdsListString = StringUtils.buildIntegerList(deviceIds)
        setBaseTokenRequestPostData(DEVICE_LIST, deviceIdsListString)
        setBaseTokenRequestPostData(DESIRED_STATUS, desiredStatus.toString())
        // AddToPendingCommands is sent as "true" on every such request, and callers have no
        // parameter to change it.
        setBaseTokenRequestPostData(ADD_TO_PENDING_COMMANDS, "true")
    }

    override fun getAction(): String {
        return ON_OFF_SWITCHES_ACTION
    }

    override fun doParseXml(parser: XmlPullParser): OnOffSwitchesResponse {
        return OnOffSwitchesParser().parse(parser)
    }

    companion object {
        private const val ON_OFF_SWITCHES_ACTION = "OnOffDeviceSwitches"
        private const val DEVICE_LIST = "DeviceIdsList"
        private const val DESIRED_STATUS = "DesiredStatus"
        private const val ADD_TO_PENDING_COMMANDS = "AddToPendingCommands"
    }

}
