/*
 * Holds one stream session's statistics as mutable fields that default to empty strings, zero or
 * false, plus a map of timing entries, and turns an instance into a JSONObject. Callers fill in
 * the fields, then pass the object to toJSONObject, which writes each field under a fixed key with
 * the timing map nested inside.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.model

import org.json.JSONObject

/**
 * Model object used for tracking and storing stream statistics.
 */

data class StreamData(
        var startLocation: String = "",
        var endLocation: String = "",
        var feature: String = "",
        var startAction: String = "",
        var endAction: String = "",
        var modelName: String = "",
        var firmwareVersion: String = "",
        var timestamp: String = "",
        var loadDuration: Long = 0L,
        var streamDuration: Long = 0L,
        var viewMode: String = "",
        var switchedViewMode: Boolean = false,
        var used2WA: Boolean = false,
        var connectionType: String = "",
        var hasSwitchedConnectionType: Boolean = false,
        var protocolType: String = "",
        var isWebRTCFallback: Boolean = false,
        var errorType: String = "",
        var streamPreloadStrategy: Int = 0,
        val timingData: MutableMap<String, String> = mutableMapOf()
) {
    companion object {
        /**
         * Accepts null and then returns an empty JSONObject instead of failing, so callers need no
         * null check of their own.
         */
        fun toJSONObject(data: StreamData?): JSONObject {
            val jsonObject = JSONObject()
            data?.let {
                jsonObject.put("startLocation", data.startLocation)
                jsonObject.put("endLocation", data.endLocation)
                jsonObject.put("feature", data.feature)
                jsonObject.put("startAction", data.startAction)
                jsonObject.put("endAction", data.endAction)
                jsonObject.put("modelName", data.modelName)
                jsonObject.put("firmwareVersion", data.firmwareVersion)
                jsonObject.put("timestamp", data.timestamp)
                // Durations are written as numeric Long values rather than strings, and zero is
                // the default when nothing was assigned.
                jsonObject.put("loadDuration", data.loadDuration)
                jsonObject.put("streamDuration", data.streamDuration)
                jsonObject.put("viewMode", data.viewMode)
                jsonObject.put("switchedViewMode", data.switchedViewMode)
                jsonObject.put("used2WA", data.used2WA)
                jsonObject.put("connectionType", data.connectionType)
                // The key drops the "has" prefix, so it differs from the property name; readers of
                // the JSON must look up "switchedConnectionType".
                jsonObject.put("switchedConnectionType", data.hasSwitchedConnectionType)
                jsonObject.put("protocolType", data.protocolType)
                jsonObject.put("isWebRTCFallback", data.isWebRTCFallback)
                jsonObject.put("errorType", data.errorType)
                jsonObject.put("streamPreloadStrategy", data.streamPreloadStrategy)
                // toMap() takes a snapshot of the timing entries, so changes made to timingData
                // after this call do not show up in the nested object.
                jsonObject.put("timingData", JSONObject(data.timingData.toMap()))
            }
            return jsonObject
        }
    }
}
