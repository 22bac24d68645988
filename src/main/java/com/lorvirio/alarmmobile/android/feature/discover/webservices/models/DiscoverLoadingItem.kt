/*
 * Immutable value of a show flag, last article ID and section ID.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.models

data class DiscoverLoadingItem(val shouldShow: Boolean, val lastArticleId: String, val sectionId: Int)
