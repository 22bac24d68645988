/*
 * Bundles the mobile credentials presenter's dependencies into one value. The presenter takes them
 * as a single constructor argument and passes the application, access manager and request
 * processor on to its base class.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.CredentialsStateManager
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsSettingsRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.TroubleshootInfoRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidSecureNfcStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.util.CredentialsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.optional.wavelynx.WaveLynxServicesManager
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

/**
 * Only the analytics logger has a default. When it is not supplied, a new logger is built around
 * an NFC state detector created from this instance's application context.
 */
data class MobileCredentialsParams(
    val application: AlarmApplication,
    val msaManager: IMultiSystemAccessManager,
    val requestProcessor: IRequestProcessor,
    val credentialsRepository: CredentialsRepository,
    val credentialsSettingsRepository: CredentialsSettingsRepository,
    val troubleshootInfoRepository: TroubleshootInfoRepository,
    val stateManager: CredentialsStateManager,
    val servicesManager: WaveLynxServicesManager,
    val analyticsLogger: CredentialsAnalyticsLogger = CredentialsAnalyticsLogger(
        AndroidSecureNfcStateDetector(application.context)
    )
)
