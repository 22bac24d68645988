package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.lorvirio.alarmmobile.core.util.BaseLogger
import org.json.JSONException
import org.json.JSONObject

data class RefType(private val refId: Long, private val isOnDemand: Boolean) {

    /**
     * Converts the data in this class to JSON.
     *
     * @return A json object based on this class.
     */
    fun toJson(): JSONObject {
        // If a put fails, the error is logged and the object is returned holding only the keys set
        // before the failure.
        return JSONObject().apply {
            try {
                put("refId", refId)
                put("isOnDemand", isOnDemand)
            } catch (e: JSONException) {
                BaseLogger.e(e, "Exception occurred when building the JSON from RefType")
            }
        }
    }
}
