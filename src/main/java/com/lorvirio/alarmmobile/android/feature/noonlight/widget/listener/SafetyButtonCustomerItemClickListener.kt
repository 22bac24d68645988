/*
 * Single-method callback, usable as a lambda, that receives the SystemInfo of a clicked customer
 * item.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.listener

import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo

fun interface SafetyButtonCustomerItemClickListener {
    fun onCustomerItemClicked(customer: SystemInfo)
}
