/*
 * Decides whether a customer's permissions must be fetched: if the multi-system access manager
 * already has them cached, the registered listener is told at once; otherwise the nested client
 * queues a request and the response comes back through onUpdate. Before each single-customer call
 * a timestamp is written into the extras bundle and kept in a field, so only a response carrying
 * the latest timestamp reaches the listener. That response is checked (item present, permissions
 * non-empty, customer id at least 1) and reported either as an update or as onError. Registering a
 * listener also registers the client as a delegate, and unregistering undoes both. The list
 * overload fetches every uncached id through the client's suspending batch path.
 */
package com.lorvirio.alarmmobile.android.feature.msa.businessobject

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.msa.webservice.request.GetCustomerPermissionsRequest
import com.lorvirio.alarmmobile.android.feature.msa.webservice.response.GetCustomerPermissionsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 *
 * Handles update requests for a customer permission.
 *
 *
 */
class CustomerPermissionsUpdater(alarmApp: AlarmApplication,
                                 requestProcessor: IRequestProcessor,
                                 private val msaManager: IMultiSystemAccessManager) :
        AlarmClient.AlarmClientListener {

    
    /**
     * Null until registerCustomerPermissionsUpdatedListener is called and again after
     * unregistering; while null, responses are dropped and cache hits notify no one.
     */
    private var customerPermissionUpdatedListener : CustomerPermissionsUpdatedListener? = null
    
    /**
     * Time of the most recent single-customer call, -1 before the first one; each new call
     * overwrites it, so a response to an earlier call no longer matches.
     */
    private var timestamp : Long = -1
    /**
     * The updater passes itself as the client's listener, so responses produced by the client
     * arrive in onUpdate.
     */
    private var client : CustomerPermissionsClient = CustomerPermissionsClient(alarmApp,
            requestProcessor, this)

    /**
     * @see .updateCustomerPermissions
     */
    fun updateCustomerPermissions(customerId : Int, extraData: Bundle) {
        // The caller's bundle is modified here and gains EXTRA_TIMESTAMP, even when the cached
        // path below sends no request.
        timestamp = addTimestamp(extraData)
        // On a cache hit the listener is called synchronously with the same bundle, and no request
        // is made.
        if (msaManager.hasCachedPermissionsForCustomer(customerId)) {
            if (customerPermissionUpdatedListener!= null) {
                customerPermissionUpdatedListener!!.onCustomerPermissionsUpdated(customerId, extraData)
            }
        } else {
            // The result arrives later through onUpdate and is matched by the timestamp in
            // extraData.
            client.doGetCustomerPermissions(customerId, extraData)
        }
    }

    /**
     * Keeps only ids without cached permissions, in order and with duplicates. For example, [5, 7,
     * 9] with 7 cached requests 5 and 9. This path neither stamps a timestamp nor notifies the
     * listener.
     */
    suspend fun updateCustomerPermissions(customerIds: List<Int>) {
        val neededCustomerIds: MutableList<Int> = mutableListOf<Int>()
        customerIds.forEach{customerId ->
            if (!msaManager.hasCachedPermissionsForCustomer(customerId)){
                neededCustomerIds += customerId
            }
        }
        client.doGetBatchCustomerPermissions(neededCustomerIds)
    }

    /**
     * Add timestamp to be used for matching requests and responses.
     */
    private fun addTimestamp(bundle : Bundle) : Long {
        // Wall-clock milliseconds, stored under EXTRA_TIMESTAMP and replacing any earlier value in
        // the bundle.
        val currentTime = System.currentTimeMillis()
        bundle.putLong("EXTRA_TIMESTAMP", currentTime)
        return currentTime
    }

    /**
     * Check if timestamps are the same.
     */
    private fun sameTimestamp(bundle : Bundle?) : Boolean {
        // A response without update data never matches.
        if (bundle == null) {
            return false
        }
        // A missing key reads as -1, which equals the field's initial value, so such a bundle
        // matches only until the first single call has been stamped.
        val responseTimestamp = bundle.getLong("EXTRA_TIMESTAMP", -1)
        return timestamp == responseTimestamp
    }

    fun registerCustomerPermissionsUpdatedListener(customerPermissionsUpdatedListener: CustomerPermissionsUpdatedListener) {
        // Both steps are needed for responses to reach handleGetCustomerPermissionsResponse: the
        // client must be a delegate and the listener must be non-null.
        client.registerAsDelegate()
        customerPermissionUpdatedListener = customerPermissionsUpdatedListener
    }

    /**
     * Removes the customer permissions listener and unregisters the client
     */
    fun unregisterCustomerPermissionUpdatedListener() {
        client.unregisterFromDelegates()
        customerPermissionUpdatedListener = null
    }

    override fun <T : BaseResponse> onUpdate(response: T, updateData: Bundle?) {
        // Responses of any other type are ignored.
        if (response is GetCustomerPermissionsResponse) {
            handleGetCustomerPermissionsResponse(response, updateData)
        }
    }

    /**
     * Handles [GetCustomerPermissionsResponse]
     *
     * @param response The response.
     * @param updateData Any additional data associated with the intent that created this observer.
     */
    private fun handleGetCustomerPermissionsResponse(response: GetCustomerPermissionsResponse, updateData: Bundle?) {
        // Stale responses, or responses that arrive with no listener, are dropped silently,
        // without onError.
        if (!sameTimestamp(updateData) || customerPermissionUpdatedListener == null)
            return

        handleCustomerPermissionsUpdate(response, updateData)
    }

    private fun handleCustomerPermissionsUpdate(response: GetCustomerPermissionsResponse,
                                                updateData: Bundle?) {

        //check CustomerPermissionItem for null
        val customerPermissionItem = response.selectedCustomerPermissions
        // The checks run in order and stop at the first failure, which logs a warning and calls
        // onError. For example, a valid item with customerId 0 fails the third check.
        if (customerPermissionItem == null) {
            BaseLogger.w("CustomerPermissionItem is null")
            customerPermissionUpdatedListener?.onError()
            return
        }

        //check CustomerPermissionInfo list
        val customerPermissionItems = customerPermissionItem.permissions
        if (customerPermissionItems.isNullOrEmpty()) {
            BaseLogger.w("Permission items are null or empty")
            customerPermissionUpdatedListener?.onError()
            return
        }

        //check the actual customer id
        val customerId = customerPermissionItem.customerId
        // Ids below 1 are rejected, so the listener only ever receives positive ids from this
        // path.
        if (customerId < 1) {
            BaseLogger.w("Invalid customer id: $customerId")
            customerPermissionUpdatedListener?.onError()
            return
        }

        //if everything is good, send the customer id.
        customerPermissionUpdatedListener?.onCustomerPermissionsUpdated(customerId, updateData)
    }

    /**
     * This callback and the ones below do nothing, so failed requests and lost connections are
     * never reported to the listener.
     */
    override fun onPollingStarted(updateData: Bundle?) {
        // no implementation needed
    }

    override fun onRequestFinished(updateData: Bundle?) {
        // no implementation needed
    }

    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T,
                                                      exception: HttpException?) {
        // no implementation needed
    }

    override fun <T : BaseRequest<*>> onNoConnection(request: T) {
        // no implementation needed
    }

    override fun onRetryDialogConfirmed(alarmIntent: String?) {
        // no implementation needed
    }

    override fun <T : BaseResponse> onUberPollingSucceeded(response: T, updateData: Bundle?) {
        // no implementation needed
    }

    override fun <T : BaseResponse> onUberPollingTimeout(response: T, updateData: Bundle?) {
        // no implementation needed
    }

    /**
     * Handles all client calls made out the Customer Permission client.
     */
    class CustomerPermissionsClient
    /**
     * @see AlarmClientImpl
     */
    (alarmApp: AlarmApplication,
     requestProcessor: IRequestProcessor,
     listener: AlarmClient.AlarmClientListener
    ) : AlarmClientImpl(alarmApp, requestProcessor, listener) {

        // The client only handles updates whose identifier equals the canonical name of
        // GetCustomerPermissionsRequest.
        override fun isUpdateRelevant(classIdentifier: String?): Boolean {
            return GetCustomerPermissionsRequest::class.java.canonicalName == classIdentifier
        }

        /**
         * Queue a get customer permissions request.
         *
         * @param updateData Extra information associated with this call.
         */
        fun doGetCustomerPermissions(customerId: Int, updateData: Bundle) {
            val request = GetCustomerPermissionsRequest(customerId)
            // The update data goes with the request's listener and returns as updateData in
            // onUpdate, carrying the timestamp that sameTimestamp checks.
            request.listener = BaseModelRequestListener(request, mAppNetworkInterface, updateData)
            // Queued on a newly created RequestProcessor, not on the one passed to the
            // constructor.
            RequestProcessor().queueRequest(request)
        }

        /**
         * Fetch the customer permissions for each of the given customer ids.
         *
         * @param customerIds the customer ids to get
         */
        suspend fun doGetBatchCustomerPermissions(customerIds: List<Int>) {
            var responses = customerIds.map {
                // Requests are issued one id at a time, in list order, through the synchronous
                // response handler; an empty list issues none.
                val sync = coroutinesSyncResponseHandler
                val request = GetCustomerPermissionsRequest(it)
                sync.getResponse(request) as GetCustomerPermissionsResponse
            }
        }
    }

    companion object {
    }
}
