/*
 * Runs on the given looper. It turns each posted feeling value and time into a delayed message
 * with what code 1, which is then forwarded to AmbientManager as a FeelingUpdate event.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.feeling

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientEventTriggerMethodEnum
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent

/**
 * Отправляет обновления настроения в AmbientManager с задержкой,
 * чтобы частые изменения не отправлялись по отдельности
 */
class FeelingEventsHandler(looper: Looper, private val ambientManager: AmbientManager) :
    Handler(looper) {

    /**
     * Fires 1500 ms later. It does not cancel earlier messages; FeelingRepository does that with
     * removeMessages(1) before posting.
     */
    fun postFeelingUpdate(value: Int, time: Long) {
        this.sendMessageDelayed(this.obtainMessage(1, FeelingEvent(value, time)),
            1500L)
    }

    /**
     * Messages with another what code, or whose object is not a FeelingEvent, are dropped.
     */
    override fun handleMessage(msg: Message) {
        val obj = msg.obj
        if (msg.what == 1 && obj is FeelingEvent) {
            ambientManager.sendUpdateEvent(
                false, null, obj,
                AmbientEventTriggerMethodEnum.FeelingUpdate)
        }
    }
}
