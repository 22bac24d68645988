/*
 * Builds intents for the login screen, system settings pages, external app launches and text
 * sharing. It also adds Intent extensions that read an extra and then remove it. Most settings
 * builders point at this app through a package: URI, and goToApp logs instead of throwing when
 * nothing handles a link.
 */
package com.lorvirio.alarmmobile.util.intent

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import java.io.Serializable

fun createLoginIntent(context: Context?): Intent =
    Intent().apply {
        // With a null context no component is set, so the intent names no target activity.
        context?.let {
            component = ComponentName(it, "com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity")
        }
        // CLEAR_TOP drops activities above an existing login instance, and SINGLE_TOP reuses that
        // instance instead of creating a new one.
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

fun createLoginIntentWithAction(context: Context?, actionCode: Int): Intent =
        createLoginIntent(context).apply {
            putExtra("ACTION_CODE", actionCode)
        }


fun createOpenSettingsIntent(context: Context): Intent =
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.parse("package:${context.packageName}")
    }

fun createOpenAppStorageSettingsIntent(context: Context): Intent =
    Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        .addCategory(Intent.CATEGORY_DEFAULT)
                .setData(Uri.parse("package:${context.packageName}"))


fun createOpenStorageSettingsIntent(): Intent =
                Intent()
                        .setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)


@SuppressLint("BatteryLife")
fun createIgnoreBatteryOptimizationIntent(context: Context): Intent =
        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                .apply { data = Uri.parse("package:${context.packageName}") }

fun createFullScreenIntentSettingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT)
                .setData(Uri.parse("package:${context.packageName}"))

/**
 * Returns null when the context is null or the package has no launch intent.
 */
fun createIntentForExternalApp(packageName: String, context: Context?): Intent? =
        context?.run { packageManager?.getLaunchIntentForPackage(packageName) }

fun createTextShareIntent(text: String?): Intent = Intent(Intent.ACTION_SEND).apply {
    type = "text/plain"
    putExtra(Intent.EXTRA_TEXT, text)
}

/**
 * The extra is removed after reading, so a second call returns null. A null receiver also gives
 * null.
 */
fun Intent?.getAndRemoveStringExtra(extraKey: String): String? = this?.let { intent ->
    intent.getStringExtra(extraKey).also { intent.removeExtra(extraKey) }
}

fun <T : Serializable> Intent?.getAndRemoveSerializableExtra(extraKey: String,
                                                             clazz: Class<T>): T? =
        this?.let { intent ->
            (if (BaseVersionUtils.isVersionAtLeast13())
                intent.getSerializableExtra(extraKey, clazz)
            else
                @Suppress("DEPRECATION")
                clazz.cast(intent.getSerializableExtra(extraKey))).also { intent.removeExtra(extraKey) }
        }

fun goToApp(context: Context?, appLink: String?) {
    // Without a link nothing is started. A null context is skipped the same way.
    if (appLink == null) return
    context?.apply {
        try {
            this.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appLink)))
        } catch (e: ActivityNotFoundException) {
            BaseLogger.w(e, "Failed to find activity for deeplink: $appLink")
        }
    }
}
