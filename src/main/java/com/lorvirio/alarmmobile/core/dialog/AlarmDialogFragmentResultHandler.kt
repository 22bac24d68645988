/*
 * Looks up the receiver again each time a result is sent, using the dialog's current activity, so
 * a listener that was recreated while the dialog was open still gets the result. A listening
 * activity whose own tag matches comes first. Next comes a depth-first search of the activity's
 * fragments. Last comes any activity that is a DialogListener. If the dialog has no activity, the
 * result is dropped.
 */
package com.lorvirio.alarmmobile.core.dialog

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Sends a dialog's result to the DialogListener whose tag the dialog was given: a fragment of the
 * dialog's activity added under that tag, or the activity itself.
 */
class AlarmDialogFragmentResultHandler(
    private val dialogFragment: Fragment,
    private val requestCode: Int,
    private val targetTag: String?
) {
    fun sendResult(data: Intent?, resultCode: Int) {
        findListener()?.onDialogFinished(requestCode, resultCode, data)
    }

    private fun findListener(): DialogListener? {
        val activity = dialogFragment.activity ?: return null
        if (activity is DialogListener && activity.listenerTag == targetTag) {
            return activity
        }
        if (targetTag != null) {
            findFragmentListener(activity.supportFragmentManager, targetTag)?.let { return it }
        }
        // This fallback covers a null targetTag or a tag that no fragment matched: a listening
        // activity then gets the result even though its tag differs.
        return activity as? DialogListener
    }

    private fun findFragmentListener(fragmentManager: FragmentManager, tag: String): DialogListener? {
        for (fragment in fragmentManager.fragments) {
            if (fragment is DialogListener && (fragment.tag == tag || fragment.listenerTag == tag)) {
                return fragment
            }
            if (fragment.isAdded) {
                findFragmentListener(fragment.childFragmentManager, tag)?.let { return it }
            }
        }
        return null
    }
}
