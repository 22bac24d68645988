/*
 * Models a circular geofence with two radii: a point counts as inside below the inner radius and
 * as outside only beyond the outer radius plus the location's accuracy. Between those bounds, both
 * isInside and isOutside return false. Items are built from JSON or empty, and serialize writes
 * back the same nine keys the JSON constructor reads, so an item survives a round trip.
 */
package com.lorvirio.alarmmobile.geoservices.response

import android.location.Location
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

/**
 * GeoFenceItem.
 * A circular geofence with separate inside and outside radii.
 */
class GeoFenceItem : Serializable {
	var fenceId: Long = 0
	var fenceName: String = ""
	var fenceType: Int = 0
	var customerId: Int = 0
	var customerRepId: Int = 0
	var centerLatitude: Double = 0.0
	var centerLongitude: Double = 0.0
	var insideRadiusMeters: Int = 0
	var outsideRadiusMeters: Int = 0

	constructor()

	/**
	 * A missing or mistyped required key throws at that step and is only logged, so fields read
	 * before it keep their parsed values and later ones keep their defaults. fenceType and
	 * customerRepId use optInt, so when those keys are absent they become 0 without stopping
	 * parsing.
	 */
	constructor(jsonObject: JSONObject) {
		try {
			fenceId = jsonObject.getLong("fenceId")
			fenceName = jsonObject.getString("fenceName")
			fenceType = jsonObject.optInt("fenceType")
			customerId = jsonObject.getInt("customerId")
			customerRepId = jsonObject.optInt("customerRepId")
			centerLatitude = jsonObject.getDouble("centerLatitude")
			centerLongitude = jsonObject.getDouble("centerLongitude")
			insideRadiusMeters = jsonObject.getInt("insideRadiusMeters")
			outsideRadiusMeters = jsonObject.getInt("outsideRadiusMeters")
		} catch (e: JSONException) {
			BaseLogger.e(e, "Failed to deserialize GeoFenceItem: ${e.message}")
		}
	}

	fun isHome(): Boolean {
		return fenceType == 1
	}

	fun serialize(): JSONObject {
		val jsonObject = JSONObject()
		try {
			jsonObject.put("fenceId", fenceId)
			jsonObject.put("fenceName", fenceName)
			jsonObject.put("fenceType", fenceType)
			jsonObject.put("customerId", customerId)
			jsonObject.put("customerRepId", customerRepId)
			jsonObject.put("centerLatitude", centerLatitude)
			jsonObject.put("centerLongitude", centerLongitude)
			jsonObject.put("insideRadiusMeters", insideRadiusMeters)
			jsonObject.put("outsideRadiusMeters", outsideRadiusMeters)
		} catch (e: JSONException) {
			BaseLogger.e(e, "Failed to serialize GeoFenceItem: ${e.message}")
		}

		return jsonObject
	}

	fun isInside(location: Location): Boolean {
		val distance = FloatArray(1)
		// distanceBetween writes the distance in meters into distance[0].
		Location.distanceBetween(centerLatitude, centerLongitude, location.latitude, location.longitude, distance)
		// The comparison is strict, so a point exactly at insideRadiusMeters is not inside.
		return distance[0] < insideRadiusMeters
	}

	/**
	 * Include location precision to avoid false crossings.
	 */
	fun isOutside(location: Location): Boolean {
		val distance = FloatArray(1)
		val locationPrecision = location.accuracy
		Location.distanceBetween(centerLatitude, centerLongitude, location.latitude, location.longitude, distance)
		// For example, with an outside radius of 200 m and an accuracy of 30 m, the location
		// counts as outside only beyond 230 m.
		return distance[0] > outsideRadiusMeters + locationPrecision
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is GeoFenceItem) {
			return false
		}

		// Every one of the nine fields must match, including fenceName.
		return (fenceId == other.fenceId
				&& customerId == other.customerId
				&& customerRepId == other.customerRepId
				&& centerLatitude == other.centerLatitude
				&& centerLongitude == other.centerLongitude
				&& insideRadiusMeters == other.insideRadiusMeters
				&& outsideRadiusMeters == other.outsideRadiusMeters
				&& fenceType == other.fenceType
				&& fenceName == other.fenceName)
	}

	override fun hashCode(): Int {
		throw UnsupportedOperationException()
	}

	companion object
}
