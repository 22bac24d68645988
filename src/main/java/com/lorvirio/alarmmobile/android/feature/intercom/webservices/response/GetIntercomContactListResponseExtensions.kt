/*
 * Returns true when at least one contact is inactive; an empty list gives false.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

fun GetIntercomContactListResponse.areAnyNotActive(): Boolean = this.contactList.any { !it.isActive }
