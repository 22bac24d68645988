/*
 * Base for Boolean debug flags whose adapter defaults to the shared debug preferences adapter;
 * value reads back as defaultValue, false unless overridden.
 */
package com.lorvirio.alarmmobile.common.debug

import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

abstract class DebugBoolean(
    private val preferencesAdapter: BasePreferencesAdapter = preferencesAdapterInternal
) : DebugFlag<Boolean>() {
    protected open val defaultValue: Boolean
        get() = false

    var value: Boolean
        get() =
            defaultValue
        set(value) {}
}
