package com.lorvirio.alarmmobile.util.executable

import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Defers initialization of DialogFragment until they are actually needed.
 * Usage:
 * Extend LazyDialogInitializer and have [newDialogFragment] return the specific DialogFragment
 * needed.
 *
 * Then when needed call exec(args)
 */
abstract class LazyDialogInitializer: Executable<Bundle, DialogFragment>() {

    /**
     * Each exec call reaches newDialogFragment, so nothing is cached between calls.
     */
    private val initializer: Executable<Bundle, DialogFragment> = object : Executable<Bundle, DialogFragment>() {
        override fun exec(arg: Bundle): DialogFragment {
            return newDialogFragment(arg)
        }
    }

    /**
     * Called on every exec, so it should build a new fragment instance each time.
     */
    abstract fun newDialogFragment(args: Bundle): DialogFragment

    override fun exec(arg: Bundle): DialogFragment { return initializer.exec(arg) }
}
