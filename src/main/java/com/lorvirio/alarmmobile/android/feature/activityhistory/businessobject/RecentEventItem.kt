/*
 * Defines what an event row must expose: date, description, drawable glyph id and name.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import androidx.annotation.DrawableRes
import java.util.Date

interface RecentEventItem {
    val recentEventDate: Date
    val recentEventDescription: String
    @get:DrawableRes
    val recentEventGlyph: Int
    val recentEventName: String
}
