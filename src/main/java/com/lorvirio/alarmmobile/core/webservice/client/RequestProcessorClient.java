package com.lorvirio.alarmmobile.core.webservice.client;

import com.lorvirio.alarmmobile.core.util.BuildConfigHelper;

/**
 * What a request processor needs from the app that owns it: the build facts, whether requests are
 * to be deferred for now, and the processor that requests are queued on.
 */
public interface RequestProcessorClient
{
    BuildConfigHelper getBuildConfigHelper();

    boolean getShouldDeferRequest();

    IRequestProcessor getRequestProcessor();
}
