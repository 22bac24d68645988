package com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging

/**
 * Declares no members and holds no state of its own.
 */
class SalesforceMessagingBusinessHours {
}
