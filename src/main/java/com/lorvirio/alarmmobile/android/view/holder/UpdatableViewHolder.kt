/*
 * Contract for holders that rebind themselves to a new presentable.
 */
package com.lorvirio.alarmmobile.android.view.holder

import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable

interface UpdatableViewHolder<P : UpdatablePresentable> {

    fun update(presentable: P)
}
