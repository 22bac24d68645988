/*
 * Creates activity, service and broadcast PendingIntents, routing every flag set through
 * getSafeFlags so each intent carries a mutability flag. Activity and service default to
 * FLAG_CANCEL_CURRENT together with FLAG_IMMUTABLE, while broadcast callers must pass flags
 * themselves.
 */
package com.lorvirio.alarmmobile.util.intent

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

object SafePendingIntent {
    @JvmStatic
    @JvmOverloads
    fun getActivity(context: Context?, requestCode: Int, intent: Intent?,
                    flags: Int = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE): PendingIntent =
            PendingIntent.getActivity(context, requestCode, intent, getSafeFlags(flags))

    @JvmStatic
    @JvmOverloads
    fun getService(context: Context?, requestCode: Int, intent: Intent,
                   flags: Int = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE): PendingIntent =
        PendingIntent.getService(context, requestCode, intent, getSafeFlags(flags))

    @JvmStatic
    fun getBroadcast(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
            PendingIntent.getBroadcast(context, requestCode, intent, getSafeFlags(flags))

    // Keeps the flags if a mutability flag is already set, otherwise marks the intent immutable
    private fun getSafeFlags(flags: Int): Int {
        // From Android 12 either mutability flag counts as an explicit choice. Below that, only
        // FLAG_IMMUTABLE is checked.
        val mutabilityFlags = if(BaseVersionUtils.isVersionAtLeast12())
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_IMMUTABLE
        // FLAG_UPDATE_CURRENT alone has no mutability bit and becomes FLAG_UPDATE_CURRENT plus
        // FLAG_IMMUTABLE. FLAG_MUTABLE on Android 12 or later is returned unchanged.
        return flags.takeIf { (flags and mutabilityFlags) != 0 } ?: (flags or PendingIntent.FLAG_IMMUTABLE)
    }
}
