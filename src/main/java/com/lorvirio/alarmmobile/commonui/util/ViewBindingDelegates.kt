package com.lorvirio.alarmmobile.commonui.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Creates a read-only property delegate for a Fragment's view binding.
 *
 * The binding is created by the [factory] function from the Fragment's view on first access and
 * cached while the view lifecycle is at least initialized. The delegate observes the view
 * lifecycle and clears the cached binding when that lifecycle is destroyed.
 */
fun <VB : ViewBinding> Fragment.viewBinding(
    factory: (View) -> VB
): ReadOnlyProperty<Fragment, VB> = object : ReadOnlyProperty<Fragment, VB>, DefaultLifecycleObserver {

    private var binding: VB? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        if (binding == null) {
            // Throws if read before the view exists or after it is destroyed, for example from
            // onCreate or after onDestroyView.
            val view = thisRef.requireView()
            val newBinding = factory(view)
            // Every state but DESTROYED passes, so a binding made after the view is destroyed is
            // returned but neither cached nor observed.
            if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                viewLifecycleOwner.lifecycle.addObserver(this)
                binding = newBinding
            }
            return newBinding
        }
        return binding!!
    }

    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
        viewLifecycleOwner.lifecycle.removeObserver(this)
    }
}
