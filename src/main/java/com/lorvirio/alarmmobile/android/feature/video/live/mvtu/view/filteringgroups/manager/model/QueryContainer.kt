/*
 * Holds a mutable query string and whether it may be used to create a group.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.model

data class QueryContainer (var query: String = "", var validForGroupCreation: Boolean = false)
