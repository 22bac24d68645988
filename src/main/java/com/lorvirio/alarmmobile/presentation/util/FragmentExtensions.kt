package com.lorvirio.alarmmobile.presentation.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Allows launching a coroutine that must be run on the lifecycle of the fragment's [View].
 */
fun Fragment.launchWithinLifecycle(block: suspend CoroutineScope.() -> Unit) {
    // viewLifecycleOwner throws when the fragment has no view, so call this only while the view
    // exists. The coroutine is cancelled when the view is destroyed.
    viewLifecycleOwner.lifecycleScope.launch(block = block)
}
