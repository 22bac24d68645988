package com.lorvirio.alarmmobile.android.activity

/**
 * Each tag carries the customer id, so every customer keeps separate back stacks; customer 42 gets
 * "HOME_42" and "VIDEO_42".
 */
class BackStackIdentifier(private val customerId: Int) {
    fun getHomeBackStack(): String = "HOME_$customerId"
    fun getGroupHomeBackStack(): String = "GROUP_HOME_$customerId"
    fun getVideoBackStack(): String = "VIDEO_$customerId"
    fun getDoorbellBackStack(): String = "DOORBELL_$customerId"
    fun getActivityBackStack(): String = "ACTIVITY_$customerId"
    fun getDiscoverBackStack(): String = "DISCOVER_$customerId"
    fun getMoreBackStack(): String = "MORE_$customerId"
    fun getGroupMoreBackStack(): String = "GROUP_MORE_$customerId"
}
