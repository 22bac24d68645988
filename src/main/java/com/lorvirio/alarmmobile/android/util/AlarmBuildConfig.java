/*
 * Supplies the BuildConfigHelper flags by delegating each server-selection question and the
 * allowed custom host names to AlarmMobileSettings.
 */
package com.lorvirio.alarmmobile.android.util;

import com.lorvirio.alarmmobile.android.AlarmMobileSettings;
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper;

import java.util.Set;

public class AlarmBuildConfig implements BuildConfigHelper
{
    @Override
    public boolean debugUsesDevServer()
    {
        return AlarmMobileSettings.debugUsesDevServer();
    }

    @Override
    public boolean debugUsesLocalServer()
    {
        return AlarmMobileSettings.debugUsesLocalServer();
    }

    @Override
    public boolean debugUsesCustomServer(){return AlarmMobileSettings.debugUsesCustomServer();}

    @Override
    public boolean debugUsesTestServer()
    {
        return AlarmMobileSettings.debugUsesTestServer();
    }

    @Override
    public boolean debugUsesTempTestServer() { return AlarmMobileSettings.debugUsesTempTestServer(); }

    @Override
    public Set<String> allowedCustomHostNames() { return AlarmMobileSettings.allowedCustomHostNames(); }

    @Override
    public boolean isDebug()
    {
        // Fixed at false whatever the server flags above return.
        return false;
    }
}
