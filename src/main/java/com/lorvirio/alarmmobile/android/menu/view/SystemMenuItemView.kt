/*
 * Lets a menu row be filled without the caller knowing which Android view classes it uses.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.content.Context

interface SystemMenuItemView {
    fun getContext(): Context
    fun setText(text : String)
    fun setTextColor(color: Int)
    fun setIcon(icon: Int)
    fun tintIcon(isTinted : Boolean)
    /**
     * A null set leaves the current text unchanged.
     */
    fun highlightText(highlightBounds: Set<Pair<Int, Int>>?, fullText: String)
    fun highlightBackground(isHighlighted: Boolean)
    fun setOnClickListener(function: () -> Unit)
}
