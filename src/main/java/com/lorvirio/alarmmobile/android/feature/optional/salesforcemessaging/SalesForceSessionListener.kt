/*
 * Marker type with no members; the chat button registers itself as one.
 */
package com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging

interface SalesForceSessionListener
