/*
 * Converts nullable sets between Int, Long and String elements into a new HashSet. A null receiver
 * gives an empty set.
 */
package com.lorvirio.alarmmobile.android.util

fun Set<Int>?.convertIntSetToLongSet(): MutableSet<Long> =
    this?.map(Int::toLong)?.toHashSet() ?: HashSet()

fun Set<Long>?.convertLongSetToStringSet(): MutableSet<String> =
    this?.map(Long::toString)?.toHashSet() ?: HashSet()

/**
 * A non-numeric string throws NumberFormatException. "01" and "1" both become 1, so the result can
 * be smaller than the input.
 */
fun Set<String>?.convertStringSetToLongSet(): MutableSet<Long> =
    this?.map(String::toLong)?.toHashSet() ?: HashSet()

fun Set<String>?.convertStringSetToIntSet(): MutableSet<Int> =
    this?.map(String::toInt)?.toHashSet() ?: HashSet()

fun Set<Int>?.convertIntSetToStringSet(): MutableSet<String> =
    this?.map(Int::toString)?.toHashSet() ?: HashSet()
