/*
 * Derives this customer's back-stack tag strings, each a fixed section prefix followed by the
 * customer id. For example, customer 42 gets "HOME_42" and "GROUP_MORE_42", so different customers
 * get different tags.
 */
package com.lorvirio.alarmmobile.android.activity

class BackStackIdentifier(private val customerId: Int) {
    val homeBackStack: String = "HOME_$customerId"
    val groupHomeBackStack: String = "GROUP_HOME_$customerId"
    val videoBackStack: String = "VIDEO_$customerId"
    val doorbellBackStack: String = "DOORBELL_$customerId"
    val activityBackStack: String = "ACTIVITY_$customerId"
    val discoverBackStack: String = "DISCOVER_$customerId"
    val moreBackStack: String = "MORE_$customerId"
    val groupMoreBackStack: String = "GROUP_MORE_$customerId"
}
