package com.lorvirio.alarmmobile.presentation.fragment.dialog.manager

import android.app.Activity
import android.content.Intent

/**
 * A singleton pattern to handle the registering/unregistering and modification of lifecycle
 * events for a [AlarmDialogFragmentNew].
 */
object DialogManagerImpl {
    /**
     * Holds one delegate per tag. A HashMap has no locking, so use it from one thread.
     */
    private val delegates = HashMap<String, DialogManagerDelegate>()

    /**
     * Registers or overwrites a [DialogManagerDelegate] at a given tag.
     */
    fun registerDelegate(delegateTag: String, delegate: DialogManagerDelegate) {
        delegates[delegateTag] = delegate
    }

    /**
     * Unregisters a [DialogManagerDelegate]
     */
    fun unregisterDelegate(delegateTag: String) {
        delegates.remove(delegateTag)
    }

    /**
     * Notifies the delegates of a dialog finishing.
     */
    fun onDialogFinished(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results go to all delegates regardless of tag. A delegate that registers or unregisters
        // from inside this callback changes the map mid-iteration, which makes HashMap throw.
        for (delegate in delegates.values) {
            delegate.onDialogFinished(activity, requestCode, resultCode, data)
        }
    }
}
