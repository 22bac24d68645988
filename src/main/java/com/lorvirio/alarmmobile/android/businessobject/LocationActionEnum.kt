package com.lorvirio.alarmmobile.android.businessobject

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.api.AppInstanceHolder

/**
 * Location actions; the companion resolves the texts that report a sent action, through the
 * application's context.
 */
enum class LocationActionEnum {
    ;

    companion object {
        @JvmStatic
        fun getString(@StringRes resId: Int): String =
            AppInstanceHolder().appInstance.context.getString(resId)
    }
}
