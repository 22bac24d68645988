/*
 * Requires implementers to expose an integer type code.
 */
package com.lorvirio.alarmmobile.commonui.presentable

interface UpdatablePresentable {
    val presentableType: Int
}
