/*
 * Holds the pending timing and parameter writers for one named event and turns them into a single
 * JSON record once the event has ended.
 */
package com.lorvirio.alarmmobile.metrics

import org.json.JSONObject

data class MetricsRecordItem(
    val events: MutableList<JsonLambda>,
    val eventParams: MutableList<JsonLambda>,
    var eventEnded: Boolean = false
) {

    fun toJsonObject(eventName: String): JSONObject =
        JSONObject().also { jsonObject ->
            jsonObject.put("metricName", eventName)
            // Start and end writers run into the top-level object, which leaves startTime and
            // endTime there for computeElapsedTime to take out.
            events.forEach { jsonLambda ->
                jsonLambda.run(jsonObject)
            }
            jsonObject.put("elapsedTime", computeElapsedTime(jsonObject))
            // Parameter writers fill a separate object that is stored as a JSON string, not as a
            // nested object.
            jsonObject.put(
                "embeddedJson",
                JSONObject().also { embeddedJson ->
                    eventParams.forEach { jsonLambda ->
                        jsonLambda.run(embeddedJson)
                    }
                }.toString()
            )
        }

    private fun computeElapsedTime(json: JSONObject): Long {
        // A missing key counts as 0: start 1000 and end 1500 give 500, but a missing start gives
        // the raw end time.
        val startTime = json.remove("startTime") as? Long ?: 0L
        val endTime = json.remove("endTime") as? Long ?: 0L
        return endTime - startTime
    }
}
