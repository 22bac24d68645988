/*
 * Base for TV screens, with shortcuts to the selected customer id, the shared TV preferences
 * helper and a request processor.
 */
package com.lorvirio.alarmmobile.android.tv.activity

import com.lorvirio.alarmmobile.android.tv.util.TvPreferencesHelper
import com.lorvirio.alarmmobile.android.tv.util.TvPreferencesHelperHolder
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity

abstract class BaseTvActivity : BaseActivity() {

	override val insetConfigCollection: Nothing? = null
	fun getSelectedCustomerId() = alarmApplication.selectedCustomerId
	fun getTvPreferencesHelper(): TvPreferencesHelper = TvPreferencesHelperHolder.tvPreferencesHelper
	/**
	 * Creates a new RequestProcessor on each call rather than caching one.
	 */
	fun getRequestProcessor(): IRequestProcessor = RequestProcessor()
}
