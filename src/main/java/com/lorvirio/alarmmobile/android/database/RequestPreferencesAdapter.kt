package com.lorvirio.alarmmobile.android.database

import android.content.Context
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.RequestProcessorAdapter
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import org.json.JSONArray
import org.json.JSONException

/**
 * Keeps the postponed requests of the request processor in the shared preferences, so they
 * survive a restart. Each request is stored through its own serialize() and rebuilt with
 * BaseRequest.deserialize().
 */
class RequestPreferencesAdapter(context: Context) :
    BasePreferencesAdapter(context.getSharedPreferences(REQUEST_PREFERENCE_KEY, Context.MODE_PRIVATE)),
    RequestProcessorAdapter {

    /**
     * Requests that can't be rebuilt are skipped; unreadable stored text gives an empty list.
     */
    override fun getRequests(): List<BaseRequest<*>> {
        val requests = ArrayList<BaseRequest<*>>()
        val stored = getStringOrNull(QUEUED_REQUESTS_KEY) ?: return requests

        try {
            val array = JSONArray(stored)
            for (i in 0 until array.length()) {
                BaseRequest.deserialize(array.getJSONObject(i))?.let { requests.add(it) }
            }
        } catch (e: JSONException) {
            BaseLogger.pe(e.message)
        }

        return requests
    }

    override fun saveRequests(requests: List<BaseRequest<*>>) {
        val array = JSONArray()
        for (request in requests) {
            request.serialize()?.let { array.put(it) }
        }

        putString(QUEUED_REQUESTS_KEY, array.toString())
    }

    override fun clearRequests() {
        remove(QUEUED_REQUESTS_KEY)
    }

    companion object {
        private const val REQUEST_PREFERENCE_KEY = "REQUEST_PREFERENCE_KEY"
        private const val QUEUED_REQUESTS_KEY = "QUEUED_REQUESTS"
    }
}
