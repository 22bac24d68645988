/*
 * A WorkManager worker that, on each run, asks the AmbientManager singleton to send an update
 * event marked Periodic and then to link fences. Both calls run inside CallbackToFutureAdapter's
 * callback on the thread that calls startWork. The future completes with success once both calls
 * return.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model

import android.content.Context

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientEventTriggerMethodEnum
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.google.common.util.concurrent.ListenableFuture

class PeriodicUpdateWorker(appContext: Context, workerParams: WorkerParameters):
	ListenableWorker(appContext, workerParams) {
	companion object {
		val TAG = PeriodicUpdateWorker::class.java.simpleName
	}

	override fun startWork(): ListenableFuture<Result> {
		// Success is set whatever the two calls did, so WorkManager does not retry a run because
		// of their outcome.
		val callback: (CallbackToFutureAdapter.Completer<Result>) -> Any = { completer ->
			val ambientManager = AmbientManager.getInstance(applicationContext as AlarmApplication)

			ambientManager.sendUpdateEvent(true, AmbientEventTriggerMethodEnum.Periodic)
			ambientManager.linkFences()

			// Rather than checking if we are in an error state, we always return SUCCESS
			completer.set(Result.success())
		}

		return CallbackToFutureAdapter.getFuture(callback)
	}
}
