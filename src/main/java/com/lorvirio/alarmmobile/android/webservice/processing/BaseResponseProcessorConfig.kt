/*
 * Groups the application, model manager, incremental dashboard toggles, request processor and
 * multi-system access manager that ResponseProcessorHelper passes to each processor call. The last
 * two get new default instances when the caller leaves them out.
 */
package com.lorvirio.alarmmobile.android.webservice.processing

import com.lorvirio.alarmmobile.android.feature.auto.AndroidAutoPreferencesAdapter
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelManager

/**
 * configuration class containing items that may be needed across a specific response processor.
 */
data class BaseResponseProcessorConfig (
        val application: AlarmApplication,
        val modelManager: ModelManager,
		val incrementalLoadingToggles: IncrementalDashboardFeatureManager,
		val requestProcessor: IRequestProcessor = RequestProcessor(),
		val msaManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) {
	/**
	 * This getter has no backing field, so each read builds a new AndroidAutoPreferencesAdapter
	 * from application.context.
	 */
	val androidAutoPreferencesAdapter: AndroidAutoPreferencesAdapter
		get() = AndroidAutoPreferencesAdapter(application.context)
}
