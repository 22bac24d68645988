/*
 * Two icon kinds, which ContactInfoItem reads back by their position in values().
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic

enum class IconTypeEnum {MOBILE, EMAIL}
