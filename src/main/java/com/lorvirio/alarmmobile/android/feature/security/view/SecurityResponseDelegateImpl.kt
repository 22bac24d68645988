/*
 * Routes every security response call to either the incremental or the non-incremental delegate,
 * chosen by whether the dashboard feature manager reports toggle 0 as enabled; a null manager
 * always selects the non-incremental path. Both delegates are built up front and keep separate
 * state, and the toggle is read again on every call, so a switch between calls makes later calls
 * see the other delegate's kept responses rather than the ones just stored. Panic data on the
 * incremental path depends on shouldRefreshCard having run first.
 */
package com.lorvirio.alarmmobile.android.feature.security.view

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager

import java.util.ArrayList

class SecurityResponseDelegateImpl(alarmApplication: AlarmApplication, private val dashboardToggles: IncrementalDashboardFeatureManager?) {

    private val incrementalSecurityResponseDelegate: IncrementalSecurityResponseDelegate = IncrementalSecurityResponseDelegate(alarmApplication)
    private val nonIncrementalSecurityResponseDelegate: NonIncrementalSecurityResponseDelegate = NonIncrementalSecurityResponseDelegate(alarmApplication)

    /**
     * Setting this property writes only to the delegate active at that moment; the inactive one
     * keeps its old value.
     */
    var lastSecuritySystemListResponse: GetSecuritySystemListResponse?
        get() {
            return if (dashboardToggles != null && dashboardToggles.isEnabled(0)) {
                incrementalSecurityResponseDelegate.lastSecuritySystemListResponse
            } else {
                nonIncrementalSecurityResponseDelegate.lastSecuritySystemListResponse
            }
        }
        set(securitySystemListResponse: GetSecuritySystemListResponse?) {
            if (dashboardToggles != null && dashboardToggles.isEnabled(0)) {
                incrementalSecurityResponseDelegate.lastSecuritySystemListResponse = securitySystemListResponse
            } else {
                nonIncrementalSecurityResponseDelegate.lastSecuritySystemListResponse = securitySystemListResponse
            }
        }

    /**
     * Same routing as the security list; under the incremental path a value stored here is
     * replaced by the next shouldRefreshCard that finds a cached security list.
     */
    var lastSensorListResponse: GetSensorStatusItemListResponse?
        get() {
            return if (dashboardToggles != null && dashboardToggles.isEnabled(0)) {
                incrementalSecurityResponseDelegate.lastSensorListResponse
            } else {
                nonIncrementalSecurityResponseDelegate.lastSensorListResponse
            }
        }
        set(responseEx: GetSensorStatusItemListResponse?) {
            if (dashboardToggles != null && dashboardToggles.isEnabled(0)) {
                incrementalSecurityResponseDelegate.lastSensorListResponse = responseEx
            } else {
                nonIncrementalSecurityResponseDelegate.lastSensorListResponse = responseEx
            }
        }

    fun init() {
        if (dashboardToggles != null && dashboardToggles.isEnabled(0)) {
            incrementalSecurityResponseDelegate.init()
        } else {
            nonIncrementalSecurityResponseDelegate.init()
        }
    }

    /**
     * Example with both lists cached: when the toggle is enabled, a changed sensor list alone
     * yields false because the incremental check compares only the security system list; when it
     * is disabled the same change yields true.
     */
    fun shouldRefreshCard(): Boolean {
        return if (dashboardToggles != null && dashboardToggles.isEnabled(0)) {
            incrementalSecurityResponseDelegate.shouldRefreshCard()
        } else {
            nonIncrementalSecurityResponseDelegate.shouldRefreshCard()
        }
    }

    fun isStandalonePanic(): Boolean {
        return if (dashboardToggles != null && dashboardToggles.isEnabled(0)) {
            incrementalSecurityResponseDelegate.isStandalonePanic()
        } else {
            nonIncrementalSecurityResponseDelegate.isStandalonePanic()
        }
    }

    fun getPanicItemList(): ArrayList<PanicItem>? {
        return if (dashboardToggles != null && dashboardToggles.isEnabled(0)) {
            incrementalSecurityResponseDelegate.getPanicItemList()
        } else {
            nonIncrementalSecurityResponseDelegate.getPanicItemList()
        }
    }
}
