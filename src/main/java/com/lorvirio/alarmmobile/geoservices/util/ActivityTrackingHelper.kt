package com.lorvirio.alarmmobile.geoservices.util

import android.location.Location
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.google.android.gms.location.ActivityRecognitionResult
import kotlin.math.abs

object ActivityTrackingHelper {

    /**
     * Check if activity data is still valid based on current location feed.
     * Only valid with resultant activity data was produced up to 4 minutes before / after a location result.
     *
     * @param activityResult Activity result.
     * @param location       Location result.
     * @param allowMockLocation Whether the check also runs for locations from the mock provider.
     * @return               Returns true if rounded minutes difference is <= 4 (provided mock providers are allowed).
     */
    @JvmStatic
    fun hasActivityOccurredWithinTimeBuffer(
        activityResult: ActivityRecognitionResult?,
        location: Location,
        allowMockLocation: Boolean,
    ): Boolean {
        // When mock locations are not allowed and the fix comes from the "mlp" provider, the check
        // is skipped and counts as passing, not failing.
        if (!allowMockLocation && location.provider.equals("mlp", false)) {
            BaseLogger.d("===>Activity Check Disabled for Mock Locations when having a fake location provider")
            return true
        }
        // A null activity result always fails the check.
        return activityResult?.let {
            // abs lets the activity fall either before or after the location. The limit of 4 is
            // compared against rounded minutes, not raw milliseconds.
            val timeDifference = abs(activityResult.time - location.time)
            BaseDateUtils.getRoundedMinutesBetween(timeDifference) <= 4
        } ?: false
    }
}
