/*
 * Read-only property delegate that gives a fragment the wizard navigator only while it is
 * attached. The fragment must forward its onAttach and onDetach calls, and between them the
 * property yields the context if that context implements the navigator interface.
 */
package com.lorvirio.alarmmobile.android.feature.matter.delegate

import android.content.Context

import androidx.fragment.app.Fragment

import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigator

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class MatterCommissioningWizardNavigatorDelegate : ReadOnlyProperty<Fragment, MatterCommissioningWizardNavigator?> {

    private var navigator: MatterCommissioningWizardNavigator? = null

    override operator fun getValue(thisRef: Fragment, property: KProperty<*>): MatterCommissioningWizardNavigator? {
        return navigator
    }

    fun onAttach(context: Context) {
        // A context that is not a navigator leaves the field unchanged, so the property stays null
        // if nothing was set before.
        if (context is MatterCommissioningWizardNavigator) {
            navigator = context
        }
    }

    fun onDetach() {
        navigator = null
    }
}
