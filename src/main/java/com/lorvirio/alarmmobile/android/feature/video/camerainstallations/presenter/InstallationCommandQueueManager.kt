/*
 * Pings every candidate connection for a camera in parallel, picks the highest-priority one that
 * answers, then sends the cached install commands over it one position at a time. pingCamera
 * starts one ConnectionAsyncTask per candidate on a fixed thread pool and builds a map ordered by
 * descending priority. Each finished, uncancelled task reports back through onConnectionResult,
 * which records the status and decides whether to keep waiting or settle on a connection. Command
 * managers are cached per command type under their own lock, and the cache is cleared once a
 * connection is chosen. sendCommands depends on a successful ping, since it dereferences
 * connectionInfoToUse.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import android.os.AsyncTask
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CommandHelperWrapper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceManufacturerEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.BaseInstallationInfoResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import org.eclipse.californium.core.CoapClient
import org.eclipse.californium.elements.config.Configuration
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

open class InstallationCommandQueueManager(
        private val cachedResponse: BaseInstallationInfoResponse,
        commandHelperWrapper: CommandHelperWrapper,
        private val videoDeviceManufacturerEnum: VideoDeviceManufacturerEnum,
        connectionInfoToUse: PotentialConnectionInfo?,
        private val useAlternateSecurityProviderIfAvailable: Boolean)
    : ConnectionListener {

    /**
     * Replaced only in onConnectionResult, when a reachable connection is chosen.
     */
    var connectionInfoToUse: PotentialConnectionInfo? = connectionInfoToUse
        private set

    /**
     * Keys are indexes into potentialConnectionInfo, matching the ids the tasks report, while
     * iteration runs from highest priority down. pingCamera must run before any result arrives, or
     * this lateinit property throws on access.
     */
    lateinit private var sortedPriorityMap: Map<Int, PriorityItem>

    /**
     * Keyed by commandType, so candidates that share a command type also share one manager while
     * pinging.
     */
    private val commandManagers = HashMap<Int, BaseCommandManager>()
    private val factoryHelper = InstallationCommandManagerFactory()
    private val commandList = cachedResponse.wirelessInstallCommands
    private var currentPosition: Int = 0
    private val connectionAsyncTasks = ArrayList<ConnectionAsyncTask>()
    private var executor: ExecutorService? = null

    /**
     * The body runs again on every subscription, reading currentPosition and connectionInfoToUse
     * at that moment. The !! requires that a connection has already been chosen.
     */
    private val sendCommandsObservable = Observable.create<BaseCommandManager.ActionToTake>({ subscriber ->
        subscriber.onNext(getCommandManager(connectionInfoToUse!!).sendCalls(currentPosition))
        subscriber.onCompleted()
    })
    private val pingListener = commandHelperWrapper.pingListener
    private val commandListener = commandHelperWrapper.commandListener
    private val wifiProvisioner = commandHelperWrapper.provisioner
    /**
     * Counts results of every outcome, so the total can be compared with the candidate count to
     * see that all have answered.
     */
    private val numberOfConnectionResults = AtomicInteger(0)
    /**
     * Lets onPingComplete(true) fire only once per ping round, because later successes also reach
     * the settling branch.
     */
    private var pingCompleted = false

    open fun pingCamera() {
        pingCompleted = false
        val potentialConnections = cachedResponse.potentialConnectionInfo
        // At least 20 threads, or one per candidate if there are more, so every task can run at
        // once: 3 candidates get 20 threads and 25 get 25.
        val tmpExecutor = Executors.newFixedThreadPool(Math.max(potentialConnections.size, 20))
        executor = tmpExecutor
        val tmpMap = HashMap<Int, PriorityItem>()
        for ((index, connectionInfo) in potentialConnections.withIndex()) {
            val priorityItem = PriorityItem(
                    potentialConnectionInfo = connectionInfo
            )
            tmpMap.put(index, priorityItem)

            val commandManager = getCommandManager(connectionInfo)
            val task = ConnectionAsyncTask(commandManager,
                    index,
                    connectionInfo,
                    this)
            task.executeOnExecutor(tmpExecutor)
            connectionAsyncTasks.add(task)
        }
        // Sorting keeps the original index as key. For example, priorities 1, 5 and 3 at indexes
        // 0, 1 and 2 iterate as 1, 2, 0.
        sortedPriorityMap = tmpMap
                .toList()
                .sortedByDescending { it.second.potentialConnectionInfo.priority }
                .toMap()
    }

    // Status values: 0 = not yet known, 1 = failed, 2 = reachable
    private fun shouldWaitForHigherPriorityConnection(): Boolean {
        // Walks from highest priority and skips failed entries. An unknown entry ahead of any
        // reachable one means wait, and a reachable one first means settle. Statuses [1,0,2] wait,
        // while [1,2,0] settle on the second. If every entry failed this also returns true, so the
        // caller checks the result count separately.
        for (priorityItem in sortedPriorityMap.values) {
            if (priorityItem.status == 0) {
                return true
            }
            if (priorityItem.status == 2) {
                return false
            }
        }
        return true
    }

    private fun getConnectionInfoToUseFromList(): PotentialConnectionInfo? {
        // Returns the highest-priority reachable entry, or null if none. Its caller runs it only
        // after shouldWaitForHigherPriorityConnection returned false, which means a reachable
        // entry exists.
        for ((key, value) in sortedPriorityMap) {
            if (value.status == 2) {
                return sortedPriorityMap.getValue(key).potentialConnectionInfo
            }
        }
        return null
    }

    open fun getNextCommandAction(): Int {
        // -10 tells the caller that the position has passed the last command.
        if (currentPosition >= commandList.size) {
            // no more commands to send
            return -10
        }

        val command = commandList.get(currentPosition)
        return command.commandAction
    }

    open fun sendCommands() {
        // The send runs on the io scheduler and the result reaches commandListener on the main
        // thread. Errors are only printed.
        sendCommandsObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<BaseCommandManager.ActionToTake>() {
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onNext(actionToTake: BaseCommandManager.ActionToTake) {
                        commandListener?.handleCommandResponse(actionToTake)
                    }

                    override fun onCompleted() {}
                })
    }

    /**
     * sendCommands reads the position at subscribe time, so reset or increment before calling it.
     */
    open fun resetCurrentPosition() {
        currentPosition = 0
    }

    open fun incrementCurrentPosition() {
        currentPosition++
    }

    private fun clearAllCommandManagers() {
        BaseLogger.d("clearing old command managers")
        synchronized(commandManagers) { commandManagers.clear() }
    }

    private fun getCommandManager(info: PotentialConnectionInfo): BaseCommandManager {
        val commandType = info.commandType

        synchronized(commandManagers) {
            // Building under the lock means concurrent tasks with the same command type create
            // only one manager.
            if (commandManagers[commandType] == null) {
                setCommandManagers(cachedResponse, info)
            }

            return commandManagers[commandType]!!
        }
    }

    private fun setCommandManagers(response: BaseInstallationInfoResponse, info: PotentialConnectionInfo) {
        val commandType = info.commandType
        val helperWrapper = CommandHelperWrapper(pingListener, commandListener, wifiProvisioner)
        val commandManager: BaseCommandManager
        when (commandType) {
            0 -> { // CoAP
                // The standard Californium configuration is reset before each new CoapClient, and
                // requests time out after 4000 ms.
                Configuration.setStandard(Configuration.createStandardWithoutFile())
                val coapClient = CoapClient()
                coapClient.timeout = 4000L
                commandManager = factoryHelper.makeTempCoapCommandManager(coapClient,
                        cachedResponse.wirelessInstallCommands,
                        response.provisionEnumToPayloadWildcardMap,
                        helperWrapper,
                        info)
            }
            1 -> { // HTTP
                commandManager = factoryHelper.makeHttpCommandManager(commandList,
                        response.provisionEnumToPayloadWildcardMap,
                        helperWrapper,
                        videoDeviceManufacturerEnum,
                        info)
            }
            4 -> { // HTTPS
                // The HTTPS manager receives every candidate IP, with duplicates collapsed.
                val allIps = cachedResponse.potentialConnectionInfo
                        .asSequence()
                        .map{ it.ip }
                        .toHashSet()
                commandManager = factoryHelper.makeHttpsCommandManager(cachedResponse,
                        helperWrapper,
                        allIps,
                        videoDeviceManufacturerEnum,
                        info,
                        useAlternateSecurityProviderIfAvailable)
            }
            else -> {
                // Unknown types get an empty manager instead of failing.
                BaseLogger.e("Unknown commandType: $commandType")
                commandManager = factoryHelper.makeEmptyCommandManager(commandList,
                        response.provisionEnumToPayloadWildcardMap,
                        helperWrapper,
                        info)
            }
        }
        // Written only from getCommandManager, which already holds the commandManagers lock.
        commandManagers[commandType] = commandManager
    }

    open fun stopConnection() {
        BaseLogger.d("Stop testing connection to the device")
        // Takes a snapshot under the lock so that cancelRequests runs outside it.
        for (commandManager in synchronized(commandManagers) { commandManagers.values.toList() }) {
            commandManager.cancelRequests()
        }
        for (asyncTask in connectionAsyncTasks) {
            asyncTask.cancel(true)
        }
        // shutdown stops the pool from taking new tasks; tasks already cancelled above were asked
        // to interrupt.
        executor?.shutdown()
    }

    override fun onConnectionResult(connectionInfoId: Int, success: Boolean) {
        // Counted before the status check so the all-failed test below includes this result.
        numberOfConnectionResults.incrementAndGet()
        if (success) {
            sortedPriorityMap[connectionInfoId]?.status = 2
        } else {   //fail
            sortedPriorityMap[connectionInfoId]?.status = 1
        }

        if (shouldWaitForHigherPriorityConnection()) {
            BaseLogger.d("Waiting for higher priority connection.")
            // Once every candidate has reported and waiting is still indicated, no entry is
            // reachable, so all failed. Cancelled tasks never report, so the count then stays
            // short.
            if (numberOfConnectionResults.get() == cachedResponse.potentialConnectionInfo.size) {
                BaseLogger.d("All connections failed.")
                pingListener.onPingComplete(false)
            }
            return
        } else {
            if (pingCompleted) {
                return
            }
            pingCompleted = true
            // Non-null here, because shouldWaitForHigherPriorityConnection returned false only on
            // reaching a reachable entry.
            connectionInfoToUse = getConnectionInfoToUseFromList()
            val commandType = connectionInfoToUse!!.commandType
            val ip_address = connectionInfoToUse!!.ip
            val port = connectionInfoToUse!!.port
            BaseLogger.pd("Valid connection found. Using connection info with commandType: $commandType, ip: $ip_address, port: $port")
            pingListener.onPingComplete(true)
            // Clearing the cache makes sendCommands build a fresh manager for the chosen info.
            // Otherwise it would reuse one built for another candidate of the same command type.
            clearAllCommandManagers()
        }
    }

    companion object {}

    /**
     * status follows the 0/1/2 meanings noted above shouldWaitForHigherPriorityConnection and is
     * mutated by onConnectionResult.
     */
    data class PriorityItem(val potentialConnectionInfo: PotentialConnectionInfo,
                            var status: Int = 0)

    private class ConnectionAsyncTask(private val manager: BaseCommandManager,
                                      private val connectionInfoId: Int,
                                      private val potentialConnectionInfo: PotentialConnectionInfo,
                                      private val connectionListener: ConnectionListener) : AsyncTask<Void, Void, Boolean>() {
        private val potentialConnectionInfoDebugString = "commandType = ${potentialConnectionInfo.commandType}, ip = ${potentialConnectionInfo.ip} and port = ${potentialConnectionInfo.port}"

        /**
         * This allows at most two hasConnection calls: the first with the retry count at 0, and
         * one more after it rises to 1. A second failure raises it to 2 and ends the loop.
         */
        private val maxPingRetries = 1     // one retry after the initial attempt

        private val pingRetries = AtomicInteger(0)

        override fun doInBackground(vararg ips: Void?): Boolean {
            BaseLogger.pd("In doInBackground for $potentialConnectionInfoDebugString")
            return checkConnection(potentialConnectionInfo)
        }

        private fun checkConnection(info: PotentialConnectionInfo): Boolean {
            // Cancellation is checked before each attempt, so a cancelled task stops between
            // pings.
            while (true) {
                BaseLogger.pd("checkConnection commandType = $potentialConnectionInfoDebugString isCancelled = ${isCancelled()}")
                if (isCancelled()) {
                    BaseLogger.pd("isCancelled is true. Stopping connection to $potentialConnectionInfoDebugString")
                    return false
                }
                val success = pingCamera(info)
                if (success) {
                    return true
                } else {
                    pingRetries.incrementAndGet()
                    if (pingRetries.get() > maxPingRetries) {
                        break
                    }
                }
            }
            return false
        }

        private fun pingCamera(info: PotentialConnectionInfo): Boolean {
            // The first argument is true only on the initial attempt.
            return manager.hasConnection(pingRetries.get() == 0, info)
        }

        override fun onPostExecute(success: Boolean) {
            super.onPostExecute(success)
            BaseLogger.pd("In onPostExecute $success for $potentialConnectionInfoDebugString")

            // A cancelled task returns without reporting, so it never counts toward
            // numberOfConnectionResults.
            if (isCancelled()) {
                BaseLogger.pd("isCancelled is true in onPostExecute for $potentialConnectionInfoDebugString")
                return
            }
            if (success) {
                // The attempt number is the retry count plus one, so a success on the retry logs
                // attempt 2.
                BaseLogger.pd("Camera ping successful for $potentialConnectionInfoDebugString in attempt #${pingRetries.get() + 1}")
                connectionListener.onConnectionResult(connectionInfoId, true)
            } else {
                BaseLogger.pe("Camera ping unsuccessful for $potentialConnectionInfoDebugString." +
                        "Reached maximum($maxPingRetries) retries.")
                connectionListener.onConnectionResult(connectionInfoId, false)
            }
        }

        override fun onCancelled() {
            super.onCancelled()
            BaseLogger.pd("$potentialConnectionInfoDebugString was cancelled")
        }
    }
}
