package com.lorvirio.alarmmobile.core.util;

import java.util.Set;

/**
 * The build and server-selection facts that the web layer needs from the app.
 */
public interface BuildConfigHelper {
    boolean debugUsesDevServer();

    boolean debugUsesLocalServer();

    boolean debugUsesCustomServer();

    boolean debugUsesTestServer();

    boolean debugUsesTempTestServer();

    Set<String> allowedCustomHostNames();

    boolean isDebug();
}
