/*
 * Shows a loading message titled with the app name, then takes itself off the screen stack after a
 * fixed delay. The removal runs through a handler on the main looper, is posted at most once, and
 * is cancelled by a lifecycle observer when the screen is destroyed.
 */
package com.lorvirio.alarmmobile.android.feature.auto.screen

import android.os.Handler
import android.os.Looper
import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Template
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lorvirio.alarmmobile.android.R

class AlarmCarDevicesChangedScreen(
    carContext: CarContext
) : Screen(carContext) {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Removes this exact screen rather than popping the top one, so a screen pushed on top in the
     * meantime stays in place.
     */
    private val removeRunnable = Runnable { screenManager.remove(this@AlarmCarDevicesChangedScreen) }
    private var removePosted = false

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                handler.removeCallbacks(removeRunnable)
            }
        })
    }

    override fun onGetTemplate(): Template {
        // A removal of this screen is posted once, on the first onGetTemplate call, and is
        // cancelled when the screen is destroyed.
        if (!removePosted) {
            removePosted = true
            handler.postDelayed(removeRunnable, DEVICES_CHANGED_SCREEN_DURATION_MILLISECONDS)
        }

        return MessageTemplate
            .Builder(carContext.getString(R.string.loading))
            .setHeaderAction(Action.APP_ICON)
            .setTitle(carContext.getString(R.string.app_name))
            .setLoading(true)
            .build()
    }

    companion object {
        /**
         * The delay is 3000 ms, counted from the first onGetTemplate call rather than from the
         * moment the screen is pushed.
         */
        const val DEVICES_CHANGED_SCREEN_DURATION_MILLISECONDS: Long = 3000
    }
}
