/*
 * Declares the factory the call delegate builds its collaborators from: a request processor, a
 * core wrapper for a context, a session manager that needs both of those first, a call wrapper for
 * a context and an optional inbound call ID, and a view helper for a binding and a handler.
 */
package com.lorvirio.alarmmobile.optional

import android.content.Context
import com.lorvirio.alarmmobile.android.databinding.DoorbellCallFragmentBinding
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.util.thread.MVPHandler

/**
 * Used to wrap the provisions needed for the ButterflyMX Support
 */
interface ButterflyMXDependencyProvider {
    fun provideRequestProcessor(): IRequestProcessor
    fun provideButterflyMXSessionManager(
        application: AlarmApplication,
        requestProcessor: IRequestProcessor,
        butterflyMXCoreWrapper: ButterflyMXCoreWrapper
    ): ButterflyMXSessionManager
    fun provideButterflyMXCallWrapper(context: Context, inboundCallId: String?): ButterflyMXCallWrapper
    fun provideButterflyMXCoreWrapper(context: Context): ButterflyMXCoreWrapper
    fun provideButterflyMXCallViewHelper(
        doorbellBinding: DoorbellCallFragmentBinding,
        mvpHandler: MVPHandler
    ): ButterflyMXCallViewHelper
}
