/*
 * Supplies each dependency by plain construction, except the session manager, which comes from its
 * shared instance. The context, call ID, binding and handler arguments are accepted but not passed
 * on, so they have no effect on the objects returned.
 */
package com.lorvirio.alarmmobile.optional

import android.content.Context
import com.lorvirio.alarmmobile.android.databinding.DoorbellCallFragmentBinding
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.util.thread.MVPHandler

/**
 * Provides the dependencies for ButterflyMX Support
 */
class ButterflyMXDependencyProviderImpl : ButterflyMXDependencyProvider {
    override fun provideRequestProcessor(): IRequestProcessor {
        return RequestProcessor()
    }

    override fun provideButterflyMXSessionManager(
        application: AlarmApplication,
        requestProcessor: IRequestProcessor,
        butterflyMXCoreWrapper: ButterflyMXCoreWrapper
    ): ButterflyMXSessionManager {
        // The shared instance is created only once, so the processor and core wrapper passed here
        // are used only on the first call; later calls return the existing manager with its
        // original core wrapper, whatever arguments they carry.
        return ButterflyMXSessionManager.getInstance(
            alarmApplication = application,
            requestProcessor = requestProcessor,
            coreWrapper = butterflyMXCoreWrapper
        )
    }

    override fun provideButterflyMXCoreWrapper(context: Context): ButterflyMXCoreWrapper {
        return ButterflyMXCoreWrapper(context)
    }

    override fun provideButterflyMXCallWrapper(context: Context, inboundCallId: String?): ButterflyMXCallWrapper {
        return ButterflyMXCallWrapper()
    }

    override fun provideButterflyMXCallViewHelper(
        doorbellBinding: DoorbellCallFragmentBinding,
        mvpHandler: MVPHandler
    ): ButterflyMXCallViewHelper {
        return ButterflyMXCallViewHelper()
    }
}
