/*
 * View contract for showing or hiding a notification badge.
 */
package com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging

interface BadgeView {
    fun showBadge()

    fun hideBadge()
}
