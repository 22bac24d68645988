/*
 * Reports the running Android API level, device identity strings, the device kind and the Google
 * Play services state, all from the companion so Java calls them as static methods. The version
 * checks compare Build.VERSION.SDK_INT with fixed API codes, and the identity getters read Build
 * fields, turning null into an empty string. Device type and FCM support both rest on isKindle,
 * which matches the manufacturer against Amazon; getMobileDeviceType also checks the Fire TV
 * system feature. Nothing is cached, so each call reads Build or asks the Context again.
 */
package com.lorvirio.alarmmobile.core.util

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Facts about the device and its Android version. Open so that the app's VersionUtils can add
 * its own; everything sits in the companion, static for Java callers.
 */
open class BaseVersionUtils {
    companion object {
        /**
         * Sent as MobileDeviceType: Amazon (Kindle, Fire TV) devices apart from other Android ones.
         */
        private const val MOBILE_DEVICE_TYPE_ANDROID = 2
        private const val MOBILE_DEVICE_TYPE_AMAZON = 4

        /**
         * Compared with Build.MANUFACTURER ignoring case, so "amazon" also matches.
         */
        private const val AMAZON_MANUFACTURER = "Amazon"
        private const val FIRE_TV_FEATURE = "amazon.hardware.fire_tv"
        private const val PLAY_SERVICES_PACKAGE = "com.google.android.gms"

        @JvmStatic
        fun isVersionAtLeastOreo(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

        /**
         * Exact equality: true only on that one API level, not on later ones; isVersion10 works
         * the same way.
         */
        @JvmStatic
        fun isVersionOreoMr1(): Boolean = Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1

        @JvmStatic
        fun isVersionAtLeastPie(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

        @JvmStatic
        fun isVersion10(): Boolean = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q

        @JvmStatic
        fun isVersionAtLeast10(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        @JvmStatic
        fun isVersionAtLeast11(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

        @JvmStatic
        fun isVersionAtLeast12(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

        @JvmStatic
        fun isVersionAtLeast13(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

        @JvmStatic
        fun isVersionAtLeast14(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

        @JvmStatic
        fun isVersionAtLeast15(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM

        /**
         * The JVM getter of a Boolean property named is... would take the property's own name and
         * clash with the function isVersionAtLeast10(), so it gets a different JVM name.
         */
        @get:JvmName("isVersionAtLeast10Property")
        val isVersionAtLeast10: Boolean
            get() = isVersionAtLeast10()

        @get:JvmName("isVersionAtLeast15Property")
        val isVersionAtLeast15: Boolean
            get() = isVersionAtLeast15()

        @JvmStatic
        val isKindle: Boolean
            get() = AMAZON_MANUFACTURER.equals(Build.MANUFACTURER, ignoreCase = true)

        @JvmStatic
        fun getManufacturer(): String = Build.MANUFACTURER ?: ""

        @JvmStatic
        fun getModel(): String = Build.MODEL ?: ""

        @JvmStatic
        fun getProduct(): String = Build.PRODUCT ?: ""

        @JvmStatic
        fun getReleaseVersion(): String = Build.VERSION.RELEASE ?: ""

        @JvmStatic
        fun getSdk(): String = Build.VERSION.SDK_INT.toString()

        /**
         * Manufacturer and model, e.g. "Google Pixel 8"; the model alone when it already starts
         * with the manufacturer.
         */
        @JvmStatic
        fun getPhoneDescription(): String {
            // When the manufacturer is empty, every model starts with it, so the model alone is
            // used.
            val manufacturer = getManufacturer()
            val model = getModel()
            val description = if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model"
            // Trimming drops the trailing space left by an empty model, and the first letter is
            // raised: manufacturer "samsung" with model "SM-G991B" gives "Samsung SM-G991B".
            return description.trim().replaceFirstChar { it.uppercaseChar() }
        }

        /**
         * Renamed on the JVM so its getter does not clash with getPhoneDescription().
         */
        @get:JvmName("phoneDescriptionProperty")
        val phoneDescription: String
            get() = getPhoneDescription()

        /**
         * Amazon manufacturer or the Fire TV feature gives 4; any other device gives 2.
         */
        @JvmStatic
        fun getMobileDeviceType(context: Context): Int =
                if (isKindle || isFireTv(context)) MOBILE_DEVICE_TYPE_AMAZON else MOBILE_DEVICE_TYPE_ANDROID

        @JvmStatic
        fun isFireTv(context: Context): Boolean = context.packageManager.hasSystemFeature(FIRE_TV_FEATURE)

        @JvmStatic
        fun isTvDevice(context: Context): Boolean {
            // The safe cast yields null when the service is missing, and the null comparison then
            // reads as not a TV.
            val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
            return isFireTv(context) || uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        }

        /**
         * Amazon devices have no Google Play services, so no Firebase Cloud Messaging.
         */
        @JvmStatic
        fun deviceSupportsFcm(): Boolean = !isKindle

        /**
         * Only SUCCESS counts; codes such as an update being required read as not up to date.
         */
        @JvmStatic
        fun isPlayServicesResultValid(connectionResult: Int): Boolean = connectionResult == ConnectionResult.SUCCESS

        /**
         * A null context answers false without asking Play services.
         */
        @JvmStatic
        fun playServicesUpToDate(context: Context?): Boolean =
                context != null && isPlayServicesResultValid(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context))

        /**
         * The installed Google Play services version code, or -1 when it is not installed.
         */
        @JvmStatic
        fun getPlayServicesVersion(context: Context): Long =
                try {
                    // Throws NameNotFoundException when the package is not installed, which the
                    // catch turns into -1.
                    val packageInfo = context.packageManager.getPackageInfo(PLAY_SERVICES_PACKAGE, 0)
                    // longVersionCode exists from API 28; older devices read the deprecated int
                    // versionCode widened to Long.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode
                    else @Suppress("DEPRECATION") packageInfo.versionCode.toLong()
                } catch (e: PackageManager.NameNotFoundException) {
                    -1L
                }
    }
}
