/*
 * Bundles what one daily summary share or download needs: a possibly null application, the access
 * and request collaborators, the target path, how many days back, and whether it is a download or
 * a share. The collaborators and utils default to new instances, so callers need to pass only the
 * data.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.presenter

import com.lorvirio.alarmmobile.android.feature.dailysummary.common.DailySummaryUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

data class DailySummaryShareDownloadParams(
    val application: AlarmApplication?,
    val multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    val requestProcessor: IRequestProcessor = RequestProcessor(),
    val downloadPath: String,
    val daysBack: Int,
    val isDownloadType: Boolean,
    val dailySummaryUtils : DailySummaryUtils = object : DailySummaryUtils{}
)
