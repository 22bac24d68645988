package com.lorvirio.alarmmobile.android.feature.auto.screen

import android.os.Handler
import android.os.Looper
import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Template
import com.lorvirio.alarmmobile.android.R

/**
 * Short loading screen that removes itself after DEVICES_CHANGED_SCREEN_DURATION_MILLISECONDS.
 */
class AlarmCarDevicesChangedScreen(
    carContext: CarContext
) : Screen(carContext) {

    override fun onGetTemplate(): Template {
        // A pop is posted on every onGetTemplate call. It removes whichever screen is on top when
        // it runs.
        Handler(Looper.getMainLooper())
            .postDelayed(
                { screenManager.pop() },
                DEVICES_CHANGED_SCREEN_DURATION_MILLISECONDS
            )

        return MessageTemplate
            .Builder(carContext.getString(R.string.loading))
            .setHeaderAction(Action.APP_ICON)
            .setTitle(carContext.getString(R.string.app_name))
            .setLoading(true)
            .build()
    }

    companion object {
        /**
         * 3000 ms, i.e. three seconds.
         */
        const val DEVICES_CHANGED_SCREEN_DURATION_MILLISECONDS: Long = 3000
    }
}
