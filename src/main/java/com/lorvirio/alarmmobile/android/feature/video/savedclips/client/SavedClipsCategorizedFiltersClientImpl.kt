/*
 * Wires the saved-clips filter client onto the shared activity-history filter base by passing the
 * application, request processor, listener and two lazily created cache helpers straight to that
 * base. Its one override returns the base class's relevance decision unchanged, so its response
 * filtering matches the base exactly.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.client

import com.lorvirio.alarmmobile.android.feature.activityhistory.client.base.BaseActivityHistoryFiltersClientImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.base.BaseFiltersClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryFiltersCacheHelper
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * The cache helpers arrive as Kotlin Lazy values, so each is only created when its value is first
 * read.
 */
class SavedClipsCategorizedFiltersClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    requestListener: AlarmClient.AlarmClientListener,
    lazyEventHistoryCacheHelper: Lazy<EventHistoryCacheHelper>,
    lazyEventHistoryFiltersCacheHelper: Lazy<EventHistoryFiltersCacheHelper>
) : BaseActivityHistoryFiltersClientImpl(
    application,
    requestProcessor,
    requestListener,
    lazyEventHistoryCacheHelper,
    lazyEventHistoryFiltersCacheHelper
), BaseFiltersClient {

    override fun isUpdateRelevant(requestName: String?): Boolean {
        return super.isUpdateRelevant(requestName)
    }
}
