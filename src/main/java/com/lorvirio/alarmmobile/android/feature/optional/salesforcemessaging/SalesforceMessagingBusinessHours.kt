package com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging

/**
 * The chat's next business hours: the start and end of its next available slot (epoch milliseconds).
 */
class SalesforceMessagingBusinessHours(val nextAvailableStartTime: Long, val nextAvailableEndTime: Long)
