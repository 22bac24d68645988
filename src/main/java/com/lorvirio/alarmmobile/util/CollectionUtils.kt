package com.lorvirio.alarmmobile.util

/**
 * Null and Empty checks for collections.
 */
fun isNullOrEmpty(col: Collection<Any>?) = col.isNullOrEmpty()
