/*
 * Holds debug settings read from a private debug SharedPreferences file, set up once when the
 * object is first accessed. The init block assigns the lateinit preferences adapter, which the
 * lazy microApiEnumPreferences reads on first use. The incremental dashboard feature manager is
 * chosen once, from a permission check during init, so a later permission change does not replace
 * it.
 */
package com.lorvirio.alarmmobile.android.feature.developerscreen.debug

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.video.doorbell.permissions.PartialLoginResponseForDoorbellPushSeamlessLoginPermissionsChecker
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEndpointOverridePreferences
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

object DebugFeatureFlags {

    private lateinit var preferencesAdapter: BasePreferencesAdapter

    @JvmStatic
    val microApiEnumPreferences: MicroApiEndpointOverridePreferences by lazy {
        MicroApiEndpointOverridePreferences(preferencesAdapter)
    }

    private val incrementalDashboardFeatureManager: IncrementalDashboardFeatureManager

    @JvmStatic
    fun getIncrementalDashboardFeatureManager(): IncrementalDashboardFeatureManager = incrementalDashboardFeatureManager

    init {
        val application = AppInstanceHolder().appInstance.context

        val defaultPreferences = application.getSharedPreferences(
            "DEBUG_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )

        preferencesAdapter = BasePreferencesAdapter(
            defaultPreferences,
        )

        // With the partial login permission, a debug manager is used, backed by the debug
        // preferences plus a separate card heights file; otherwise a dummy one is used.
        incrementalDashboardFeatureManager = if (hasPartialLoginPermission()) {
            val cardHeightsPreferences = application.getSharedPreferences(
                "CARD_HEIGHTS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            )

            val cardHeightsPreferencesAdapter = BasePreferencesAdapter(cardHeightsPreferences)
            DebugIncrementalDashboardFeatureManager(
                preferencesAdapter,
                cardHeightsPreferencesAdapter,
                true
            )
        } else {
            DummyIncrementalDashboardFeatureManager()
        }
    }

    /**
     * Creates a new MultiSystemAccessManager on each call; it is called only once, during init.
     */
    private fun hasPartialLoginPermission() =
        MultiSystemAccessManager().hasSufficientPermissions(PartialLoginResponseForDoorbellPushSeamlessLoginPermissionsChecker())
}
