/*
 * Declares the two ways back home: plainly, or with a denied-feature warning message.
 */
package com.lorvirio.alarmmobile.android.menu.view

interface GoBackHomeView {
    fun goBackHome()

    fun goBackHomeWithSystemLockedWarning(deniedFeatureMsg: String)
}
