/*
 * Looks up the country code for a latitude and longitude and reports it to a
 * CountryCodeResultListener through the MVPHandler. When BaseVersionUtils.isVersionAtLeast13
 * holds, the Geocoder's callback form is used with a GeocodeListener. Otherwise the blocking
 * lookup runs on a single-thread executor and posts its result or error back. dispose shuts that
 * executor down.
 */
package com.lorvirio.alarmmobile.android.util.countrycode

import android.location.Geocoder
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.util.thread.MVPHandler
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CountryCodeProvider(application: AlarmApplication,
                          private val countryCodeResultListener: CountryCodeResultListener,
                          private val mvpHandler: MVPHandler = UiThreadHandler(),
                          private val geocoder: Geocoder = Geocoder(application.context, Locale.getDefault()),
                          private var executorService: ExecutorService = Executors.newSingleThreadExecutor()) {

    fun getCurrentCountryCode(latitude: Double, longitude: Double) {
        if (BaseVersionUtils.isVersionAtLeast13()) {
            geocoder.getFromLocation(
                    latitude,
                    longitude,
                    1,
                    GeocodeListener(countryCodeResultListener, mvpHandler))
        } else {

            // After dispose the executor rejects new work, so a shut-down executor is replaced
            // before each submit.
            if (executorService.isShutdown) {
                executorService = Executors.newSingleThreadExecutor()
            }

            executorService.execute {
                try {
                    val addresses = geocoder.getFromLocation(
                            latitude,
                            longitude,
                            1)

                    // A null or empty address list, or an address without a code, yields an empty
                    // string instead of an error.
                    val countryCode = addresses?.firstOrNull()?.countryCode.orEmpty()
                    mvpHandler.post {
                        countryCodeResultListener.onCountryCodeResult(countryCode)
                    }
                } catch (e: IOException) {
                    BaseLogger.e("CountryCodeProvider - Geocoder failed with the following error: ${e.message}")
                    mvpHandler.post {
                        countryCodeResultListener.onCountryCodeError()
                    }
                }
            }
        }
    }

    fun dispose() {
        executorService.shutdown()
    }
}
