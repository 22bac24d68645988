/*
 * This is the contract for acting on an incoming app-link intent inside an activity. By default
 * the scope is the activity's lifecycleScope, so launched work ends when that lifecycle is
 * destroyed.
 */
package com.lorvirio.alarmmobile.android.feature.auth.applinks.navigation

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import kotlinx.coroutines.CoroutineScope

    interface AppLinkNavigationHandler {
        fun navigate(
            activity: BaseAlarmFragmentActivity,
            intent: Intent,
            scope: CoroutineScope = activity.lifecycleScope
        )
    }
