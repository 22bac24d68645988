/*
 * Persists geofence state and the last known location in a private SharedPreferences file, using
 * the base adapter's put, get and remove helpers. Three geofence lists (the main list, the in list
 * and the out list) are each stored as one JSON array string under its own key. All three are
 * written by serializeGeofenceList and read back by deserializeGeofenceString, so the same rule,
 * where empty means absent, holds for each. The last location is stored as a JSON object and
 * rebuilt into an android Location, with defaults filling in whatever cannot be read.
 */
package com.lorvirio.alarmmobile.geoservices.database

import android.content.Context
import android.location.Location
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import java.util.Date
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LocationPreferencesAdapter(context: Context) : BasePreferencesAdapter(
    context.getSharedPreferences("LOCATION_PREFERENCE_KEY", Context.MODE_PRIVATE)), LocationAdapter {
    companion object {
        /**
         * Anything else reading this preferences file shares these keys, so renaming one leaves
         * data already saved under the old key unread.
         */
        private const val GEOFENCES_ADDED_KEY = "GEOFENCES_ADDED_KEY"
        private const val GEOFENCES_LIST_KEY = "GEOFENCES_LIST_KEY"
        private const val IN_GEOFENCES_LIST_KEY = "IN_GEOFENCES_LIST_KEY"
        private const val OUT_GEOFENCES_LIST_KEY = "OUT_GEOFENCES_LIST_KEY"
        private const val LAST_KNOWN_LOCATION_KEY = "LAST_KNOWN_LOCATION_KEY"
    }

    override fun saveGeoFencesAdded(added: Boolean) {
        putBoolean(GEOFENCES_ADDED_KEY, added)
    }

    /**
     * Returns false when the flag was never saved or has been cleared.
     */
    fun getGeoFencesAdded(): Boolean {
        return getBoolean(GEOFENCES_ADDED_KEY, false)
    }

    override fun clearGeoFencesAdded() {
        remove(GEOFENCES_ADDED_KEY)
    }

    /**
     * Returns an empty list, not null, when nothing is stored.
     */
    fun getGeoFences(): List<GeoFenceItem> {
        val geoFenceString = getString(GEOFENCES_LIST_KEY, "")
        return deserializeGeofenceString(geoFenceString)
    }

    /**
     * A null or empty list removes the key instead of storing an empty array, so a later read
     * returns an empty list either way. The out and in variants follow the same rule.
     */
    override fun saveGeoFences(geoFences: List<GeoFenceItem>?) {
        if (!geoFences.isNullOrEmpty()) {
            putString(GEOFENCES_LIST_KEY, serializeGeofenceList(geoFences))
        } else {
            clearGeoFences()
        }
    }

    override fun clearGeoFences() {
        remove(GEOFENCES_LIST_KEY)
    }

    fun getOutGeoFences(): List<GeoFenceItem> {
        val geoFenceString = getString(OUT_GEOFENCES_LIST_KEY, "")
        return deserializeGeofenceString(geoFenceString)
    }

    fun saveOutGeoFences(geoFences: List<GeoFenceItem>?) {
        if (!geoFences.isNullOrEmpty()) {
            putString(OUT_GEOFENCES_LIST_KEY, serializeGeofenceList(geoFences))
        } else {
            clearOutGeoFences()
        }
    }

    fun clearOutGeoFences() {
        remove(OUT_GEOFENCES_LIST_KEY)
    }

    fun getInGeoFences(): List<GeoFenceItem> {
        val geoFenceString = getString(IN_GEOFENCES_LIST_KEY, "")
        return deserializeGeofenceString(geoFenceString)
    }

    fun saveInGeoFences(geoFences: List<GeoFenceItem>?) {
        if (!geoFences.isNullOrEmpty()) {
            putString(IN_GEOFENCES_LIST_KEY, serializeGeofenceList(geoFences))
        } else {
            clearInGeoFences()
        }
    }

    fun clearInGeoFences() {
        remove(IN_GEOFENCES_LIST_KEY)
    }

    /**
     * Starts from a network-provider Location stamped with the current time and zero coordinates,
     * then overwrites its fields from the stored JSON. With nothing stored, the default is
     * returned as is. If parsing fails partway, fields set before the failing key keep their new
     * values and the rest stay at their defaults.
     */
    fun getLastLocation(): Location {
        val location = Location("network")
        location.time = Date().time
        // The empty default and an empty stored value both become null here, so neither reaches
        // the JSON parser.
        val lastLocationString =
            getString(LAST_KNOWN_LOCATION_KEY, "")!!.let {
                if (it.isNotEmpty()) it else null
            }

        if (lastLocationString != null) {
            try {
                val json = JSONObject(lastLocationString)
                location.provider = json.getString("Provider")
                location.latitude = json.getDouble("Latitude")
                location.longitude = json.getDouble("Longitude")
                // Accuracy is kept as a JSON double and narrowed back to the float that Location
                // uses.
                location.accuracy = json.getDouble("Accuracy").toFloat()
                location.time = json.getLong("Time")
            } catch (e: JSONException) {
                BaseLogger.pd("Error parsing last known location: $e")
            }
        }

        return location
    }

    /**
     * Writes the same five key names that getLastLocation reads, so the two methods must change
     * together. Any earlier stored location is overwritten.
     */
    fun saveLastLocation(lastLocation: Location) {
        val lastLocationJson = JSONObject()
        try {
            lastLocationJson.put("Provider", lastLocation.provider)
            lastLocationJson.put("Latitude", lastLocation.latitude)
            lastLocationJson.put("Longitude", lastLocation.longitude)
            // Widened to double to match the getDouble read in getLastLocation.
            lastLocationJson.put("Accuracy", lastLocation.accuracy.toDouble())
            lastLocationJson.put("Time", lastLocation.time)
        } catch (e: JSONException) {
            BaseLogger.pd("Error saving last known location: $e")
        }

        putString(LAST_KNOWN_LOCATION_KEY, lastLocationJson.toString())
    }

    /**
     * Each item's serialize() result becomes one array element, in list order, and the array's
     * string form is what deserializeGeofenceString parses.
     */
    private fun serializeGeofenceList(list: List<GeoFenceItem>): String {
        val jsonArray = JSONArray()
        for (geofenceItem in list) {
            jsonArray.put(geofenceItem.serialize())
        }
        return jsonArray.toString()
    }

    /**
     * Builds one GeoFenceItem per array element, in order. Null or empty input gives an empty
     * list. A JSONException stops the loop and the items built so far are returned, so a bad
     * element drops itself and every element after it.
     */
    private fun deserializeGeofenceString(geoFenceString: String?): List<GeoFenceItem> {
        val list: MutableList<GeoFenceItem> = ArrayList()
        if (geoFenceString == null || geoFenceString.length == 0) return list
        try {
            val json = JSONArray(geoFenceString)
            val n = json.length()
            for (i in 0 until n) {
                val jsonChild = json.getJSONObject(i)
                val geofenceItem = GeoFenceItem(jsonChild)
                list.add(geofenceItem)
            }
        } catch (e: JSONException) {
            BaseLogger.pd("Error parsing geofences: $e")
        }
        return list
    }
}
