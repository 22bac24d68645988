/*
 * Bundles the RemoteViews being built with the Context needed to work on them.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui

import android.content.Context
import android.widget.RemoteViews

data class SafetyButtonWidgetViewWrapper(val views: RemoteViews, val context: Context)
