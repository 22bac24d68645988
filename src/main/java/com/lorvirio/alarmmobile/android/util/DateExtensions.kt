package com.lorvirio.alarmmobile.android.util

import java.util.Calendar
import java.util.Date

/**
 * A new date that is this date with amount added to the given Calendar field (e.g.
 * Calendar.MINUTE); this date is left unchanged.
 */
fun Date.add(field: Int, amount: Int): Date =
    Calendar.getInstance().apply {
        time = this@add
        add(field, amount)
    }.time
