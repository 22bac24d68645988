package com.lorvirio.alarmmobile.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.lorvirio.alarmmobile.core.websocket.helpers.LifecycleStates
import rx.Subscriber
import rx.Subscription
import rx.subjects.PublishSubject

/**
 * Follows the app's activities to tell whether the app is visible or in the foreground, and
 * publishes [LifecycleStates] when the app goes to the background or comes back.
 */
class AlarmLifeCycleHandler : Application.ActivityLifecycleCallbacks {

    private val lifecyclePublisher: PublishSubject<LifecycleStates> = PublishSubject.create()

    /**
     * [subscriber] receives every later change between foreground and background.
     */
    fun listenForLifecycle(subscriber: Subscriber<LifecycleStates>): Subscription =
        lifecyclePublisher.subscribe(subscriber)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        if (startedActivities == 1) {
            lifecyclePublisher.onNext(LifecycleStates.Foregrounded)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivities++
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumedActivities > 0) resumedActivities--
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0) {
            startedActivities--
            if (startedActivities == 0) {
                lifecyclePublisher.onNext(LifecycleStates.Backgrounded)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    companion object {
        @Volatile
        private var startedActivities = 0

        @Volatile
        private var resumedActivities = 0

        /** True while at least one activity of the app is started. */
        @JvmStatic
        fun isApplicationVisible(): Boolean = startedActivities > 0

        /** True while at least one activity of the app is resumed. */
        @JvmStatic
        fun isApplicationInForeground(): Boolean = resumedActivities > 0
    }
}
