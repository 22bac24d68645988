/*
 * Supplies the installation flow's request processor and multi-system access manager, returning a
 * new instance on every call; the class is open for subclassing.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.dependencyprovider

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

open class BaseInstallationDependencyProvider {
    fun provideRequestProcessor(): IRequestProcessor =
        RequestProcessor()

    fun provideMultiSystemAccessManager(): IMultiSystemAccessManager =
        MultiSystemAccessManager()
}
