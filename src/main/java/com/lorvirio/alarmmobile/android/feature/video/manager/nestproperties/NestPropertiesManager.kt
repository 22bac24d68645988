/*
 * Process-wide holder of Nest properties that turns an asynchronous web request into a blocking
 * lookup. init must run first: it links the request provider back to this object, builds the alarm
 * client and creates the first future. getNestPropertiesAsync either sends a request or completes
 * the future with the stored properties, then waits up to 30 seconds and installs a fresh future.
 * The request listener completes the pending future through nestPropertiesResponseReceived, and
 * properties missing from memory are read from the application's response cache.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.android.util.ConcreteFuture
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.util.concurrent.TimeUnit

object NestPropertiesManager : INestPropertiesManager {

    /**
     * A set, so registering the same listener twice gives a single entry.
     */
    private val listeners: HashSet<NestPropertiesManagerListener> = HashSet()
    @Volatile
    private lateinit var nestPropertiesFuture: ConcreteFuture<GetNestPropertiesResponse>
    /**
     * Null means nothing is loaded yet, and shouldRefreshProperties then tries the application
     * cache.
     */
    private var nestProperties: GetNestPropertiesResponse? = null
    private lateinit var nestManagerPropertiesDependencyProvider: NestPropertiesManagerDependencyProvider
    private lateinit var nestPropertiesAlarmClient: NestPropertiesAlarmClient
    private lateinit var application: AlarmApplication

    @Synchronized
    fun init(
        application: AlarmApplication,
        nestManagerPropertiesDependencyProvider: NestPropertiesManagerDependencyProvider
    ) {
        this.application = application
        this.nestManagerPropertiesDependencyProvider = nestManagerPropertiesDependencyProvider

        val nestPropertiesRequestProvider =
            nestManagerPropertiesDependencyProvider.provideNestPropertiesRequestProvider(application)
        // Without this back link, getNestRequestListener returns null and no request is ever
        // queued.
        nestPropertiesRequestProvider.setNestPropertiesManager(this)

        this.nestPropertiesAlarmClient =
            nestManagerPropertiesDependencyProvider.provideNestPropertiesAlarmClient(
                application,
                nestPropertiesRequestProvider
            )
        nestPropertiesFuture = nestManagerPropertiesDependencyProvider.provideNestPropertiesFuture()
    }

    override fun registerAsNestPropertiesListener(listener: NestPropertiesManagerListener) {
        listeners.add(listener)
    }

    override fun unregisterFromNestPropertiesListener(listener: NestPropertiesManagerListener) {
        listeners.remove(listener)
    }

    override fun getClientIdAsync(): String {
        val properties: GetNestPropertiesResponse? = getNestPropertiesAsync()
        // If there are no properties or no client id, the result is an empty string, and the other
        // getters below behave the same way.
        return properties?.clientId.orEmpty()
    }

    fun getOauth2TokenAsync(): String {
        val properties: GetNestPropertiesResponse? = getNestPropertiesAsync()
        return properties?.accessToken.orEmpty()
    }

    override fun getProjectIdAsync(): String {
        val properties: GetNestPropertiesResponse? = getNestPropertiesAsync()
        return properties?.projectId.orEmpty()
    }

    @Synchronized
    override fun getNestPropertiesAsync(): GetNestPropertiesResponse? {
        // A refresh relies on the request listener to complete the future later, while the stored
        // value completes it at once.
        if (shouldRefreshToken()) {
            nestPropertiesAlarmClient.doGetNestPropertiesRequest()
        } else {
            nestPropertiesFuture.setValue(this.nestProperties)
        }
        // A failed response completes the future with null, which the string getters turn into an
        // empty string.
        val future = nestPropertiesFuture.get(30, TimeUnit.SECONDS)
        // The next call then waits on a future of its own rather than on this completed one.
        nestPropertiesFuture = nestManagerPropertiesDependencyProvider.provideNestPropertiesFuture()
        return future
    }

    private fun shouldRefreshProperties(): Boolean {
        // The cache is read only while the field is null, and if the cache also has nothing, the
        // field stays null.
        if (nestProperties == null) {
            nestProperties =
                application.getCachedResponse<GetNestPropertiesResponse>(GetNestPropertiesResponse::class.java)
        }
        return nestProperties == null ||
                (nestProperties != null && nestProperties?.isInvalidClientId() == true)
    }

    fun shouldRefreshToken(): Boolean {
        // shouldRefreshProperties runs first, so the cache is loaded before the expiry check; for
        // example, cached properties with a valid client id but an expired token still force a
        // request.
        return shouldRefreshProperties() ||
                (nestProperties != null && nestProperties?.hasAccessTokenExpired() == true)
    }

    fun nestPropertiesResponseReceived(response: GetNestPropertiesResponse) {
        if (response.isSuccess) {
            // Only a successful response replaces the stored properties, so after a failure the
            // previous properties stay in place.
            nestProperties = response
            nestPropertiesFuture.setValue(nestProperties)
        } else {
            nestPropertiesFuture.setValue(null)
        }
    }

    fun onNoConnection(request: BaseTokenRequest<GetNestPropertiesResponse>) {
        // The request listener calls this when a request fails and it treats the failure as a
        // connectivity problem.
        for (listener: NestPropertiesManagerListener in listeners) {
            listener.onNestPropertiesNoConnection(request)
        }
    }

    override fun clearNestProperties() {
        // Clearing both memory and cache leaves nothing for shouldRefreshProperties to find, so
        // the next getNestPropertiesAsync sends a request.
        nestProperties = null
        application.clearCachedResponse(GetNestPropertiesResponse::class.java)
    }
}
