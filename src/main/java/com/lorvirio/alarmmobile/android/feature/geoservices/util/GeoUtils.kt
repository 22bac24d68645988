/*
 * Map geometry helpers for geofences. They convert radii between meters and km or mi, format
 * radius labels, and derive a zoom level and an on-screen circle size from meters per pixel. They
 * also find a center and enclosing radius for several circular fences. getMiddlePointAndRadius
 * uses computeOffsetPosition to project each fence's four edges, then measures back from the
 * midpoint with Location.distanceBetween. The only stored state is the LN_2 constant.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.util

import android.content.Context
import android.location.Location

import com.lorvirio.alarmmobile.android.R
import com.google.android.gms.maps.model.LatLng
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.sin

object GeoUtils {

       /**
        * Natural log of 2, used to turn ln into log base 2 in getZoomLevel.
        */
       private val LN_2 = Math.log(2.0)
       /**
        * Spherical destination formula: from origin, travel distance meters along bearing degrees,
        * measured clockwise from north. For example, 1000 m at bearing 0 from the equator gives
        * 1000/6371009 ≈ 1.5696e-4 rad, so latitude ≈ 0.00899° and longitude is unchanged. The
        * longitude result is not wrapped, so it can go past ±180.
        */
       private fun computeOffsetPosition(origin: LatLng, distance: Double, bearing: Double): LatLng {
          val EARTH_RADIUS = 6371009.0
          val angularDistance = distance / EARTH_RADIUS
          val trueCourse = Math.toRadians(bearing)
          val lat1 = Math.toRadians(origin.latitude)
          val lon1 = Math.toRadians(origin.longitude)
          val sinLat2 = sin(lat1) * cos(angularDistance) + cos(lat1) * sin(angularDistance) * cos(trueCourse)
          val lat2 = asin(sinLat2)
          // atan2 keeps the longitude change in the correct quadrant for every bearing.
          val lon2 = lon1 + atan2(
            sin(angularDistance) * cos(lat1) * sin(trueCourse),
            cos(angularDistance) - sin(lat1) * sinLat2
          )
          return LatLng(Math.toDegrees(lat2), Math.toDegrees(lon2))
       }

       @JvmStatic
       fun getZoomLevel(latitude: Double, metersPerPixel: Double): Float {
          val zoomLine = Math.log(Math.cos(latitude * Math.PI / 180) * 1.878515625E7 / metersPerPixel) / LN_2
          return zoomLine.toFloat()
       }



       @JvmStatic
       fun calculateCircleRadius(latitude: Double, metersPerPixel: Double, zoom: Float): Int {
          val equator = 40075000.0
          val circleScale = 256 * metersPerPixel * 2.0.pow(zoom.toDouble()) / (cos(latitude * PI / 180) * equator)
          return circleScale.toInt()
       }

       @JvmStatic
       fun convertAndGetRadiusText(radius: Double, isDisplayKm: Boolean, context: Context): String {
          // Takes meters and converts before formatting: 2500 m gives 2.5 km, or about 1.553 mi.
          return if (isDisplayKm) {
             context.getString(R.string.edit_fence_radius_km, radius / 1000)
          } else {
             context.getString(R.string.edit_fence_radius_mi, radius / 1609.340)
          }
       }

       @JvmStatic
       fun getRadiusText(radius: Double, isDisplayKm: Boolean, context: Context): String {
          // Unlike convertAndGetRadiusText, this formats radius unchanged, so the caller must
          // already pass km or mi.
          return context.getString(
            if (isDisplayKm) {
               R.string.edit_fence_radius_km
            } else {
               R.string.edit_fence_radius_mi
            }, radius
          )
       }

       @JvmStatic
       fun convertToRadiusKmOrMi(radius: Double, isDisplayKm: Boolean): Double {
          val inKmOrMi = (radius / if (isDisplayKm) {
             1000.0
          } else {
             1609.340
          })
          val twoDecimalPlaces =
            round(inKmOrMi * 100.0) / 100.0
          return twoDecimalPlaces
       }


       @JvmStatic
       fun getMiddlePointAndRadius(geoServicesCenterAndRadiuses: List<Pair<LatLng, Double>>): Pair<LatLng, Int> {
          var bottomLatitude = LatLng(90.0, 0.0)
          var topLatitude = LatLng(-90.0, 0.0)
          var leftLongitude = LatLng(0.0, 179.9999999999999)
          var rightLongitude = LatLng(0.0, -180.0)
          for ((first, second) in geoServicesCenterAndRadiuses) {
             val radius = second
             // Bearings 0, 180, 90 and 270 give each fence's north, south, east and west edge
             // points.
             var tempLatitude = computeOffsetPosition(first, radius, 0.0)
             if (tempLatitude.latitude > topLatitude.latitude) {
                topLatitude = tempLatitude
             }
             tempLatitude = computeOffsetPosition(first, radius, 180.0)
             if (tempLatitude.latitude < bottomLatitude.latitude) {
                bottomLatitude = tempLatitude
             }
             tempLatitude = computeOffsetPosition(first, radius, 90.0)
             if (tempLatitude.longitude > rightLongitude.longitude) {
                rightLongitude = tempLatitude
             }
             tempLatitude = computeOffsetPosition(first, radius, 270.0)
             if (tempLatitude.longitude < leftLongitude.longitude) {
                leftLongitude = tempLatitude
             }
          }
          val distanceBetweenPoints = FloatArray(3)
          // This is the center of the bounding box, not a weighted average. Two small fences at
          // longitude 10 and 20 give a center longitude of about 15.
          val middlePoint = LatLng((bottomLatitude.latitude + topLatitude.latitude) / 2, (leftLongitude.longitude + rightLongitude.longitude) / 2)
          // Radius is the largest center-to-fence-edge distance in meters, truncated to Int;
          // distanceBetween writes each distance to index 0.
          var enclosingRadius = 0.0
          for ((first, second) in geoServicesCenterAndRadiuses) {
             Location.distanceBetween(middlePoint.latitude, middlePoint.longitude, first.latitude, first.longitude, distanceBetweenPoints)
             enclosingRadius = maxOf(enclosingRadius, distanceBetweenPoints[0] + second)
          }
          return Pair(middlePoint, enclosingRadius.toInt())
       }

       @JvmStatic
       fun convertToRadiusMeters(isDisplayKm: Boolean, radius: Double): Double {
          return (radius * if (isDisplayKm) {
             1000.0
          } else {
             1609.340
          })
       }

       @JvmStatic
       fun isValidRadius(initialRadius: Double, minRadius: Double, maxRadius: Double): Boolean {
          var radiusAllowed = true
          if (!(minRadius <= initialRadius && initialRadius <= maxRadius)) {
             radiusAllowed = false
          }
          return radiusAllowed
       }
    }
