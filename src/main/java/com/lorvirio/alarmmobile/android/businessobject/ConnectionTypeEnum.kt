/*
 * Connection kinds ranked by a private integer, where toString gives the display label and the
 * comparison uses the rank.
 */
package com.lorvirio.alarmmobile.android.businessobject

enum class ConnectionTypeEnum(private val value: Int, val type: String) {
    TYPE_NONE(-1, "None"),
    TYPE_VPN(0, "VPN"),
    TYPE_FAILED(3, "Failed"),
    TYPE_DIRECT(4, "Direct");

    override fun toString() = type

    /**
     * Strict comparison: DIRECT(4) outranks FAILED(3), and equal ranks return false.
     */
    fun isHigherPriorityThan(other: ConnectionTypeEnum) = value > other.value

    companion object
}
