package com.lorvirio.alarmmobile.geoservices.util

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * A broadcast PendingIntent for [receiverClass]. It is mutable, because Play services fills in the
 * geofencing or activity result.
 */
fun Context.getBroadcastPendingIntent(receiverClass: Class<out BroadcastReceiver>): PendingIntent =
    PendingIntent.getBroadcast(
        this,
        0,
        Intent(this, receiverClass),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    )
